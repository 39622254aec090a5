package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** QR code of the app/store. Status/message envelope of the store API with its "data" payload. */
data class QrCodeResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
