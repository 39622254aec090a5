/*
 * Gson model for one language in the onboarding JSON, with its countries, language codes, title
 * and font size. Every field is nullable and defaults to null.
 */
package onboarding.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SupportedLanguage(
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("country_list") val countryList: List<Country>? = null,
    @SerializedName("language_code") val languageCode: String? = null,
    @SerializedName("language_code_android") val languageCodeAndroid: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("font_size") val font_size: Int? = null
) : Serializable
