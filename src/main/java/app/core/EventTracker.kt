package app.core

import analytics2.MetricType
import app.api.LogLevel
import org.json.JSONObject

/**
 * Records an API event (its category, e.g. the screen, and its action, e.g. the endpoint) with its payload in
 * the engineering metrics, at the given level and under the given metric type.
 */
object EventTracker {

    @JvmStatic
    fun track(
        eventCategory: String,
        eventAction: String,
        payload: JSONObject,
        logLevel: LogLevel,
        metricType: MetricType
    ) {
        ApiErrorTracker.logRequestData(eventCategory, eventAction, JSONObject(payload.toString()), logLevel, metricType)
    }
}
