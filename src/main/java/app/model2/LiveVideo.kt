/*
 * Gson model of a live video record where every field is optional.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, and campaignId is a var so callers can replace it after parsing.
 */
data class LiveVideo(
    @SerializedName("started_at")
    val startedAt: Long? = null,
    @SerializedName("campaign_id")
    var campaignId: String? = null,
    @SerializedName("agora_appid")
    val agoraAppid: String? = null,
    @SerializedName("current_index")
    val currentIndex: Int? = null,
    @SerializedName("fb_page_access_token")
    val fbPageAccessToken: String? = null

)
