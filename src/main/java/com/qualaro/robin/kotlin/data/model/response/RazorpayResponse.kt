package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of the Razorpay checkout call: status and the HTML page that runs the payment. */
data class RazorpayResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("html_content") val htmlContent: String? = null,
)
