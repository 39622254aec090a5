package errors

/** Keys and values of the error metrics the replay player reports to the engineering metrics. */
object ErrorMetricKeys {
    @JvmStatic fun typeKey(): String = "type"
    @JvmStatic fun typeValue(): String = "rewynd_player_error"
    @JvmStatic fun messageKey(): String = "error_message"
    @JvmStatic fun codeKey(): String = "error_code"
    @JvmStatic fun apiKey(): String = "api_name"
    @JvmStatic fun playerApiName(): String = "exoplayer_playback"
}
