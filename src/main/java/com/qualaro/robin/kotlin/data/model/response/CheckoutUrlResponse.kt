package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of an external checkout (ShopFlo) giving the checkout page url. */
data class CheckoutUrlResponse(
    @SerializedName("status") val status: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("checkout_url") val checkoutUrl: String = "",
)
