package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Plain status/message answer of the store API (e.g. a review vote). */
data class ApiResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
)
