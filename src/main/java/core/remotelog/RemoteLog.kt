package core.remotelog

/** A log entry uploaded to the remote log collector: level name, time and payload. */
data class RemoteLog(val logType: String, val time: String, val payload: LogPayload)
