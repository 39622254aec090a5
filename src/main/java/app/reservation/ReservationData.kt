/*
 * Groups reserved, waitlisted and expired reservation lists, an optional NoteAttr and a cart
 * display flag, as Gson reads them under the data key of ZenbefenReservationResponse.
 */
package app.reservation

import com.google.gson.annotations.SerializedName
import com.qualaro.robin.kotlin.data.model.response.blynkreservation.Reserved

/**
 * A list whose key is missing stays null rather than empty, while the flag falls back to false.
 */
data class ReservationData(
    @SerializedName("reserved")
    val reserved: List<Reserved>? = null,

    @SerializedName("waitlisted")
    val waitlisted: List<Waitlisted>? = null,

    @SerializedName("expired")
    val expired: List<ExpiredReservation>? = null,

    @SerializedName("noteAttr")
    val noteAttr: NoteAttr? = null,

    @SerializedName("hideDelecteIconInReserveCart")
    val hideDelecteIconInReserveCart: Boolean=false
) {
    // Printed under the short label "Data"
    override fun toString(): String =
        "Data(reserved=$reserved, waitlisted=$waitlisted, expired=$expired, noteAttr=$noteAttr, hideDelecteIconInReserveCart=$hideDelecteIconInReserveCart)"
}
