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
}
