package com.qualaro.robin.kotlin.data.model.response

/** Answer of subscribing to a product list (same shape as a product list answer). */
typealias SubscribeProductResponse = ProductListResponse
