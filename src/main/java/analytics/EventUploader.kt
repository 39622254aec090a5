package analytics

import android.util.Log
import app.core.EventsUrl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts analytics events (JSON) in the background, one at a time, to the endpoint a tracker is configured with,
 * or to the store's events API ([EventsUrl]) when it has none.
 */
object EventUploader {

    private const val TAG = "EventUploader"

    private val json = "application/json; charset=utf-8".toMediaType()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "analytics-upload").apply { isDaemon = true }
    }

    /** The endpoint for [configuredUrl]: itself when set, else the store's events API. */
    @JvmStatic
    fun endpoint(configuredUrl: String?): String =
        if (configuredUrl.isNullOrBlank()) EventsUrl.eventsUrl else configuredUrl

    /** Queues a POST of [body] to [endpoint] ([configuredUrl]) with the given extra headers. */
    @JvmStatic
    @JvmOverloads
    fun post(configuredUrl: String?, body: JSONObject, headers: Map<String, String> = emptyMap()) {
        val url = endpoint(configuredUrl)
        val payload = body.toString()
        executor.execute {
            try {
                val builder = Request.Builder().url(url).post(payload.toRequestBody(json))
                headers.forEach { (k, v) -> builder.header(k, v) }
                client.newCall(builder.build()).execute().use { response ->
                    if (!response.isSuccessful) Log.w(TAG, "POST $url -> ${response.code}")
                }
            } catch (e: Exception) {
                Log.w(TAG, "POST $url failed: $e")
            }
        }
    }

    /** Converts a map of event attributes (values may be lists, maps, numbers, strings) to JSON. */
    @JvmStatic
    fun toJson(attributes: Map<String, Any?>?): JSONObject {
        val out = JSONObject()
        attributes?.forEach { (k, v) -> out.put(k, JSONObject.wrap(v) ?: JSONObject.NULL) }
        return out
    }
}
