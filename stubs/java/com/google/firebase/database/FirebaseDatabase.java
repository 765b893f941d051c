/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase, which no registry here serves. It
 * holds one in-memory tree for the process (no server, no persistence) and tells the listeners of
 * a path about every change at, under or above it. Only what the app calls is here.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Stores value at path, an object as its fields and whole numbers as Long; null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        Object plain = toPlain(GSON.toJsonTree(value));
        if (plain == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], plain);
        }
        for (Object[] listener : new ArrayList<>(listeners)) {
            String at = (String) listener[0];
            if (at.equals(path) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                notify(at, (ValueEventListener) listener[1]);
            }
        }
    }

    /** Registers listener on path and gives it the current data at once. */
    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        notify(path, listener);
    }

    /** Stops telling listener about path. */
    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    private void notify(String path, ValueEventListener listener) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(toPlain(GSON.toJsonTree(node))));
    }

    private static Object toPlain(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            element.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toPlain(e.getValue())));
            return map;
        } else if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(e -> list.add(toPlain(e)));
            return list;
        } else if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : number.doubleValue();
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }
}
