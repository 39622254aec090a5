package app.model

import com.google.gson.annotations.SerializedName

/** A link of a simple-list add-on: shown name (or translation key) and the target type/value. */
data class DataItem2(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("translate_key") val translate_key: String? = null,
)
