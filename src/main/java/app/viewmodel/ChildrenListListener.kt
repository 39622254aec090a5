/*
 * Reports how many direct children a Realtime Database location has, through the callback, each
 * time its value changes. Cancellation is ignored.
 */
package app.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.qualaro.robin.kotlin.errorLogger

class ChildrenListListener(private val callback: (Int) -> Unit) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            val childrenList = dataSnapshot.children
            callback(childrenList.count())
        } catch (e: Exception) {
            // Exceptions, including those thrown by the callback, are logged and not rethrown.
            errorLogger.logException(e, true)
        }
    }

    override fun onCancelled(databaseError: DatabaseError) {

    }
}
