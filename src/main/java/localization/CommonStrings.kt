package localization

/**
 * Translation keys of labels shared by many screens. A key is the name of the string resource holding the
 * default text, which callers pass as the fallback of `LanguageManager.fetchTranslation`.
 */
object CommonStrings {
    /** "Cancel": the dismiss button of dialogs. */
    const val CANCEL_BUTTON_TITLE = "cancel_button_title"
}
