/*
 * Forwards account repository requests to caller callbacks: each call to execute takes the error
 * lambda first and the success lambda second.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.qualaro.model.Order
import com.qualaro.robin.kotlin.appUtils
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import org.json.JSONObject
import app.parser.ProductJsonParser
import app.repository.MyAccountRepository

class OrderViewModel2(private val repository: MyAccountRepository) : ViewModel() {

    /**
     * When offline, onErrorReturn gets a "NO INTERNET CONNECTION" Throwable and no request starts;
     * exceptions reaching the catch are only logged, firing neither callback.
     */
    fun fetchOrders(onGetOrderSuccess: ((List<Order>) -> Unit), onErrorReturn: (Throwable) -> Unit) {
        try {
            if (appUtils.isNetworkAvailable()) {
                repository.getOrders().execute({
                    onErrorReturn.invoke(it) // onErrorReturn
                }, {
                    // JSONObject throws if the body text is not a JSON object.
                    val orders = ProductJsonParser.parseOrders(JSONObject(it.string()))
                    onGetOrderSuccess.invoke(orders)
                })
            } else {
                onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION")) // onErrorReturn
            }
        } catch (e: Exception) {
            appUtils.logException(e, true)
        }
    }

    /**
     * No connectivity check or try/catch here, unlike fetchOrders.
     */
    fun fetchQrCode(onQrCodeSuccess: (QrCodeResponse) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        repository.getQrCode().execute({
            onErrorReturn.invoke(it) // onErrorReturn
        }, {
            onQrCodeSuccess.invoke(it)
        })
    }
}
