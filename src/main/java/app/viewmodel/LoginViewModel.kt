/*
 * Runs email login, phone login and OTP verification, handing each result to caller callbacks
 * instead of holding observable state. Each public method checks networkMonitor first. When
 * offline, it calls the error callback at once with a "NO INTERNET CONNECTION" Throwable and never
 * reaches the repository. When online, it subscribes to the matching repository call. Each caller
 * callback is wrapped in a small private function class that only forwards its argument.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.OtpLoginRepository
import com.qualaro.robin.kotlin.networkMonitor
import otp.OtpLoginResponse as LoginResponse
import otp.OtpVerifyResponse
import login.LoginWithEmailRequest as EmailLoginRequest
import login.OtpVerifyRequest
import login.LoginWithPhoneRequest as PhoneLoginRequest

class LoginViewModel(private val repository: OtpLoginRepository) : ViewModel() {

    /**
     * Forwards each email login response unchanged to the callback given at construction.
     */
    private class EmailLoginResponseHandler(
            private val loginWithEmailResponse: (LoginResponse) -> Unit
    ) : (LoginResponse) -> Unit {
        override fun invoke(it: LoginResponse) {
            loginWithEmailResponse(it)
        }
    }

    /**
     * Forwards each email login failure unchanged, with no logging, unlike the notification error
     * path.
     */
    private class EmailLoginErrorHandler(
            private val errorBlock: (Throwable) -> Unit
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorBlock(it)
        }
    }

    fun loginWithEmail(
            loginWithEmailRequest: EmailLoginRequest,
            loginWithEmailResponse: (LoginResponse) -> Unit,
            onErrorReturn: (Throwable) -> Unit
    ) {
        // Connectivity is checked once per call, before subscribing, so a connection lost later
        // surfaces only through the repository stream.
        if (networkMonitor.isConnected()) {
            // The error wrapper is passed as the first argument and the response wrapper as the
            // second.
            repository.loginWithEmail(loginWithEmailRequest).subscribe(
                EmailLoginErrorHandler(onErrorReturn),
                EmailLoginResponseHandler(loginWithEmailResponse)
            )
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Mirrors loginWithEmail but calls loginWithPhoneNumber; both deliver the same LoginResponse
     * type.
     */
    fun loginWithPhone(
            loginWithPhoneRequest: PhoneLoginRequest,
            loginWithPhone: (LoginResponse) -> Unit,
            onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.loginWithPhoneNumber(loginWithPhoneRequest).subscribe(
                PhoneLoginErrorHandler(onErrorReturn),
                PhoneLoginResponseHandler(loginWithPhone)
            )
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Forwards each phone login failure unchanged to the caller's error callback.
     */
    private class PhoneLoginErrorHandler(
            private val errorBlock: (Throwable) -> Unit
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorBlock(it)
        }
    }

    /**
     * Forwards each phone login response unchanged to the caller.
     */
    private class PhoneLoginResponseHandler(
            private val loginWithPhone: (LoginResponse) -> Unit
    ) : (LoginResponse) -> Unit {
        override fun invoke(it: LoginResponse) {
            loginWithPhone(it)
        }
    }

    /**
     * Same offline and online flow as the login methods, but the repository call is verifyOtp and
     * the result type is OtpVerifyResponse.
     */
    fun verifyOtp(
            otpVerifyRequest: OtpVerifyRequest,
            verifyOTPResponse: (OtpVerifyResponse) -> Unit,
            onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.verifyOtp(otpVerifyRequest).subscribe(
                OtpVerifyErrorHandler(onErrorReturn),
                OtpVerifyResponseHandler(verifyOTPResponse)
            )
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    /**
     * Forwards each OTP verification failure unchanged.
     */
    private class OtpVerifyErrorHandler(
            private val errorBlock: (Throwable) -> Unit
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            errorBlock(it)
        }
    }

    /**
     * Forwards each OTP verification response unchanged.
     */
    private class OtpVerifyResponseHandler(
            private val verifyOTPResponse: (OtpVerifyResponse) -> Unit
    ) : (OtpVerifyResponse) -> Unit {
        override fun invoke(it: OtpVerifyResponse) {
            verifyOTPResponse(it)
        }
    }
}
