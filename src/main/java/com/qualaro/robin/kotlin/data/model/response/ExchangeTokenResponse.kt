package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of the token exchange (customer account token for a storefront access token). */
data class ExchangeTokenResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("message") val message: String? = null,
)
