package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of a checkout that returns an HTML page to show. */
data class HtmlCheckoutResponse(
    @SerializedName("html_content") val htmlContent: String = "",
)
