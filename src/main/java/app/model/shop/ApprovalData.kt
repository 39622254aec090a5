package app.model.shop

import com.google.gson.annotations.SerializedName

/** Result of redeeming a coupon: whether it was approved, the code given and a message. */
data class ApprovalData(
    @SerializedName("approved") val approved: Boolean? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null,
)
