package core.remotelog

/** The message of a remote log entry and the stack trace of its throwable (empty when none). */
data class LogPayload(val message: String, val stackTrace: String)
