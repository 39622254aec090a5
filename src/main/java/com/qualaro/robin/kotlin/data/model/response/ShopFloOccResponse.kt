package com.qualaro.robin.kotlin.data.model.response

/**
 * Answer of the ShopFlo one-click-checkout order call: status, message and the checkout page url the product
 * page opens (same class as [CheckoutUrlResponse]).
 */
typealias ShopFloOccResponse = CheckoutUrlResponse
