package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** A page of product reviews, with the cursor of the next page. */
data class ProductReviewsResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reviews") val reviews: MutableList<Review> = mutableListOf(),
    @SerializedName("hasNextPage") val hasNextPage: Boolean? = null,
    @SerializedName("cursor") val cursor: String? = null,
)
