/*
 * Hands a location's value to the callback as text whenever it changes. Null values, such as an
 * absent location, are skipped, and non-string values go through toString.
 */
package app.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class StringValueListener(private val callback: (String) -> Unit) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if (snapshot.value != null) {
            callback(snapshot.value.toString())
        }
    }

}
