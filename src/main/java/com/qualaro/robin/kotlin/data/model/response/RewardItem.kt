package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** A way to earn reward points (rule) as listed by the rewards API. */
data class RewardItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String = "",
    @SerializedName("points") val points: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("completed") val completed: Int? = null,
    @SerializedName("rule_type") val ruleType: String? = null,
    @SerializedName("referal_link") val referalLink: String? = null,
    @SerializedName("sender_val") val senderVal: String = "",
    @SerializedName("receiver_val") val receiverVal: String = "",
    @SerializedName("share_url") val shareUrl: ShareUrl? = null,
)

/** Where doing a share rule leads: a link of the app ([type] product_handle, page, url ...) with its [value]. */
data class ShareUrl(
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null,
)
