/*
 * Top-level Gson model; onboarding_config may be missing, which leaves the field null.
 */
package onboarding.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OnboardingPageModel(
    @SerializedName("onboarding_config") val onboardingConfig: OnboardingConfig? = null,
) : Serializable
