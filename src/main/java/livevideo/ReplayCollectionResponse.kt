package livevideo

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Replays (recorded live videos) of a collection. Status/message envelope of the store API with its "data" payload. */
data class ReplayCollectionResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
