/*
 * Wraps one private sync interval that is not readable outside the class.
 */
package config

class SyncIntervalConfig(private val syncInterval: Long)
