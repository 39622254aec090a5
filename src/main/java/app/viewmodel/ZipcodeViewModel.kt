/*
 * Validates a zipcode through the repository and reports the outcome via callbacks.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import com.qualaro.robin.kotlin.appUtils
import app.model.shop.ZipcodeCheckRequest
import okhttp3.ResponseBody
import app.repository.ZipcodeValidatorRepository

class ZipcodeViewModel(private val repository: ZipcodeValidatorRepository) : ViewModel() {

    /**
     * When offline, the repository is not called and onErrorReturn gets a "NO INTERNET CONNECTION"
     * Throwable; otherwise the raw response body goes to onZipcodeValidatorSuccess unparsed.
     */
    fun checkZipcode(zipcodeValidatorRequest: ZipcodeCheckRequest, onZipcodeValidatorSuccess: (ResponseBody) -> Unit, onErrorReturn: (Throwable) -> Unit) {
        if (appUtils.isNetworkAvailable()) {
            repository.validateZipcode(zipcodeValidatorRequest).execute({
                onErrorReturn.invoke(it)
            }, {
                onZipcodeValidatorSuccess.invoke(it)
            })
        } else {
            onErrorReturn.invoke(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
