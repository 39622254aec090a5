package delivery

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Answer of the custom delivery (slots/zones) call. Status/message envelope of the store API with its "data" payload. */
data class CustomDeliveryResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
