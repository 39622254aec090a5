package translations

/** Translation key of the phone number field's hint; a key is the name of the string resource with the default text. */
object PhoneLabels {
    fun phoneNumberHint(): String = "phonenumber_hint"
}
