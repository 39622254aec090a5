package com.qualaro.robin.kotlin.data.model.response

/** ShopFlo one-click-checkout answer (same class as ShopFloOccResponse). */
typealias ShopFloOCCResponse = ShopFloOccResponse
