// Stand-in for com.google.firebase:firebase-database (not served by the registry): a path in the database's
// tree; writes (setValue, removeValue, push) change the tree and tell the listeners concerned.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(Tree tree, List<String> path) {
        super(tree, path);
    }

    public DatabaseReference child(String childPath) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Tree.split(childPath));
        return new DatabaseReference(tree, p);
    }

    /** A child under a new key that sorts after all keys made before it (time, then a counter). */
    public DatabaseReference push() {
        return child(tree.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Returns void here, unlike the real client's Task<Void>.
     */
    public void setValue(Object value) {
        tree.set(path, value);
    }

    public void removeValue() {
        tree.set(path, null);
    }
}
