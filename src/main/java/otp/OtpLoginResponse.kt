package otp

import com.google.gson.annotations.SerializedName

/** Answer of starting an OTP login: HTTP-like status (201 = OTP sent) and how long the OTP stays valid (s). */
data class OtpLoginResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("validity") val validity: Int? = null,
    @SerializedName("verificationId") val verificationId: String? = null,
)
