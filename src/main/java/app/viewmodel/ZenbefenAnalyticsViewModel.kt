/*
 * Sends four kinds of shopping and payment analytics requests to a caller-supplied url through
 * ZenbefenAnalyticsRepository and hands back the raw okhttp ResponseBody by callback. The request
 * types are imported under alias names. All four methods follow one pattern: check networkMonitor,
 * report "NO INTERNET CONNECTION" to onErrorReturn when offline, and otherwise fold the repository
 * result into onErrorReturn or onSuccessResponce. Unlike the fetch methods in
 * AppAnalyticsViewModel, each call is wrapped in try/catch, so exceptions are printed and
 * swallowed instead of reaching the caller.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ZenbefenAnalyticsRepository
import app.model.blynk.BlynkAnalyticsRequest as ZenbefenAnalyticsRequest
import app.model.blynk.BlynkCheckoutClickedRequest as ZenbefenCheckoutClickedRequest
import app.model.blynk.BlynkMakePaymentRequest as ZenbefenMakePaymentRequest
import app.model.blynk.BlynkRemoveCartRequest as ZenbefenRemoveCartRequest
import com.qualaro.robin.kotlin.networkMonitor
import okhttp3.ResponseBody

class ZenbefenAnalyticsViewModel(private val repository: ZenbefenAnalyticsRepository) : ViewModel() {


    /**
     * The url is passed straight through to the repository, so each call may target a different
     * endpoint.
     */
    fun sendAnalyticsEvent(url: String, zenbefenAnalyticsRequest: ZenbefenAnalyticsRequest, onSuccessResponce: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        // Exceptions from networkMonitor, the repository or either callback end up in the catch
        // below; when the throw happens before a callback runs, the caller hears nothing at all.
        try {
            if (networkMonitor.isConnected()) {
                // first callback receives the failure, second the response body
                repository.sendAnalyticsEvent(url, zenbefenAnalyticsRequest).fold(
                    {
                        onErrorReturn.invoke(it)
                    },
                    {
                        onSuccessResponce.invoke(it)
                    })
            } else {
                onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            // Only the stack trace is printed; the exception is neither rethrown nor passed to
            // onErrorReturn.
            e.printStackTrace()
        }
    }

    /**
     * This follows the same pattern as sendAnalyticsEvent, as do the payment and cart-removal
     * methods below; they differ only in request type and repository method.
     */
    fun sendCheckoutClicked(url: String, zenbefenAnalyticsCheckoutClicked: ZenbefenCheckoutClickedRequest, onSuccessResponce: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (networkMonitor.isConnected()) {
                repository.sendCheckoutClickedEvent(url, zenbefenAnalyticsCheckoutClicked).fold(
                    {
                        onErrorReturn.invoke(it)
                    },
                    {
                        onSuccessResponce.invoke(it)
                    })
            } else {
                onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendMakePayment(url: String, zenbefenAnalyticsMakePayment: ZenbefenMakePaymentRequest, onSuccessResponce: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (networkMonitor.isConnected()) {
                repository.sendMakePaymentEvent(url, zenbefenAnalyticsMakePayment).fold(
                    {
                        onErrorReturn.invoke(it)
                    },
                    {
                        onSuccessResponce.invoke(it)
                    })
            } else {
                onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendRemoveFromCart(url: String, zenbefenAnalyticsRemoveCartRequest: ZenbefenRemoveCartRequest, onSuccessResponce: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        try {
            if (networkMonitor.isConnected()) {
                repository.sendRemoveFromCartEvent(url, zenbefenAnalyticsRemoveCartRequest).fold(
                    {
                        onErrorReturn.invoke(it)
                    },
                    {
                        onSuccessResponce.invoke(it)
                    })
            } else {
                onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
