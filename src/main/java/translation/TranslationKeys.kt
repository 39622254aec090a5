package translation

/**
 * Translation keys of the OTP screen's and the reserved-products tab's labels; a key is the name of the string
 * resource with the default text.
 */
object TranslationKeys {
    fun confirmNumberKey(): String = "confirm_your_number"
    fun enterCodeKey(): String = "enter_the_6_digit_code"
    fun submitButtonKey(): String = "str_bottomsheet_submit"
    fun continueButtonKey(): String = "continue_button_title"
    fun resendCodeTimerKey(): String = "resend_code_timer"
    fun resendCodeKey(): String = "resend_code"
    fun loginFailedKey(): String = "login_failed_please_try_again_after_sometime_or_use_a_different_login"
    fun totalKey(): String = "label_total"
    fun checkoutKey(): String = "zenbefen_btn_reservation_proceed_checkout"
}
