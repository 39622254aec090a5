package app.integration

/** Which push tokens the server holds for the device. */
data class TokenState(val isFcmTokenPresent: Boolean, val isSecondaryTokenPresent: Boolean)
