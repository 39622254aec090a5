package app.translation

/**
 * Translation keys of the address form's labels and messages (LanguageManager.fetchTranslation(key, default));
 * a key is the name of the string resource that holds the default text.
 */
object LanguageConfig {
    const val firstNameKey = "firstname_hint"
    const val lastNameKey = "lastname_hint"
    const val address1Key = "address1_hint"
    const val address2Key = "address2_hint"
    const val cityKey = "city_hint"
    const val stateKey = "state_hint"
    const val zipcodeKey = "zipcode_hint"
    const val phoneKey = "phonenumber_hint"
    const val phoneErrorKey = "enter_phone_message"

    // The login screen's phone / e-mail choice (LoginFragmentKt).
    fun supportAlertText(): String = "otp_support_alert_text"
    fun phoneText(): String = "phone"
    fun enterPhoneMessage(): String = "enter_phone_message"
    fun emailText(): String = "email_text"
    fun continueButtonTitle(): String = "continue_button_title"
}
