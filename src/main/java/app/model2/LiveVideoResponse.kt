package app.model2

import com.google.gson.annotations.SerializedName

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
    )
