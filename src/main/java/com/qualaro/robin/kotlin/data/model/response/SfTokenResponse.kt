package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Storefront token answer. Status/message envelope of the store API with its "data" payload. */
data class SfTokenResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
    /** The new Storefront access token, encrypted (see app.core.TokenCipher). */
    @SerializedName("sfToken") val sfToken: String? = null,
)
