package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Rewards of the customer. Status/message envelope of the store API with its "data" payload. */
data class RewardsResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
    // the store credits answer (/v1/get_store_credits): the balance in cents and its history
    @SerializedName("current_points") val currentPoints: String? = null,
    @SerializedName("credit_history") val creditHistory: JsonElement? = null,
)
