/*
 * Five compile-time string keys for the nickname sheet's texts; as const vals they are copied into
 * each caller when that caller is compiled.
 */
package texts

/** Translation keys of the live sale's nickname sheet. */
object LiveSaleTexts {
    const val whatShouldWeCallYou = "live_sale_page_what_should_we_call_you"
    const val hintNickName = "live_sale_page_hint_nick_name"
    const val alternativeNameLabel = "live_sale_page_lable_alternative_name_for_chat"
    const val saveAndContinueButton = "live_sale_page_button_save_and_continue"
    const val skipButton = "live_sale_page_button_skip"
}
