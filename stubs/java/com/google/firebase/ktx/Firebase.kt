// Stands in for com.google.firebase:firebase-common-ktx (not served by the registry): the Firebase entry object
// and its app(name) extension, which look up a FirebaseApp of firebase-common (on the classpath).
package com.google.firebase.ktx

import com.google.firebase.FirebaseApp

/** Entry point of the Firebase Kotlin extensions. */
object Firebase

/** The FirebaseApp initialised under [name]; throws IllegalStateException when there is none. */
fun Firebase.app(name: String): FirebaseApp = FirebaseApp.getInstance(name)
