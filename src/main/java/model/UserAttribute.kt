package model

/** A user attribute with the time it was last tracked and its data type name. */
data class UserAttribute(val name: String, val value: String, val lastTrackedTime: Long, val dataType: String)
