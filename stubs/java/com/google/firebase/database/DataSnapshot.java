// Stand-in for com.google.firebase:firebase-database (not served by the registry): an immutable copy of the
// value at a path. getValue(Class) maps a JSON object onto a model class by its field names (through Gson),
// as the real client maps it onto getters and fields.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The plain value: String, Long, Double, Boolean, or a Map of children; null when nothing is there. */
    public Object getValue() {
        return Tree.plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        Object plain = Tree.plain(value);
        if (type == Integer.class || type == int.class) return (T) Integer.valueOf(((Number) plain).intValue());
        if (type == Long.class || type == long.class) return (T) Long.valueOf(((Number) plain).longValue());
        if (type == Double.class || type == double.class) return (T) Double.valueOf(((Number) plain).doubleValue());
        if (type == Boolean.class || type == boolean.class) return (T) plain;
        if (type == String.class) return (T) String.valueOf(plain);
        return GSON.fromJson(GSON.toJsonTree(plain), type);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : Tree.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + Tree.plain(value) + " }";
    }
}
