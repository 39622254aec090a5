/*
 * Gson model of the live video reply, which nests live data, bot settings and display flags, and
 * adds replay fields for a campaign, its products, an HD URL and start and end times.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys leave hideViewerCount and reservationEnable false
 * and campaignId empty, and the usertoken key fills merchanttoken.
 */
data class LiveVideoResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val data: LiveVideoData? = null,
    @SerializedName("usertoken")
    val merchanttoken: String? = null,
    @SerializedName("bots")
    val bots: BotConfig? = null,
    @SerializedName("hideEmoji")
    val hideEmoji: Boolean? = null,
    @SerializedName("hide_viewer_count")
    val hideViewerCount: Boolean? = false,
    // Replay (rewynd) videos: the recorded campaign, its products and the time each was shown (seconds since epoch)
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("campaign_id")
    var campaignId: String = "",
    @SerializedName("reservation_enable")
    val reservationEnable: Boolean = false,
    @SerializedName("products")
    var products: List<Product2>? = null,
    @SerializedName("hd_url")
    val hdUrl: String? = null,
    @SerializedName("start_time")
    val startTime: String? = null,
    @SerializedName("end_time")
    val endTime: String? = null,
    )
