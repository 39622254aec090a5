package com.qualaro.engineeringmetrics

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.core.EventsUrl
import app.logging.Logging
import app.logging.LoggingDao
import app.network.ApiClient
import app.stack.StackConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qualaro.logging.database.LoggingDatabase
import com.qualaro.robin.kotlin.MyApplicationKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

private val Context.metricsDataStore: DataStore<Preferences> by preferencesDataStore(name = "engineering_metrics")

/**
 * Engineering metrics switchboard: the flags come from the store config ("addonflags.engineeringMetric.android"),
 * [logger] writes the metric records to the local logging database (and logcat), from where they are uploaded to
 * the events API, [dataStore] keeps the start/end
 * timestamps of timed events. [Analytics] reaches it as `AnalyticsTracker`.
 */
class EngineeringMetricsTracker {

    /** Writes one metric record per call, tagged with its level and the current session id. */
    class MetricsLogger internal constructor() {
        fun error(message: String) = write("error", Log.ERROR, message)
        fun warning(message: String) = write("warning", Log.WARN, message)
        fun info(message: String) = write("info", Log.INFO, message)
        fun verbose(message: String) = write("verbose", Log.VERBOSE, message)
        fun debug(message: String) = write("debug", Log.DEBUG, message)

        private fun write(level: String, priority: Int, message: String) {
            try {
                Log.println(priority, TAG, message)
            } catch (_: Throwable) {
            }
            val ctx = appContext ?: return
            val now = System.currentTimeMillis()
            val record = try {
                JSONObject(message)
            } catch (e: Exception) {
                JSONObject().put("message", message)
            }
            record.put("level", level)
            record.put("timestamp", now)
            record.put("sessionId", sessionId)
            CoroutineScope(storage).launch {
                try {
                    val dao = LoggingDatabase.getDatabase(ctx).getEventDao()
                    uploading.withLock {
                        dao.insert(Logging(0, now, record.toString()))
                        upload(dao)
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "metric not stored", e)
                }
            }
        }

        /**
         * Once StackConfig.threshold records are stored, posts them to the events API ({"events": [...]}, see
         * [EventsUrl]) and deletes them when the server accepted them; they stay for the next upload otherwise.
         */
        private suspend fun upload(dao: LoggingDao) {
            val logs = dao.getEventLogs()
            if (logs.size < StackConfig.threshold) return
            val events = JsonArray()
            logs.forEach { events.add(JsonParser.parseString(it)) }
            val body = JsonObject().apply { add("events", events) }
            try {
                if (ApiClient.altEventApi.trackEvent(EventsUrl.eventsUrl, body).isSuccessful) dao.deleteAll()
            } catch (e: Exception) {
                Log.w(TAG, "metrics not uploaded: $e")
            }
        }
    }

    /** Long values (timestamps) kept in the "engineering_metrics" preferences data store. */
    class MetricsStore internal constructor() {
        private fun store(): DataStore<Preferences>? = appContext?.metricsDataStore

        suspend fun saveValue(entry: Pair<String, Long>) {
            store()?.edit { it[longPreferencesKey(entry.first)] = entry.second }
        }

        suspend fun getPreferences(): Preferences = store()?.data?.first() ?: emptyPreferences()

        suspend fun removeKeys(vararg keys: String) {
            store()?.edit { prefs -> keys.forEach { prefs.remove(longPreferencesKey(it)) } }
        }
    }

    companion object {
        private const val TAG = "EngineeringMetrics"

        /** Records are stored and uploaded one at a time, in order. */
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        private val storage = Dispatchers.IO.limitedParallelism(1)

        /**
         * Held from a record's insert to the end of the upload after it (the upload suspends, which frees [storage]):
         * one batch in flight at a time, and no record stored between reading a batch and deleting it.
         */
        private val uploading = Mutex()

        @Volatile
        private var registeredContext: Context? = null

        /** The registered context, else the running application's. */
        private val appContext: Context?
            get() = registeredContext ?: try {
                MyApplicationKt.instance.applicationContext
            } catch (e: UninitializedPropertyAccessException) {
                null
            }

        var enabled: Boolean = false
        var businessMetrics: Boolean = false
        var performanceMetrics: Boolean = false
        var restApiTracker: Boolean = false
        var shopifySdkCallTracker: Boolean = false
        var errorTracker: Boolean = false

        @Volatile
        private var sessionId: String = ""

        @JvmField
        val logger = MetricsLogger()

        @JvmField
        val dataStore = MetricsStore()

        /** Gives the tracker the application context its database and data store live in. */
        @JvmStatic
        fun init(context: Context) {
            registeredContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun setSessionId(id: String?) {
            sessionId = id ?: ""
        }

        @JvmStatic
        fun getSessionId(): String = sessionId

        fun isLoggingEnabled(): Boolean = enabled
        fun isBusinessMetricsEnabled(): Boolean = enabled && businessMetrics
        fun isPerformanceEnabled(): Boolean = enabled && performanceMetrics
        fun isApiTrackerEnabled(): Boolean = enabled && restApiTracker
        fun isShopifySdkEnabled(): Boolean = enabled && shopifySdkCallTracker
        fun isErrorTrackerEnabled(): Boolean = enabled && errorTracker
    }
}
