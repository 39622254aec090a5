/*
 * Implements OtpLoginRepository by passing each request object unchanged to the matching
 * OTPLoginApi method inside a NetworkCall on Dispatchers.IO and Dispatchers.Main. Each method only
 * builds the call. The API is invoked and awaited when execute runs, so building a call without
 * running it sends nothing.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.network.OTPLoginApi
import otp.OtpLoginResponse
import otp.OtpVerifyResponse
import login.LoginWithEmailRequest
import login.LoginWithPhoneRequest
import login.OtpVerifyRequest
import kotlinx.coroutines.Dispatchers

class OtpLoginRepositoryImpl constructor(
    private val context: Context,
    private val otpLoginApi: OTPLoginApi
) : OtpLoginRepository {

    override fun loginWithPhoneNumber(loginWithPhoneRequest: LoginWithPhoneRequest): NetworkCall<OtpLoginResponse> {
        return object : NetworkCall<OtpLoginResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): OtpLoginResponse = otpLoginApi
                .loginWithPhoneNumberAsync(loginWithPhoneRequest)
                .await()
        }

    }

    override fun loginWithEmail(loginWithEmailRequest: LoginWithEmailRequest): NetworkCall<OtpLoginResponse> {
        return object : NetworkCall<OtpLoginResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): OtpLoginResponse = otpLoginApi
                .loginWithEmailAsync(loginWithEmailRequest)
                .await()
        }

    }

    /**
     * This class keeps no state between calls, so nothing from an earlier login response is
     * carried into verification. The caller must put everything the server needs into
     * OtpVerifyRequest.
     */
    override fun verifyOtp(otpVerifyRequest: OtpVerifyRequest): NetworkCall<OtpVerifyResponse> {
        return object : NetworkCall<OtpVerifyResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): OtpVerifyResponse = otpLoginApi
                .verifyOTPAsync(otpVerifyRequest)
                .await()
        }

    }

}
