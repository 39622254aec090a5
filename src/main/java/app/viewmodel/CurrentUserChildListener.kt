/*
 * Tells the callback whether the signed-in user's email appears among the values of a child: true
 * when such a child is added, false when it is removed. Moves, changes and cancellation are
 * ignored.
 */
package app.viewmodel

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.qualaro.model.UserSession

class CurrentUserChildListener(private val callback: (Boolean) -> Unit) : ChildEventListener {
    override fun onCancelled(error: DatabaseError) {

    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {

    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        try {
            val joinedUsers = snapshot.children
            joinedUsers.forEach {
                // A null value makes `!!` throw. The catch below then stops the rest of the loop
                // for this child.
                val email = it.value!!
                // The callback fires once per matching value, so a repeated email triggers it
                // repeatedly.
                if (email == UserSession.getCurrentUser().email) {
                    callback(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        try {
            val joinedUsers = snapshot.children
            joinedUsers.forEach {
                val email = it.value!!
                // Mirrors onChildAdded: a removed child containing the user's email reports false.
                if (email == UserSession.getCurrentUser().email) {
                    callback(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
