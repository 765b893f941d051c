/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a path in
 * the process's in-memory tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DatabaseReference {

    private static long lastPushId;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
            return child(String.format("-%019d", lastPushId));
        }
    }

    /** Stores the value; the task completes on the main thread. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> done.setResult(null));
        return done.getTask();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
