// Stand-in for Firebase's DataSnapshot: a copy of one path of the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }

    // Fills a new T from the stored map, field by field; keys that T has no field for are left out.
    public <T> T getValue(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : FirebaseDatabase.cast(value).entrySet()) {
                Field field;
                try {
                    field = valueType.getDeclaredField(e.getKey());
                } catch (NoSuchFieldException missing) {
                    continue;
                }
                field.setAccessible(true);
                // The stored value is assigned straight to the field, even a private one, with no
                // type conversion. Firebase's mapper instead uses setters or public fields and
                // converts types.
                field.set(object, e.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }
}
