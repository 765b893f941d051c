/*
 * Rebuilds the chat message list from a Firebase snapshot whenever the data changes, stores it in
 * the activity and attaches a new adapter over it to the comment list.
 */
package app.ui.callbacks;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.adapter.MessageAdapter;

import com.ralvetia.livetips.activity.ChatActivity;
import com.ralvetia.livetips.model.Message;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatMessagesListener implements ValueEventListener {
    private final ChatActivity activity;

    public ChatMessagesListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A fresh list replaces the previous one, so each change shows the full current set of
        // children instead of adding to earlier messages.
        ChatActivity.setMessages(activity, new ArrayList<>());
        // Walk the child snapshots and convert each value to a Message
        Iterable<DataSnapshot> nodes = dataSnapshot.getChildren();
        Iterator<DataSnapshot> children = nodes.iterator();
        while (children.hasNext()) {
            DataSnapshot child = children.next();
            Message message = child.getValue(Message.class);
            ChatActivity.getMessages(activity).add(message);
        }
        // A new adapter over the rebuilt list is created and attached on every change.
        MessageAdapter adapter = new MessageAdapter(activity.getApplicationContext(),
                ChatActivity.getMessages(activity));
        ChatActivity.getCommentList(activity).setAdapter(adapter);
    }
}
