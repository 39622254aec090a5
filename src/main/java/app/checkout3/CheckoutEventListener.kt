package app.checkout3

import app.account.RetrofitProvider
import app.core.EventsUrl
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.data.network.DataDogApiInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import analytics.AnalyticsHolder
import analytics.AnalyticsListener

class CheckoutEventListener : AnalyticsListener {
    override fun onInsert(events: JsonObject, size: Int) {
        // Runs the upload on the IO dispatcher, so onInsert returns before the request finishes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val ddai = RetrofitProvider.getRetrofit().create(DataDogApiInterface::class.java)
                val response = ddai.trackDataDogCheckout(EventsUrl.eventsUrl, events)
                // A non-2xx response leaves the holder unnotified, just as a network failure does.
                if (response.isSuccessful) {
                    // Notify the holder only once the events were accepted by the server
                    AnalyticsHolder.onUploadSuccess()
                }
            } catch (e: IOException) {
                // Upload did not complete; the holder is not notified
            }
        }
    }
}
