package address

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Countries (and their provinces) offered in the address form. Status/message envelope of the store API with its "data" payload. */
data class CountriesResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
    @SerializedName("countries") val countries: List<com.qualaro.model.Country>? = null,
)
