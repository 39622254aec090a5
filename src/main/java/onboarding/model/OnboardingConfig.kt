/*
 * Gson model that wraps the nullable supported_languages list read from the onboarding JSON.
 */
package onboarding.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OnboardingConfig(
    @SerializedName("supported_languages") val supportedLanguages: List<SupportedLanguage>?,
) : Serializable
