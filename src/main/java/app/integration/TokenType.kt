package app.integration

/** The push token kinds a device holds (see [PushTokens]). */
enum class TokenType {
    FCM,
    OEM_TOKEN,
}
