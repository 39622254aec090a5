package applaunch

import com.google.gson.annotations.SerializedName

/** The utm_* parameters the app was installed/opened with. */
data class UtmParams(
    @SerializedName("utm_campaign") val utmCampaign: String?,
    @SerializedName("utm_medium") val utmMedium: String?,
    @SerializedName("utm_source") val utmSource: String?,
)
