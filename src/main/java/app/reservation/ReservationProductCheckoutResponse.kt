/*
 * Wraps a reservation product checkout reply, pairing the checkout payload with status, code and
 * message.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

data class ReservationProductCheckoutResponse(
    @SerializedName("data")
    val data: ReservationCheckoutData? = null,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null
)
