package com.qualaro.robin.kotlin.data.model.response

/** Reviews page of a product (same class as ProductReviewsResponse). */
typealias ReviewsResponse = ProductReviewsResponse
