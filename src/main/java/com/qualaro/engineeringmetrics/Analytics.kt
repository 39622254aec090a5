/*
 * Builds nested JSON payloads and sends them as strings to EngineeringMetricsTracker.logger, at
 * the logger method matching the given LogLevel. Every path first checks the tracker's gates:
 * isLoggingEnabled in the low-level writers, and a per-category flag (business, API, Shopify,
 * error, performance) in the public helpers. Timing works in two calls. trackStartTime and
 * trackEndTime store millisecond timestamps in the tracker's dataStore under keys built by
 * eventKey. trackEndTime then runs timeDifferent, which reads both timestamps, logs their
 * difference as a session event and deletes them. Many public functions only forward to these with
 * another name.
 */
package com.qualaro.engineeringmetrics

import androidx.datastore.preferences.core.longPreferencesKey
import app.api.LogLevel
import app.api.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import analytics2.AnalyticsKeys
import analytics2.MetricType
import analytics2.RequestType

/**
 * Holds no instance state; every entry point lives in the companion object and is called on the
 * class itself.
 */
class Analytics {

    companion object {

        /**
         * Builds the dataStore key for a timing record by joining the screen's key, the caller's
         * key and a suffix with underscores; a screen keyed home, key banner and suffix StartTime
         * give home_banner_StartTime.
         */
        private fun eventKey(event: Triple<Screen, String, String>): String = "${event.first.key}_${event.second}_${event.third}"

        /**
         * Wraps the arguments as {"event":{"screen","name","source","data"}}. A null screen leaves
         * out the screen entry, because org.json's put removes a key when the value is null. A
         * null source is logged as an empty string instead.
         */
        fun logEvent(
            screen: Screen?,
            eventName: String,
            data: JSONObject,
            source: String?,
            logType: LogLevel,
        ) {
            // Only this writer catches failures; JSON or logger exceptions are printed and never
            // reach the caller.
            try {
                val shared = EngineeringMetricsTracker
                // Returns before building anything when logging is off, so a disabled tracker
                // costs one check.
                if (!shared.isLoggingEnabled()) return
                val obj = JSONObject()
                obj.put("screen", screen?.key)
                obj.put("name", eventName)
                obj.put("source", source ?: "")
                obj.put("data", data)
                val final = JSONObject().put("event", obj)
                when (logType) {
                    LogLevel.ERROR -> shared.logger.error(message = "$final")
                    LogLevel.WARNING -> shared.logger.warning(message = "$final")
                    LogLevel.INFO -> shared.logger.info(message = "$final")
                    LogLevel.VERBOSE -> shared.logger.verbose(message = "$final")
                    LogLevel.DEBUG -> shared.logger.debug(message = "$final")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Logs a session event for the given screen.
         */
        fun logSessionEvent(
            screen: String,
            event: Pair<String, Any>,
            logType: LogLevel = LogLevel.INFO,
        ) {
            // Logs {"session":{screen:{name:value}}}; screen "home" and event
            // ("widget_tap","banner") give {"session":{"home":{"widget_tap":"banner"}}}. It checks
            // only the global logging flag, so callers apply any category flag first.
            val shared = EngineeringMetricsTracker
            if (!shared.isLoggingEnabled()) return
            val json = JSONObject()
                .put("session", JSONObject().put(screen, JSONObject().put(event.first, event.second)))

            when (logType) {
                LogLevel.ERROR -> shared.logger.error(message = "$json")
                LogLevel.WARNING -> shared.logger.warning(message = "$json")
                LogLevel.INFO -> shared.logger.info(message = "$json")
                LogLevel.VERBOSE -> shared.logger.verbose(message = "$json")
                LogLevel.DEBUG -> shared.logger.debug(message = "$json")
            }
        }

        /**
         * Logs {recordType:{data:jsonObject}}. It checks only the global flag, because logMetrics
         * applies the category check before calling it.
         */
        fun logRecord(data: String, jsonObject: JSONObject, logType: LogLevel, recordType: String) {
            val shared = EngineeringMetricsTracker
            if (!shared.isLoggingEnabled()) return
            val json = JSONObject().put(recordType, JSONObject().put(data, jsonObject))

            when (logType) {
                LogLevel.ERROR -> shared.logger.error(message = "$json")
                LogLevel.WARNING -> shared.logger.warning(message = "$json")
                LogLevel.INFO -> shared.logger.info(message = "$json")
                LogLevel.VERBOSE -> shared.logger.verbose(message = "$json")
                LogLevel.DEBUG -> shared.logger.debug(message = "$json")
            }
        }

        //** Metrics to be logged */

        fun logMetrics(
            data: String,
            jsonObject: JSONObject,
            logType: LogLevel = LogLevel.INFO,
            metricsType: MetricType,
            recordType: String = "session",
        ) {
            // Drops the record silently when the flag for its MetricType is off. The default
            // recordType "session" gives the same outer shape as logSessionEvent.
            when (metricsType) {
                MetricType.BUSINESS_METRICS -> if (EngineeringMetricsTracker.isBusinessMetricsEnabled()) logRecord(data, jsonObject, logType, recordType)
                MetricType.API_TRACKER -> if (EngineeringMetricsTracker.isApiTrackerEnabled()) logRecord(data, jsonObject, logType, recordType)
                MetricType.SHOPIFY_SDK -> if (EngineeringMetricsTracker.isShopifySdkEnabled()) logRecord(data, jsonObject, logType, recordType)
                MetricType.ERROR_TRACKER -> if (EngineeringMetricsTracker.isErrorTrackerEnabled()) logRecord(data, jsonObject, logType, recordType)
                MetricType.PERFORMANCE_METRICS -> if (EngineeringMetricsTracker.isPerformanceEnabled()) logRecord(data, jsonObject, logType, recordType)
            }
        }

        /** Use to log Widget Tapping*/
        fun trackWidgetTap(metricsScreen: Screen, key: String) {
            // Checks the business flag here; logSessionEvent then also checks the global logging
            // flag, so both must be on.
            if (!EngineeringMetricsTracker.isBusinessMetricsEnabled()) return
            logSessionEvent(screen = metricsScreen.key, event = AnalyticsKeys.WIDGET_TAP.key to key)
        }

        fun trackWidgetCount(metricsScreen: Screen, key: String, count: Int) {
            if (!EngineeringMetricsTracker.isBusinessMetricsEnabled()) return
            // The count goes in as a number, not a string, so the JSON value stays numeric.
            logSessionEvent(screen = metricsScreen.key, event = key to count)
        }

        /** Use to log time in two events*/

        fun trackStartTime(metricsScreen: Screen, key: String) {
            // Starts a new IO coroutine for each call and returns at once; the timestamp is
            // written after the caller has moved on.
            CoroutineScope(Dispatchers.IO).launch {
                EngineeringMetricsTracker.dataStore.saveValue(eventKey(Triple(metricsScreen, key, "StartTime")) to System.currentTimeMillis())
            }
        }

        fun trackEndTime(metricsScreen: Screen, key: String) {
            CoroutineScope(Dispatchers.IO).launch {
                // The end time is saved before timeDifferent runs in the same coroutine, so it can
                // be read back there.
                EngineeringMetricsTracker.dataStore.saveValue(eventKey(Triple(metricsScreen, key, "EndTime")) to System.currentTimeMillis())
                // timeDifferent starts its own coroutine, so the log of the elapsed time happens
                // after this coroutine has finished.
                timeDifferent(metricsScreen, key)
            }
        }

        /** Starts a timed trace: same as [trackStartTime]. */
        fun startTrace(metricsScreen: Screen, key: String) = trackStartTime(metricsScreen, key)

        /** Stops a timed trace and logs the elapsed time: same as [trackEndTime]. */
        fun stopTrace(metricsScreen: Screen, key: String) = trackEndTime(metricsScreen, key)

        /** Use to log time difference at end of two events */

        private fun timeDifferent(screen: Screen, event: String) {
            // With performance metrics off, nothing is logged and nothing is removed, so the
            // stored timestamps stay in the dataStore.
            if (!EngineeringMetricsTracker.isPerformanceEnabled()) return
            CoroutineScope(Dispatchers.IO).launch {
                val prefs = EngineeringMetricsTracker.dataStore.getPreferences()
                val endTime = prefs[longPreferencesKey(eventKey(Triple(screen, event, "EndTime")))]
                val startTime = prefs[longPreferencesKey(eventKey(Triple(screen, event, "StartTime")))]
                // If either timestamp is missing, for example stop with no start, nothing is
                // logged and any stored key is kept. A start of 1000 and an end of 1450 log event
                // to 450 milliseconds.
                if (endTime != null && startTime != null) {
                    val timeTaken = endTime - startTime
                    logSessionEvent(screen = screen.key, event = event to timeTaken)
                    // Both keys are cleared once the difference is logged, so the next start and
                    // stop pair on this screen and key begins from nothing.
                    EngineeringMetricsTracker.dataStore.removeKeys(eventKey(Triple(screen, event, "StartTime")), eventKey(Triple(screen, event, "EndTime")))
                }
            }
        }

        /**
         * Puts the event's key where logSessionEvent expects a screen name, giving
         * {"session":{event:{sourceType:source}}}.
         */
        fun trackSourceEvent(event: AnalyticsKeys, sourceType: AnalyticsKeys, source: String) {
            if (!EngineeringMetricsTracker.isBusinessMetricsEnabled()) return
            logSessionEvent(screen = event.key, event = sourceType.key to source)
        }

        /**
         * Logs under the screen's key the viewed component's key with the given value, if business
         * metrics are on.
         */
        fun trackViewedComponent(metricsScreen: Screen, viewedComponent: AnalyticsKeys, value: String) {
            if (!EngineeringMetricsTracker.isBusinessMetricsEnabled()) return
            logSessionEvent(screen = metricsScreen.key, event = viewedComponent.key to value)
        }

        /** Reports a failed request (url, body) with its response: same as [logRequest]. */
        fun reportFailure(requestType: RequestType, request: Pair<String, String?>, value: Any) = logRequest(requestType, request, value)

        fun logRequest(requestType: RequestType, request: Pair<String, String?>, value: Any) {
            // A value whose text is a JSON object is kept as that object; any other text, such as
            // Not found, becomes {"message":"Not found"}.
            val response = runCatching { JSONObject(value.toString()) }.getOrElse { JSONObject().put("message", value.toString()) }
            response.put(AnalyticsKeys.REQUEST_URL.key, request.first)
            // A null body removes the body entry, because org.json's put drops keys whose value is
            // null.
            response.put(AnalyticsKeys.REQUEST_BODY.key, request.second)
            // The response is built before the category check, so it is parsed even when the flag
            // for its request type is off.
            when (requestType) {
                RequestType.API_REQUEST ->
                    if (EngineeringMetricsTracker.isApiTrackerEnabled()) logSessionEvent(screen = requestType.key, event = AnalyticsKeys.API_ERROR.key to response)
                RequestType.SHOPIFY_REQUEST ->
                    if (EngineeringMetricsTracker.isShopifySdkEnabled()) logSessionEvent(screen = requestType.key, event = AnalyticsKeys.SHOPIFY_SDK.key to response)
            }
        }

        /** Starts timing [key] on [metricsScreen]: same as [trackStartTime]. */
        fun startTimer(metricsScreen: Screen, key: String) = trackStartTime(metricsScreen, key)

        /** Stops timing [key] on [metricsScreen] and logs the elapsed time: same as [trackEndTime]. */
        fun stopTimer(metricsScreen: Screen, key: String) = trackEndTime(metricsScreen, key)

        /** A business event with its source (e.g. ADD_TO_CART, PAGE, "collection"): same as [trackSourceEvent]. */
        fun trackEvent(event: AnalyticsKeys, sourceType: AnalyticsKeys, source: String) = trackSourceEvent(event, sourceType, source)

        /** Same as [trackSourceEvent]. */
        fun logEvent(event: AnalyticsKeys, sourceType: AnalyticsKeys, source: String) = trackSourceEvent(event, sourceType, source)

        /** Logs an error of a screen (its details as JSON) as a metric of the given type: same as [logMetrics]. */
        fun logError(screen: String, errorDetails: JSONObject, logType: LogLevel, metricsType: MetricType) =
            logMetrics(screen, errorDetails, logType, metricsType)

        /** An event of a screen about one item (e.g. PRODUCT_VIEWED with the product's name), at info level. */
        fun logEvent(screen: Screen?, event: AnalyticsKeys, name: String?) =
            logEvent(screen, event.key, JSONObject().put("name", name ?: ""), screen?.key, LogLevel.INFO)

        /** Same as [startTrace]. */
        fun startTracking(metricsScreen: Screen, key: String) = startTrace(metricsScreen, key)

        /** Same as [stopTrace]. */
        fun stopTracking(metricsScreen: Screen, key: String) = stopTrace(metricsScreen, key)

        /** Same as [logMetrics]. */
        fun logCustomMetric(data: String, jsonObject: JSONObject, logType: LogLevel, metricsType: MetricType, recordType: String) =
            logMetrics(data, jsonObject, logType, metricsType, recordType)

        /** Same as [stopTrace]. */
        fun endTrace(metricsScreen: Screen, key: String) = stopTrace(metricsScreen, key)
    }
}
