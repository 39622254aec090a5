package translations

/**
 * Translation keys of the login screen's labels and messages (LanguageManager.fetchTranslation(key, default)); a key
 * is the name of the string resource holding the default text.
 */
object LoginLabels {
    fun loginLimitExceeded(): String = "login_limit_exceeded_msg"
    fun registerText(): String = "register_text"
    fun registerHint(): String = "login_page_label_register_hint"
    fun invalidCredentials(): String = "invalid_credentials_message"
    fun resetPassword(): String = "reset_password_text"
    fun loginWithFacebook(): String = "label_login_with_fb"
    fun loginButtonTitle(): String = "login_button_title"
    fun havingTrouble(): String = "having_trouble_text"
    fun fbNotAvailable(): String = "str_fb_not_available"
    fun agreePrivacyPolicy(): String = "str_agree_with_our_privacy_policy"
}
