package app.push

/** A push token and the service that issued it (e.g. "FCM"). */
data class PushToken(val token: String, val service: String)
