/*
 * Wraps a ReservationData payload with status and message strings, each null when absent from the
 * JSON.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

data class  ZenbefenReservationResponse(

    @SerializedName("data")
    val data: ReservationData? = null,
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("message")
    val message: String? = null
)
