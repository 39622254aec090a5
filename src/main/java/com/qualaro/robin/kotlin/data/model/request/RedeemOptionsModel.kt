package com.qualaro.robin.kotlin.data.model.request

import com.google.gson.annotations.SerializedName

/** Yotpo loyalty redemption options of the store (how many points buy which discount). */
data class RedeemOptionsModel(
    @SerializedName("status") val status: String? = null,
    @SerializedName("data") val data: List<RedeemOption>? = null,
)

/** One Yotpo redemption option. */
data class RedeemOption(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("cost_in_points") val costInPoints: Int? = null,
    @SerializedName("discount_rate_cents") val discountRateCents: Int? = null,
)
