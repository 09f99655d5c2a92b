// Stand-in for Firebase's realtime database, which can't be had here: the whole tree lives in
// memory in the app's process. Values are Strings or Maps of them; a path is keys split by '/'.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    int pushed;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = cast(next);
        }
        // Storing null keeps the key with a null value here, while Firebase's setValue(null)
        // removes the location.
        node.put(keys[keys.length - 1], copy(value));
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            String watched = entry.getValue();
            if (under(path, watched) || under(watched, path)) post(watched, entry.getKey());
        }
    }

    void listen(String path, ValueEventListener listener, boolean keep) {
        // Listeners are keyed by themselves, so a listener added again only watches its latest
        // path. Firebase lets one listener watch several locations.
        if (keep) listeners.put(listener, path);
        post(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    // Firebase answers later, on the main thread, with the data as it was when it changed.
    private void post(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(get(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    private static boolean under(String path, String parent) {
        return parent.isEmpty() || path.equals(parent) || path.startsWith(parent + "/");
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(e.getKey().toString(), copy(e.getValue()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }
}
