package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of a checkout that returns an HTML page to show (e.g. the Razorpay checkout): status and the page. */
data class HtmlCheckoutResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("html_content") val htmlContent: String? = null,
)
