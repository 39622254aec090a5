package identify

import com.google.gson.annotations.SerializedName

/** One customer property: name, value type name and value. */
data class IdentifyProperty(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Any?,
)
