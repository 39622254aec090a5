package translations

/** Translation key of the privacy policy link; a key is the name of the string resource with the default text. */
object PolicyLabels {
    fun privacyPolicy(): String = "str_privacy_policy"
}
