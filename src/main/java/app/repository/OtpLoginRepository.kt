/*
 * Declares the one-time-password login operations: starting a login by phone number or by email,
 * both yielding an OtpLoginResponse, and verifying the code to get an OtpVerifyResponse. The
 * companion ServiceFactory builds OtpLoginRepositoryImpl from a vararg list holding a Context at
 * index 0 and an OTPLoginApi at index 1.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.OTPLoginApi
import app.core.NetworkCall
import otp.OtpLoginResponse
import otp.OtpVerifyResponse
import login.LoginWithEmailRequest
import login.LoginWithPhoneRequest
import login.OtpVerifyRequest
import factory.ServiceFactory

interface OtpLoginRepository {
    companion object : ServiceFactory<OtpLoginRepository>() {
        override fun create(vararg args: Any): OtpLoginRepository {
            // A short list or a wrong type at either index ends as a RuntimeException that carries
            // only the message of the first failure.
            try {
                val context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val otpLoginApi = args[1] as? OTPLoginApi
                    ?: throw IllegalArgumentException("args[1] must be a OTPLoginRepository")
                return OtpLoginRepositoryImpl(context, otpLoginApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun loginWithPhoneNumber(loginWithPhoneRequest: LoginWithPhoneRequest): NetworkCall<OtpLoginResponse>

    fun loginWithEmail(loginWithEmailRequest: LoginWithEmailRequest): NetworkCall<OtpLoginResponse>

    fun verifyOtp(otpVerifyRequest: OtpVerifyRequest): NetworkCall<OtpVerifyResponse>

}
