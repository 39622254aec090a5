/*
 * Each function returns a fixed key string, except the reserve key, which is read from
 * OrderLabels.
 */
package labels

/** Translation keys of the live video's product sheet. */
object LiveVideoLabels {
    fun currentlyShowingKey(): String = "livevideo_page_label_currently_showing"
    fun addToCartKey(): String = "livevideo_page_button_add_to_cart"
    fun soldOutKey(): String = "livevideo_page_button_sold_out"
    fun viewInCartKey(): String = "livevideo_page_button_view_in_cart"
    /**
     * Reading OrderLabels.reserveKey keeps this sheet's reserve label on the same key as
     * OrderLabels and ReservationLabel.
     */
    fun reserveKey(): String = OrderLabels.reserveKey
    fun reservedKey(): String = "livevideo_page_button_reserved"
}
