package otp

import com.google.gson.annotations.SerializedName

/**
 * Answer of verifying an OTP: either a customer access token, or the email/password to sign in with.
 */
data class OtpVerifyResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("password") var password: String? = null,
)
