package app.integration

/** The push tokens registered for this device (FCM and the OEM one, empty when none). */
data class PushTokens(val fcmToken: String = "", val oemToken: String = "")
