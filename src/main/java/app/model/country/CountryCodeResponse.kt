package app.model.country

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Country phone codes offered in the registration form. Status/message envelope of the store API with its "data" payload. */
data class CountryCodeResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
