/*
 * Carries a checkout request: app ID, checkout ID, line items and discounts.
 */
package app.model.shop

import com.qualaro.model.AppConstants

/**
 * Callers may omit appid, which then defaults to AppConstants.APP_ID.
 */
data class ShopFloOCCRequestBody(
    val appid: String = AppConstants.APP_ID,
    val checkoutId: String,
    val items: ArrayList<ShopFloLineItem>,
    val discounts: ArrayList<ShopFloDiscounts>
)
