package com.qualaro.robin.kotlin.data.model.response

/** Detail of one review (same class as ProductReviewResponse). */
typealias ReviewDetailResponse = ProductReviewResponse
