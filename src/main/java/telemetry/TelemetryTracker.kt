package telemetry

import analytics.EventUploader
import com.qualaro.model.AppConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * App events sent to the merchant's telemetry collector (store config "addonflags.appEventsToAWS", see
 * [setAwsConfig]: "url" of the collector, optional "batchSize", optional "events" renaming). Events are batched
 * and posted with the telemetry token ([setTelemetryToken]) as bearer; without a configured url they go to the
 * store's events API.
 */
class TelemetryTracker private constructor() {

    private val pending = ArrayList<JSONObject>()

    private fun event(configKey: String, default: String): String =
        config?.optJSONObject("events")?.optString(configKey, default)?.ifEmpty { default } ?: default

    val addToCartEvent: String get() = event("add_to_cart", "add_to_cart")
    val addToWishlistEvent: String get() = event("add_to_wishlist", "add_to_wishlist")
    val cartUpdateEvent: String get() = event("cart_updated", "cart_updated")
    val checkoutEvent: String get() = event("begin_checkout", "begin_checkout")
    val loginEvent: String get() = event("login", "login")
    val registerEvent: String get() = event("sign_up", "sign_up")
    val productViewedEvent: String get() = event("view_item", "view_item")
    val searchEvent: String get() = event("search", "search")
    val purchaseEvent: String get() = event("purchase", "purchase")

    /** Cart content changed by removing an item (cart or wishlist removal). */
    fun cartEvent(): String = event("remove_from_cart", "remove_from_cart")

    fun trackEvent(eventName: String, attributes: HashMap<String, Any?>?) {
        val record = JSONObject()
            .put("event", eventName)
            .put("appId", AppConstants.APP_ID)
            .put("attributes", EventUploader.toJson(attributes))
            .put("timestamp", System.currentTimeMillis())
        val batch: List<JSONObject>
        synchronized(pending) {
            pending.add(record)
            if (pending.size < batchSize()) return
            batch = ArrayList(pending)
            pending.clear()
        }
        upload(batch)
    }

    /** Sends the events not sent yet. */
    fun flush() {
        val batch: List<JSONObject>
        synchronized(pending) {
            if (pending.isEmpty()) return
            batch = ArrayList(pending)
            pending.clear()
        }
        upload(batch)
    }

    private fun batchSize(): Int = (config?.optInt("batchSize", 1) ?: 1).coerceAtLeast(1)

    private fun upload(batch: List<JSONObject>) {
        val events = JSONArray()
        batch.forEach { events.put(it) }
        val body = JSONObject()
            .put("provider", "telemetry")
            .put("eventName", if (batch.size == 1) batch[0].optString("event") else "batch")
            .put("events", events)
        val headers = if (token.isNotEmpty()) mapOf("Authorization" to "Bearer $token") else emptyMap()
        EventUploader.post(config?.optString("url", ""), body, headers)
    }

    companion object {
        @Volatile
        private var config: JSONObject? = null

        @Volatile
        private var token: String = ""

        @JvmField
        val instance = TelemetryTracker()

        /** The "appEventsToAWS" block of the store config. */
        @JvmStatic
        fun setAwsConfig(awsConfig: JSONObject?) {
            config = awsConfig
        }

        /** The (decrypted) token the collector accepts events with. */
        @JvmStatic
        fun setTelemetryToken(telemetryToken: String?) {
            token = telemetryToken ?: ""
        }
    }
}
