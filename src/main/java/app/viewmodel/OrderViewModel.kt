/*
 * Lets screens run the two reorder repository requests. Each method checks connectivity first and
 * then runs one request. The raw response body goes to the success callback and any failure to the
 * error callback. Offline, no request is made and the error callback gets a Throwable saying "NO
 * INTERNET CONNECTION".
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ReOrderRepository
import com.qualaro.robin.kotlin.appHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class OrderViewModel(private val repository: ReOrderRepository) : ViewModel() {

    fun checkAvailability(
        url: String,
        obj: JSONObject,
        onAvailSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            // The availability request is built from the given url and JSON object; execute takes
            // the error handler first and the success handler second.
            repository.getAvailableProduct(url, obj).execute(
                { onErrorReturn(it) },
                { checkGuestResponse ->
                    onAvailSuccess(checkGuestResponse)
                })
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    fun reOrder(
        orderId: String,
        onReOrderSuccess: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (appHelper.hasInternet()) {
            repository.getReOrderList(orderId).execute(
                { onErrorReturn(it) },
                { success ->
                    onReOrderSuccess(success)
                })
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }
}
