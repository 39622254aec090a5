/*
 * Posts one checkout event batch to the configured events URL when invoked as a suspend function,
 * building the API client from the shared Retrofit provider each time.
 */
package app.checkout3

import app.account.RetrofitProvider
import app.core.EventsUrl
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.data.network.DataDogApiInterface
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class DataDogCheckoutSender(private val events: JsonObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val ddai = RetrofitProvider.getRetrofit().create(DataDogApiInterface::class.java)
            // The response is not checked, so nothing is notified on success; an IOException is
            // swallowed.
            ddai.trackDataDogCheckout(EventsUrl.eventsUrl, events)
        } catch (e: IOException) {
            // Upload did not complete
        }
    }
}
