package otp

import com.google.gson.annotations.SerializedName

/** Asks for an OTP sent to a phone number. */
data class OtpRequest(
    @SerializedName("appid") val appId: String,
    @SerializedName("phone") val phone: String,
)

/** Asks for an OTP for a phone number, verified with the customer's email. */
data class OtpWithEmailRequest(
    @SerializedName("appid") val appId: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
)
