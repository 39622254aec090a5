/*
 * Gson request body that names a tracked event. It also carries an integer timestamp, a did value
 * and a list of EventInfo attributes.
 */
package app.zenravan

import com.google.gson.annotations.SerializedName

data class TrackEventRequest(
    @SerializedName("did")
    var did: String?,
    @SerializedName("info")
    var info: List<EventInfo>?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("timestamp")
    var timestamp: Int?
) {
    /**
     * The printed label reads ZenravanTrackEventRequest rather than the class name.
     */
    override fun toString(): String {
        return "ZenravanTrackEventRequest(did=$did, info=$info, name=$name, timestamp=$timestamp)"
    }
}
