/*
 * Holds the session inactivity duration and a set of source identifiers.
 */
package config

class SessionConfig(
    val sessionInActiveDuration: Long,
    val sourceIdentifiers: Set<String>
)
