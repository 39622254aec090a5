/*
 * Each method checks network status first and hands the outcome to callbacks supplied by the
 * caller. Repository calls take their failure handler first and their success handler second.
 * Several failure paths record the error under the login screen key before passing it on. The
 * reward-points fetch reports nothing back to the caller and instead writes its result into the
 * current user session.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.account.ShopifyAccountClient
import app.api.ApiMethod
import app.api.LogLevel
import app.api.Screen
import app.core.ApiConfig
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import analytics2.MetricType
import app.model.shop.LoginRequestBody
import app.model.shop.LoginWithSocial
import app.repository.LoginRepository
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.CustomerDeleteResponse
import com.qualaro.robin.kotlin.networkStatus
import okhttp3.ResponseBody
import org.json.JSONObject

class AccountViewModel(
    private val repository: LoginRepository
) : ViewModel() {

    /**
     * Sends the credentials through the repository. A failure is tracked under the LOGIN method
     * key and then forwarded, while a response body goes straight to the success callback. When
     * offline, no request is made and the error callback gets a Throwable with the message NO
     * INTERNET CONNECTION.
     */
    fun loginWithQualaro(
        qualaroLoginRequestBody: LoginRequestBody, onQualaroLoginSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkStatus.isOnline()) {
            // The first lambda receives the error and the second the response, so swapping them
            // would route successful bodies to the error path.
            repository.login(qualaroLoginRequestBody).subscribe(
                {
                    ApiErrorTracker.trackError(Screen.LOGIN.key, ApiMethod.LOGIN.key, it)
                    onErrorReturn(it)
                },
                {
                    onQualaroLoginSuccess(it)
                }
            )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    /**
     * Fires the user-tagging request only when online, and both of its outcomes are discarded.
     */
    fun refreshToken() {
        if (networkStatus.isOnline()) {
            repository.tagShopifyUser().subscribe(
                //Do Nothing
                {

                },
                {

                }
            )
        }
    }

    /**
     * Follows the same flow as loginWithQualaro but with the social-login payload, tracking
     * failures under the same LOGIN keys.
     */
    fun loginWithSocial(loginWithSocial: LoginWithSocial, onLoginWithSocialSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkStatus.isOnline()) {
            repository.loginWithSocial(loginWithSocial).subscribe(
                {
                    ApiErrorTracker.trackError(Screen.LOGIN.key, ApiMethod.LOGIN.key, it)
                    onErrorReturn(it)
                },
                {
                    onLoginWithSocialSuccess(it)
                }
            )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }


     /**
      * Goes through ShopifyAccountClient, whose callbacks run success first, not the repository.
      * Failures are recorded with logThrowable, and success yields a UserSession instead of a raw
      * body.
      */
     fun loginWithShopify(
        email: String,
        password: String,
        onLoginWithShopifySuccess: (UserSession) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkStatus.isOnline()) {
            ShopifyAccountClient.login(email, password, {
                onLoginWithShopifySuccess(it)
            }, {
                ApiErrorTracker.logThrowable(Screen.LOGIN.key, ApiMethod.LOGIN.key, it)
                onErrorReturn(it)
            })
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchRewardPoints() {
        if (networkStatus.isOnline()) {
            repository.getStoreCredits().subscribe({ errorData ->
                errorData.message?.let {
                    ShopifyUtils.logApiEvent(
                        ApiConfig.Integration.REWARDS.value, AppConstants.EMPTY_STRING, 0, true, it,
                        AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                        LogLevel.ERROR, MetricType.ERROR_TRACKER
                    )
                }
            },
            { responseBody ->
                // Handle rewards points data in string format
                val rewardPoints = JSONObject(responseBody.string()).getString("current_points")
                // The points arrive as a JSON string, so {"current_points":"125.5"} gives 125.5f.
                // A missing key makes getString throw, and a non-numeric value makes toFloat
                // throw.
                UserSession.getCurrentUser().currentRewardPoints = rewardPoints.toFloat()
            })
        }
    }

    /**
     * Removes the account for the given app and customer ids, and failures go to onErrorReturn
     * without being tracked.
     */
    fun deleteCustomer(
        appId: String, customerId: String,
        userDeleteSuccess: (CustomerDeleteResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkStatus.isOnline()) {
            repository.deleteUserAccount2(appId, customerId).subscribe(
                {
                    onErrorReturn(it)
                }, {
                    userDeleteSuccess(it)
                }
            )
        }
    }

    fun fetchCountryList(getCountryList: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (networkStatus.isOnline()) {
            repository.getCountryList().subscribe(
                {
                    // Tracked with the LOGIN_COUNTRY method key rather than LOGIN.
                    ApiErrorTracker.trackError(Screen.LOGIN.key, ApiMethod.LOGIN_COUNTRY.key, it)
                    onErrorReturn(it)
                },
                {
                    getCountryList(it)
                }
            )
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }

}
