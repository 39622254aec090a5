package identify

import com.google.gson.annotations.SerializedName

/** Ties a device to a customer id, with the customer's properties (epoch seconds). */
data class IdentifyEvent(
    @SerializedName("user_id") val userId: String,
    @SerializedName("did") val did: String,
    @SerializedName("properties") val properties: List<IdentifyProperty>,
    @SerializedName("timestamp") val timestamp: Int,
)
