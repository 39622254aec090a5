package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Error body of the store API carrying a message (e.g. zipcode validation). */
data class MessageResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
)
