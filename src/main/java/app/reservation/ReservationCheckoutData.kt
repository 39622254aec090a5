/*
 * Holds the reservation checkout payload that Gson fills from the JSON keys named in each
 * SerializedName annotation.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

data class ReservationCheckoutData(
    @SerializedName("checkoutData")
    val checkoutData: CheckoutData? = null,
    @SerializedName("isSameCheckout")
    val isSameCheckout: Boolean? = null,
    @SerializedName("lineItems")
    val lineItems: List<Any>? = null,
    @SerializedName("noteAttr")
    val noteAttr: NoteAttr? = null
)
