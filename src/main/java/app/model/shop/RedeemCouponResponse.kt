/*
 * Reads a coupon redemption reply through Gson as a status string and an optional ApprovalData
 * payload.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class RedeemCouponResponse(
    @SerializedName("data") val data: ApprovalData? = null,
    @SerializedName("status") val status: String? = null
)
