package com.qualaro.robin.kotlin.data.model.response.blynkreservation

import com.google.gson.annotations.SerializedName

/** A product reservation that is currently held for the customer (cart hold of a live sale). */
data class Reserved(
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("storeName") val storeName: String? = null,
    @SerializedName("liveOrWalldropId") val liveOrWalldropId: String? = null,
    @SerializedName("liveSaleName") val liveSaleName: String? = null,
    @SerializedName("reservationId") val reservationId: String? = null,
    @SerializedName("productDetail") val productDetail: ProductDetail? = null,
    @SerializedName("mobileUserEmailId") val mobileUserEmailId: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("reservationStartTime") val reservationStartTime: String? = null,
    @SerializedName("reservationEndTime") val reservationEndTime: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
)
