/*
 * Runs a password reset only when the device is online. resetPassword sends the email through
 * ShopifyAccountClient and passes the GraphResponse or the error string to the caller's callbacks.
 * Failures from the client are first logged to ApiErrorTracker under the reset-password screen
 * key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.account.ShopifyAccountClient
import app.api.LogLevel
import app.api.Screen
import app.core.ApiErrorTracker
import analytics2.MetricType
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.robin.kotlin.networkMonitor
import org.json.JSONObject

class PasswordResetViewModel : ViewModel() {


    fun resetPassword(
        email: String,
        onResetPasswordCallSuccess: (GraphResponse<Storefront.Mutation>) -> Unit,
        onResetPasswordCallFailure: (String) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            ShopifyAccountClient.resetPassword(email, {
                onResetPasswordCallSuccess(it)

            }, {
                // The failure string is wrapped as {"error": message} and logged at ERROR level
                // with the Shopify SDK metric before the caller's failure callback runs.
                val jsonObject: JSONObject = JSONObject()
                jsonObject.put("error", it)
                ApiErrorTracker.logRequestData(
                    Screen.RESET_PASSWORD.key, Screen.RESET_PASSWORD.key,
                    jsonObject, LogLevel.ERROR, MetricType.SHOPIFY_SDK
                )
                onResetPasswordCallFailure(it)
            })
        } else {
            // Offline failures are not logged. toString() yields "java.lang.Throwable: NO INTERNET
            // CONNECTION" rather than the bare message.
            onResetPasswordCallFailure(Throwable("NO INTERNET CONNECTION").toString())
        }
    }
}
