// Stand-in for com.google.firebase:firebase-database (not served by the registry): a path with an order
// (by key, or by a child's value), bounds (equalTo, endAt) and a limit (limitToLast), applied to the children
// its value listeners get.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final Tree tree;
    final List<String> path;
    String orderChild;
    Object equal;
    boolean hasEqual;
    String endKey;
    int last = -1;

    Query(Tree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(tree, path);
        q.orderChild = orderChild;
        q.equal = equal;
        q.hasEqual = hasEqual;
        q.endKey = endKey;
        q.last = last;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderChild = null;
        return q;
    }

    public Query orderByChild(String child) {
        Query q = copy();
        q.orderChild = child;
        return q;
    }

    /**
     * Firebase throws IllegalArgumentException for a limit below 1; this stub takes any.
     */
    public Query limitToLast(int limit) {
        Query q = copy();
        q.last = limit;
        return q;
    }

    public Query endAt(String value) {
        Query q = copy();
        q.endKey = value;
        return q;
    }

    public Query equalTo(boolean value) {
        return equalTo((Object) value);
    }

    public Query equalTo(String value) {
        return equalTo((Object) value);
    }

    private Query equalTo(Object value) {
        Query q = copy();
        q.equal = value;
        q.hasEqual = true;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.remove(listener);
    }

    boolean isPlain() {
        return orderChild == null && !hasEqual && endKey == null && last < 0;
    }

    /** The value at the path with this query's order, bounds and limit applied to its children. */
    DataSnapshot snapshot() {
        Object value = tree.get(path);
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        // Children stay in key order even after orderByChild, unlike Firebase, which sorts them by
        // that child's value before bounds and limits apply.
        if (isPlain() || !(value instanceof Map)) return new DataSnapshot(key, value);
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            String k = (String) e.getKey();
            Object v = e.getValue();
            // endAt always bounds the key here, while Firebase bounds whatever value the query is
            // ordered by.
            if (endKey != null && k.compareTo(endKey) > 0) continue;
            if (hasEqual) {
                Object c = v instanceof Map ? Tree.plain(((Map<?, ?>) v).get(orderChild)) : null;
                // Both sides are compared as strings, so true matches "true", which Firebase keeps
                // apart.
                if (c == null || !String.valueOf(c).equals(String.valueOf(equal))) continue;
            }
            entries.add(new java.util.AbstractMap.SimpleEntry<>(k, v));
        }
        if (last >= 0 && entries.size() > last) entries = entries.subList(entries.size() - last, entries.size());
        Map<String, Object> children = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) children.put(e.getKey(), e.getValue());
        return new DataSnapshot(key, children.isEmpty() ? null : children);
    }
}
