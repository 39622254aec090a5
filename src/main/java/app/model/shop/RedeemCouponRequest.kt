/*
 * Carries a coupon redemption request for Gson; all fields default to null, and the property appId
 * maps to the JSON key appid.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class RedeemCouponRequest(
    @SerializedName("customerEmail") val customerEmail: String? = null,
    @SerializedName("redemptionOptionId") val redemptionOptionId: Int? = null,
    @SerializedName("appid") val appId: String? = null,
    @SerializedName("pointsToRedeem") val pointsToRedeem: Int? = null,
)
