package discount

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Answer of applying stacked discounts to the cart. Status/message envelope of the store API with its "data" payload. */
data class StackDiscountResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
