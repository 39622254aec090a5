package session

/** A user session: its id, when it started and when it was last active (epoch millis). */
data class Session(val sessionId: String, val startTime: Long, var lastActiveTime: Long = startTime)
