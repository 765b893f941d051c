/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a copy of the
 * data at one path when it was read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            ((Map<?, ?>) value).values().forEach(v -> children.add(new DataSnapshot(v)));
        }
        return children;
    }

    /** The data mapped onto type; whole numbers in untyped fields come back as Long. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), type);
    }
}
