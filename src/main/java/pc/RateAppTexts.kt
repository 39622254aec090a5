package pc

/**
 * Translation keys of the rate-app dialog (RateAppDialog), looked up with LanguageManager; the message may hold
 * {{APP_NAME}}, which the dialog replaces with the store's name.
 */
object RateAppTexts {
    const val titleKey: String = "rate_app_popup_title"
    const val messageKey: String = "rate_app_popup_message"
    const val yesKey: String = "rate_app_popup_button_rate"
    const val noKey: String = "rate_app_popup_button_no_thanks"
    const val laterKey: String = "rate_app_popup_button_remind_later"
}
