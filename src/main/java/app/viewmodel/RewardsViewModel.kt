/*
 * Makes two RewardsRepository calls for one customer of an app, each only when the device is
 * online. fetchRewards reads store credits as a RewardsResponse, and retrieveStoreCredits sends a
 * request and returns the raw ResponseBody. When offline, each method calls the error callback at
 * once with a Throwable whose message is NO INTERNET CONNECTION, without touching the repository.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.shop.RewardsRetrieveStoreCreditsRequest
import app.repository.RewardsRepository
import com.qualaro.robin.kotlin.data.model.response.RewardsResponse
import com.qualaro.robin.kotlin.networkMonitor
import okhttp3.ResponseBody

class RewardsViewModel(private val repository: RewardsRepository) : ViewModel() {

    fun fetchRewards(
        appId: String,
        customerID: String,
        onSuccessResponce: (RewardsResponse) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            // handleResult takes the error handler first and the success handler second, here and
            // in retrieveStoreCredits. Both callbacks are forwarded unchanged.
            repository.getStoreCredits2(appId, customerID)
                .handleResult({
                    onErrorReturn(it)
                }, { onSuccessResponce(it) })
        } else
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }

    fun retrieveStoreCredits(
        appId: String,
        customerID: String,
        rewardsRetriveStoreCredits: RewardsRetrieveStoreCreditsRequest,
        onSuccessResponce: (ResponseBody) -> Unit,
        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.retriveStoreCredit(appId, customerID, rewardsRetriveStoreCredits)
                .handleResult({
                    onErrorReturn(it)
                }, {
                    onSuccessResponce(it)
                })
        } else  onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }
}
