package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** OAuth token answer of the customer account login (code or refresh-token grant). */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    @SerializedName("token_type") val tokenType: String? = null,
)
