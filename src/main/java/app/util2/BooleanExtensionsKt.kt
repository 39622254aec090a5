package app.util2

/**
 * Treats a null Boolean as false; non-null values pass through unchanged.
 */
fun Boolean?.orFalse(): Boolean = this ?: false
