// Stand-in for com.google.firebase:firebase-database (not served by the registry): the Realtime Database of the
// process, an in-memory JSON tree (see Tree). References write to it; value and child listeners registered on a
// path hear of every change under it on the main thread, as the real client delivers them.
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Tree tree = new Tree();

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialised FirebaseApp, unlike the real getInstance, which throws.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new java.util.ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
