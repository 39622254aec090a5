package translation

/**
 * Translation keys of the cart-hold (reservations) lists' labels; a key is the name of the string resource with
 * the default text.
 */
object BlynkTranslationKeys {
    fun addLabelKey(): String = "zenbefen_btn_reservation_add"
    fun removeAlertKey(): String = "zenbefen_str_reservation_product_want_remove_alert"
    fun removeWaitlistAlertKey(): String = "zenbefen_str_reservation_product_remove_alert_waitinglist"
    fun expiredLabel(): String = "zenbefen_label_reservation_expired"
}
