package model

/** One key/value row with the time it was written (id -1 when not stored yet). */
data class KeyValueEntity(val id: Long, val key: String, val value: String, val timestamp: Long)
