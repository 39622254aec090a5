// Stand-in for com.google.firebase:firebase-database (not served by the registry): hears the whole value at a
// path (or a query's children) when it is registered and after each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
