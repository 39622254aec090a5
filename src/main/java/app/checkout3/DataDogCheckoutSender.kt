package app.checkout3

import app.account.RetrofitProvider
import app.core.EventsUrl
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.data.network.DataDogApiInterface
import kotlinx.coroutines.CoroutineScope

class DataDogCheckoutSender(private val events: JsonObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ddai = RetrofitProvider.getRetrofit().create(DataDogApiInterface::class.java)
        ddai.trackDataDogCheckout(EventsUrl.eventsUrl, events)
    }
}
