/*
 * Runs order repository requests and reports results through callbacks, checking connectivity
 * first; when offline, each method sends onErrorReturn a "NO INTERNET CONNECTION" Throwable
 * without calling the repository.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.appUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import app.parser.ProductJsonParser
import app.repository.MyOrdersRepository

class ReorderViewModel(private val repository: MyOrdersRepository) : ViewModel() {
    /**
     * Fetches the order by orderId and hands the raw, unparsed ResponseBody to onReOrderSuccess.
     */
    fun reorder(orderId: String, onReOrderSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (appUtils.isNetworkAvailable()) {
            repository.getOrder(orderId).execute({
                onErrorReturn.invoke(it)
            }, {
                onReOrderSuccess.invoke(it)
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun fetchAvailability(appId: String, customerId: String, onAvailSuccess: (List<Order>) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (appUtils.isNetworkAvailable()) {
            repository.getOrders(appId, customerId).execute({
                onErrorReturn.invoke(it)
            }, {
                // The body is read as text, parsed as a JSON object and converted to an Order list
                // before the callback.
                onAvailSuccess.invoke(ProductJsonParser.parseOrders(JSONObject(it.string())))
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
