// Stand-in for com.google.firebase:firebase-database (not served by the registry): the database's JSON tree,
// held in memory by the process. Objects are sorted maps (children in key order, as the real database orders
// them); a written model object is turned into JSON through Gson (its fields), numbers become Long or Double.
// Listeners are told on the main thread: value listeners get their path's (query's) value, child listeners the
// children added, changed or removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Tree {
    private static final Gson GSON = new Gson();

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<ValueRegistration> valueListeners = new ArrayList<>();
    private final List<ChildRegistration> childListeners = new ArrayList<>();
    private long lastPushTime;
    private int pushCounter;

    private static final class ValueRegistration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        ValueRegistration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    private static final class ChildRegistration {
        final Query query;
        final ChildEventListener listener;

        ChildRegistration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts;
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) pushCounter++;
        else {
            lastPushTime = now;
            pushCounter = 0;
        }
        // Firebase push ids are 20 characters ending in random ones; this stub's are a dash, the
        // 13-digit millisecond time and a 4-digit counter, so time 5 with counter 2 gives
        // "-00000000000050002".
        return String.format(java.util.Locale.ROOT, "-%013d%04d", now, pushCounter);
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        // Keys are not checked in this stub; Firebase throws for a key containing ".", "#", "$",
        // "[" or "]".
        Object json = value == null ? null : toTree(GSON.toJsonTree(value));
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            // what each child listener sees before the write
            List<Map<String, Object>> before = new ArrayList<>();
            for (ChildRegistration r : childListeners) before.add(childrenOf(r.query.path));
            if (path.isEmpty()) {
                root.clear();
                if (json instanceof Map) root.putAll((Map<String, Object>) json);
            } else {
                TreeMap<String, Object> node = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    Object next = node.get(path.get(i));
                    if (!(next instanceof TreeMap)) {
                        if (json == null) {
                            node = null;
                            break;
                        }
                        next = new TreeMap<String, Object>();
                        node.put(path.get(i), next);
                    }
                    node = (TreeMap<String, Object>) next;
                }
                if (node != null) {
                    String last = path.get(path.size() - 1);
                    if (json == null) node.remove(last);
                    else node.put(last, json);
                }
                prune(root);
            }
            for (ValueRegistration r : new ArrayList<>(valueListeners)) {
                if (related(r.query.path, path)) {
                    final DataSnapshot snapshot = r.query.snapshot();
                    final ValueEventListener l = r.listener;
                    calls.add(() -> l.onDataChange(snapshot));
                }
            }
            for (int i = 0; i < childListeners.size(); i++) {
                ChildRegistration r = childListeners.get(i);
                if (!related(r.query.path, path)) continue;
                Map<String, Object> old = before.get(i);
                // Child listeners compare all children of the path and ignore the query's order,
                // bounds and limit, which Firebase applies to child events.
                Map<String, Object> now = childrenOf(r.query.path);
                final ChildEventListener l = r.listener;
                for (Map.Entry<String, Object> e : old.entrySet()) {
                    if (!now.containsKey(e.getKey())) {
                        final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                        calls.add(() -> l.onChildRemoved(s));
                    }
                }
                // This stub never calls onChildMoved and always passes null as the previous child
                // name, where Firebase passes the preceding sibling's key.
                for (Map.Entry<String, Object> e : now.entrySet()) {
                    final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                    if (!old.containsKey(e.getKey())) calls.add(() -> l.onChildAdded(s, null));
                    else if (!old.get(e.getKey()).equals(e.getValue())) calls.add(() -> l.onChildChanged(s, null));
                }
            }
        }
        post(calls);
    }

    void addValueListener(Query query, ValueEventListener listener, boolean once) {
        DataSnapshot snapshot;
        synchronized (this) {
            if (!once) valueListeners.add(new ValueRegistration(query, listener, false));
            snapshot = query.snapshot();
        }
        final DataSnapshot s = snapshot;
        List<Runnable> calls = new ArrayList<>();
        calls.add(() -> listener.onDataChange(s));
        post(calls);
    }

    void addChildListener(Query query, ChildEventListener listener) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            childListeners.add(new ChildRegistration(query, listener));
            for (Map.Entry<String, Object> e : childrenOf(query.path).entrySet()) {
                final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                calls.add(() -> listener.onChildAdded(s, null));
            }
        }
        post(calls);
    }

    synchronized void remove(Object listener) {
        for (Iterator<ValueRegistration> it = valueListeners.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
        for (Iterator<ChildRegistration> it = childListeners.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> childrenOf(List<String> path) {
        Object node = get(path);
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    /** A listener on [listened] hears a write at [written] when one path contains the other. */
    private static boolean related(List<String> listened, List<String> written) {
        int n = Math.min(listened.size(), written.size());
        return listened.subList(0, n).equals(written.subList(0, n));
    }

    private static void post(List<Runnable> calls) {
        if (calls.isEmpty()) return;
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable call : calls) main.post(call);
    }

    /** Empty objects don't exist in the database. */
    private static boolean prune(Map<?, ?> node) {
        for (Iterator<? extends Map.Entry<?, ?>> it = node.entrySet().iterator(); it.hasNext(); ) {
            Object v = it.next().getValue();
            if (v instanceof Map && prune((Map<?, ?>) v)) it.remove();
        }
        return node.isEmpty();
    }

    private static Object toTree(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> c : ((JsonObject) e).entrySet()) {
                Object v = toTree(c.getValue());
                if (v != null) map.put(c.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            TreeMap<String, Object> map = new TreeMap<>();
            JsonArray a = (JsonArray) e;
            for (int i = 0; i < a.size(); i++) {
                Object v = toTree(a.get(i));
                if (v != null) map.put(String.valueOf(i), v);
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> c = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) c.put(e.getKey(), copy(e.getValue()));
        return c;
    }

    /** A copy of a tree value as plain Java values (maps keep the key order). */
    static Object plain(Object node) {
        return copy(node);
    }
}
