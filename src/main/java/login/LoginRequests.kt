package login

import com.google.gson.annotations.SerializedName

/** Re-sends the OTP of a login, referring to the verification id of the first request. */
data class LoginWithEmailRequest(
    @SerializedName("appid") val appId: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("verificationId") val verificationId: String? = null,
)

/** Starts an OTP login by phone number. */
data class LoginWithPhoneRequest(
    @SerializedName("appid") val appId: String,
    @SerializedName("phone") val phone: String,
)

/** Verifies the OTP the customer received (with the verification id of the OTP request when there is one). */
data class OtpVerifyRequest(
    @SerializedName("appid") val appId: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("verificationId") val verificationId: String? = null,
)
