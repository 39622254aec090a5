package translation

/** Translation keys of the sign-in error messages; a key is the name of the string resource with the default text. */
object ErrorMessageKeys {
    fun loginLimitExceededKey(): String = "login_limit_exceeded_msg"
    fun invalidCredentialsKey(): String = "invalid_credentials_message"
}
