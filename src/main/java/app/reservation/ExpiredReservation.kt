/*
 * Describes one expired reservation as Gson reads it from JSON; every field is nullable and stays
 * null when its key is absent. Instances fill the expired list of ReservationData, and the custom
 * toString prints the same fields in declaration order.
 */
package app.reservation

import com.google.gson.annotations.SerializedName
import com.qualaro.robin.kotlin.data.model.response.blynkreservation.ProductDetail

/**
 * The JSON key _id maps onto the property id, and every other property uses its own name as its
 * key. Because every parameter has a default, Kotlin also generates a no-argument constructor, so
 * Gson can leave absent fields at their defaults.
 */
data class ExpiredReservation(

    @SerializedName("appId")
    val appId: String? = null,

    @SerializedName("storeName")
    val storeName: String? = null,

    @SerializedName("liveOrWalldropId")
    val liveOrWalldropId: String? = null,

    @SerializedName("liveSaleName")
    val liveSaleName: String? = null,

    @SerializedName("reservationId")
    val reservationId: String? = null,

    @SerializedName("productDetail")
    val productDetail: ProductDetail? = null,

    @SerializedName("mobileUserEmailId")
    val mobileUserEmailId: String? = null,

    @SerializedName("_id")
    val id: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("reservationStartTime")
    val reservationStartTime: String? = null,

    @SerializedName("reservationEndTime")
    val reservationEndTime: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("orderStatus")
    val orderStatus: String? = null
) {
    // Printed under the short label "Expired"
    override fun toString(): String =
        "Expired(appId=$appId, storeName=$storeName, liveOrWalldropId=$liveOrWalldropId, liveSaleName=$liveSaleName, reservationId=$reservationId, productDetail=$productDetail, mobileUserEmailId=$mobileUserEmailId, id=$id, status=$status, reservationStartTime=$reservationStartTime, reservationEndTime=$reservationEndTime, updatedAt=$updatedAt, createdAt=$createdAt, orderStatus=$orderStatus)"
}
