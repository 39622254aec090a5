/*
 * Describes a live video sale as parsed by Gson: the nested live video, its id, products, sale
 * name, reservation settings and two viewer-count flags.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class LiveVideoData(
    @SerializedName("live_video") val liveVideo: LiveVideo? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("products") var products: List<Product2>? = null,
    @SerializedName("name") var liveVideoSaleName: String? = null,
    @SerializedName("reservation_enable") var reservationEnable: Boolean? = null,
    @SerializedName("reservation_timings") var reservationTime: String? = null,
    @SerializedName("hide_viewer_count") val hideViewerCount: Boolean? = false,
    @SerializedName("liveVideoRealTimeViewerCountEnabled") val enableViewerCount: Boolean? = false,
) {
    /**
     * Prints under the label Data and uses the Kotlin property names, not the JSON keys, so the
     * name key shows as liveVideoSaleName.
     */
    override fun toString(): String =
        "Data(liveVideo=$liveVideo, id=$id, products=$products, liveVideoSaleName=$liveVideoSaleName, " +
            "reservationEnable=$reservationEnable, reservationTime=$reservationTime, " +
            "hideViewerCount=$hideViewerCount, enableViewerCount=$enableViewerCount)"
}
