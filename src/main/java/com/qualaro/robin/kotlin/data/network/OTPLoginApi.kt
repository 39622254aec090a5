/*
 * Retrofit interface for OTP login: request a code by phone or email, then verify it.
 */
package com.qualaro.robin.kotlin.data.network

import kotlinx.coroutines.Deferred
import login.LoginWithEmailRequest
import login.LoginWithPhoneRequest
import login.OtpVerifyRequest
import otp.OtpLoginResponse
import otp.OtpVerifyResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** OTP login; paths are relative to the OTP base URL (AppConstants.OTP_LOGIN_BASE_API_URL). */
interface OTPLoginApi {
    /**
     * With no leading slash, login/phone is appended to the base URL's path; Retrofit rejects a
     * base URL that does not end in a slash.
     */
    @POST("login/phone")
    fun loginWithPhoneNumberAsync(@Body request: LoginWithPhoneRequest): Deferred<OtpLoginResponse>

    @POST("login/email")
    fun loginWithEmailAsync(@Body request: LoginWithEmailRequest): Deferred<OtpLoginResponse>

    /**
     * Verify resolves against the same base path as the login calls.
     */
    @POST("verify")
    fun verifyOTPAsync(@Body request: OtpVerifyRequest): Deferred<OtpVerifyResponse>
}
