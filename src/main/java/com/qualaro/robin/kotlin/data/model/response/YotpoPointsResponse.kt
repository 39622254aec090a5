/*
 * Gson shape of the Yotpo points reply: a status string plus a data object with the balance.
 */
package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** A customer's Yotpo loyalty points (OrderSummaryApi.getYotpoUserCreditPoints). */
data class YotpoPointsResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("data") val data: YotpoPoints? = null,
)

/**
 * pointsBalance stays null when the key is absent.
 */
data class YotpoPoints(
    @SerializedName("points_balance") val pointsBalance: Int? = null,
)
