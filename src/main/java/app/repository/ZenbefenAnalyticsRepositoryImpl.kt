/*
 * Sends four kinds of analytics event: general, checkout clicked, make payment and remove from
 * cart. Each goes to a url the caller gives, with its own request type. Every method returns a
 * NetworkCall with IO and Main dispatchers whose performRequest awaits the matching
 * ZenbefenAnalyticsApi call and yields the raw ResponseBody. The event is sent only when
 * performRequest runs.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.blynk.BlynkAnalyticsRequest
import app.model.blynk.BlynkCheckoutClickedRequest
import app.model.blynk.BlynkMakePaymentRequest
import app.model.blynk.BlynkRemoveCartRequest
import com.qualaro.robin.kotlin.data.network.ZenbefenAnalyticsApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class ZenbefenAnalyticsRepositoryImpl(private var context: Context, private var zenbefenAnalyticsApi: ZenbefenAnalyticsApi) : ZenbefenAnalyticsRepository {

    /**
     * An exception from the awaited API call is not caught in performRequest, here or in the three
     * methods below, so handling falls to NetworkCall or its caller.
     */
    override fun sendAnalyticsEvent(url: String, zenbefenAnalyticsRequest: BlynkAnalyticsRequest): NetworkCall<ResponseBody> {
        return object: NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ResponseBody =
                zenbefenAnalyticsApi.zenbefenAnalyticsAsync(
                    url, zenbefenAnalyticsRequest
                ).await()

        }
    }

    /**
     * Checkout-clicked events use their own API method and a BlynkCheckoutClickedRequest body.
     */
    override fun sendCheckoutClickedEvent(url: String, zenbefenAnalyticsCheckoutClicked: BlynkCheckoutClickedRequest): NetworkCall<ResponseBody> {
        return object: NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ResponseBody =
                zenbefenAnalyticsApi.zenbefenAnalyticsCheckoutAsync(
                    url, zenbefenAnalyticsCheckoutClicked
                ).await()

        }
    }

    /**
     * Make-payment events go through a separate API method with a BlynkMakePaymentRequest body.
     */
    override fun sendMakePaymentEvent(url: String, zenbefenAnalyticsMakePayment: BlynkMakePaymentRequest): NetworkCall<ResponseBody> {
        return object: NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ResponseBody =
                zenbefenAnalyticsApi.zenbefenAnalyticsMakePaymentAsync(
                    url, zenbefenAnalyticsMakePayment
                ).await()

        }
    }

    /**
     * Remove-from-cart events use their own API method and a BlynkRemoveCartRequest body.
     */
    override fun sendRemoveFromCartEvent(url: String, zenbefenAnalyticsRemoveCartRequest: BlynkRemoveCartRequest): NetworkCall<ResponseBody> {
        return object: NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ResponseBody =
                zenbefenAnalyticsApi.zenbefenAnalyticsRemoveFromCartAsync(
                    url, zenbefenAnalyticsRemoveCartRequest
                ).await()

        }
    }
}
