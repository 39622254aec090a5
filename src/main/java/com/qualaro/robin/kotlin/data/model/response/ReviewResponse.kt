package com.qualaro.robin.kotlin.data.model.response

/** One review of a product (same class as ProductReviewResponse). */
typealias ReviewResponse = ProductReviewResponse
