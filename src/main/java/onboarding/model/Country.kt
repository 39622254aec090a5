/*
 * Gson model for one country entry: its code, name, image URL and currency fields are all nullable
 * and default to null.
 */
package onboarding.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Country(
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("country_name") val countryName: String? = null,
    @SerializedName("img_url") val img_url: String? = null,
    @SerializedName("currency_code") val currency_code: String? = null,
    @SerializedName("currency_format") val currency_format: String? = null
) : Serializable
