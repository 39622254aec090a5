package translations

/** Translation keys of the sign-in titles and e-mail checks; a key is the name of the string resource with the default text. */
object AuthKeys {
    fun invalidEmailMessage(): String = "invalid_email_message"
    fun loginTitle(): String = "title_activity_login"
}
