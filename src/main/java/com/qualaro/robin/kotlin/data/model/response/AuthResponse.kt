package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Answer of the in-app push notification settings call: status, message and the settings data. */
data class AuthResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
