package app.integration

/** A third-party integration the SDK reports as present (its name and version). */
data class Integration(val name: String, val version: String)
