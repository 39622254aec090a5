/*
 * Runs account registration and reward requests for the register flow, each guarded by a network
 * check from networkHelper. Repository calls subscribe with an error lambda first and a success
 * lambda second. The register and country code failures are logged through ApiErrorTracker under
 * the REGISTER screen key before the caller's error callback runs. Shopify customer registration
 * goes through ShopifyAccountClient instead of the repository. loadRewardPoints writes the fetched
 * point balance into the current UserSession user, and loadRewards sends a tag request and ignores
 * its outcome.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.country.CountryCodeResponse
import app.account.ShopifyAccountClient
import app.core.ApiConfig
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import app.api.ApiMethod
import app.api.LogLevel
import app.api.Screen
import analytics2.MetricType
import app.model.shop.RegisterRequestBody
import app.repository.RegisterRepository
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.networkHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class RegistrationViewModel(private val repository: RegisterRepository) : ViewModel() {

    /**
     * Unlike registerCustomer, this method calls neither callback when the network is unavailable.
     */
    fun loadCountryCodes(onQualaroRegisterCountryCodeSuccess: (CountryCodeResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                repository.getMobileCountryCodes().subscribe(
                    {
                        ApiErrorTracker.logThrowable(Screen.REGISTER.key, ApiMethod.REGISTER_PHONE_CODE.key, it)

                        onErrorReturn(it)
                    },
                    { onQualaroRegisterCountryCodeSuccess(it) }
                )
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun loadRewardPoints() {
        try{
            if (networkHelper.isNetworkAvailable()){
                repository.getStoreCredits().subscribe(
                    {

                        // A failure without a message is not logged. Otherwise the message goes to
                        // the rewards integration log at ERROR level, with empty strings and 0
                        // passed for the other fields.
                        it.message?.let { it1 ->
                            ShopifyUtils.logApiEvent(
                                ApiConfig.Integration.REWARDS.value, AppConstants.EMPTY_STRING, 0, true, it1,
                                AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                                LogLevel.ERROR,MetricType.ERROR_TRACKER)

                        }
                    },
                    {
                        try {
                            // Parses the body as JSON and reads current_points as a string. For
                            // example, a body with current_points "12.5" sets the user's balance
                            // to 12.5f. A missing key or a non-numeric value throws, and the catch
                            // below rethrows that exception from this callback.
                            val jObject = JSONObject(it.string())

                            val tex = jObject.getString("current_points")
                            UserSession.getCurrentUser().currentRewardPoints = tex.toFloat()

                        }
                        catch (e:Exception){
                            throw e
                        }

                    }
                )
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Offline and registration outcomes both reach the caller through the passed callbacks.
     * Exceptions thrown by ShopifyAccountClient.register itself are only printed.
     */
    fun registerShopifyCustomer(fName: String, lName: String, email: String, password: String, phone: String, onShopifyRegisterSuccess: (UserSession) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (networkHelper.isNetworkAvailable()) {
                ShopifyAccountClient.register(fName, lName, email, password, phone,
                    { onShopifyRegisterSuccess(it) },
                    { onErrorReturn(it) }
                )
            }else
                onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun loadRewards() {
        if (networkHelper.isNetworkAvailable()) {
            // Both lambdas are empty, so the success and failure of the tag request are discarded.
            repository.tagShopifyUser().subscribe({}, {})
        }
    }

    fun registerCustomer(
        qualaroRegisterRequestBody: RegisterRequestBody,
        onQualaroRegisterSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkHelper.isNetworkAvailable()) {

            repository.qualaroRegister(qualaroRegisterRequestBody).subscribe(
                {

                    // Logs the failure before passing it on, so tracking still happens even if the
                    // caller's error callback throws.
                    ApiErrorTracker.logThrowable(Screen.REGISTER.key,ApiMethod.REGISTER.key,it)

                    onErrorReturn(it)},
                { onQualaroRegisterSuccess(it) }
            )
        }else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }
}
