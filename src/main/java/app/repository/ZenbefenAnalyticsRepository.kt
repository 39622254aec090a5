/*
 * Declares four analytics event senders, each taking a url and a request object and returning an
 * unparsed ResponseBody, plus a companion factory that builds ZenbefenAnalyticsRepositoryImpl.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.ZenbefenAnalyticsApi
import app.core.NetworkCall
import app.model.blynk.BlynkAnalyticsRequest as ZenbefenAnalyticsRequest
import app.model.blynk.BlynkCheckoutClickedRequest as ZenbefenCheckoutClickedRequest
import app.model.blynk.BlynkMakePaymentRequest as ZenbefenMakePaymentRequest
import app.model.blynk.BlynkRemoveCartRequest as ZenbefenRemoveCartRequest
import okhttp3.ResponseBody
import factory.ServiceFactory

interface ZenbefenAnalyticsRepository {
    companion object ZenbefenAnalyticsRepositoryFactory : ServiceFactory<ZenbefenAnalyticsRepository>() {
        override fun create(vararg args: Any): ZenbefenAnalyticsRepository {
            try {
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                // Arguments are positional: args[0] must be a Context and args[1] a
                // ZenbefenAnalyticsApi; any failure is rethrown as RuntimeException.
                val service = args[1].let { if (it is ZenbefenAnalyticsApi) it else throw IllegalArgumentException("args[1] must be a ZenbefenAnalyticsRepository") }
                return ZenbefenAnalyticsRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    /**
     * Each sender pairs the url with its own request type, so passing one event's payload to
     * another sender fails at compile time.
     */
    fun sendRemoveFromCartEvent(url : String,zenbefenAnalyticsRemoveCartRequest: ZenbefenRemoveCartRequest): NetworkCall<ResponseBody>

    fun sendMakePaymentEvent(url : String,zenbefenAnalyticsMakePayment: ZenbefenMakePaymentRequest): NetworkCall<ResponseBody>

    fun sendCheckoutClickedEvent(url : String,zenbefenAnalyticsCheckoutClicked: ZenbefenCheckoutClickedRequest): NetworkCall<ResponseBody>

    fun sendAnalyticsEvent(url : String,zenbefenAnalyticsRequest: ZenbefenAnalyticsRequest): NetworkCall<ResponseBody>

}
