package app.util2

/** A name from the store's configuration as shown on screen: without surrounding blanks, "" when there is none. */
fun String?.toDisplayText(): String = this?.trim() ?: ""
