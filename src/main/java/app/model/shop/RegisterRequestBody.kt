package app.model.shop

import com.google.gson.annotations.SerializedName

/** Customer registration sent to the store API (same naming as [LoginRequestBody]). */
data class RegisterRequestBody(
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("accepts_marketing") val acceptsMarketing: Boolean = false,
    @SerializedName("appid") val appId: String,
)
