/*
 * Uploads stored data points in batches of up to BATCH_SIZE. flush hands the work to the default
 * thread pool, and flushNow runs under a lock shared by every SDK instance. flushNow reads a
 * batch, parses each point's details as a JSON object and posts the batch as {appId, events} to
 * the events URL. Only when send reports a 2xx status does it delete that batch and record the
 * sync time, then it reads the next one. A refused batch or any exception ends the run and leaves
 * the remaining points stored.
 */
package flush

import android.content.Context
import android.net.Uri
import app.core.EventsUrl
import app.integration.SdkInstance
import app.network2.HttpMethod
import app.network2.Request2
import app.network2.RequestBuilder2
import app.storage.SdkStorage
import core.runtime.ThreadPools
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the data points an instance stored to the events API in batches (oldest first) and deletes each batch once
 * the server took it; what fails stays stored for the next flush. Also reached as FlushManager.instance.
 */
object FlushManager {

    private const val TAG = "Core_FlushManager"
    private const val BATCH_SIZE = 100
    /**
     * A single lock for all instances means two flushes never upload at the same time, even for
     * different SDK instances.
     */
    private val lock = Any()

    val instance: FlushManager
        get() = this

    fun flush(context: Context, sdkInstance: SdkInstance) {
        // Uses the application context so the queued task does not keep an Activity alive.
        val appContext = context.applicationContext
        ThreadPools.Default.executor.submit { flushNow(appContext, sdkInstance) }
    }

    private fun flushNow(context: Context, sdkInstance: SdkInstance) {
        synchronized(lock) {
            try {
                val storage = SdkStorage.getStorage(context, sdkInstance)
                while (true) {
                    val dataPoints = storage.getDataPoints(BATCH_SIZE)
                    // The loop stops on its own only once storage returns an empty batch.
                    if (dataPoints.isEmpty()) return
                    val events = JSONArray()
                    dataPoints.forEach { events.put(JSONObject(it.details)) }
                    val body = JSONObject().put("appId", sdkInstance.appId).put("events", events)
                    val request = RequestBuilder2(Uri.parse(EventsUrl.eventsUrl), HttpMethod.POST).withBody(body).build()
                    // A non-2xx answer stops the whole run, so later batches wait for the next
                    // flush.
                    if (!send(request)) {
                        sdkInstance.logger.dispatch(2) { "$TAG flush() : batch not taken, kept for the next flush" }
                        return
                    }
                    // Deleting only after a 2xx keeps points that were never accepted.
                    storage.deleteDataPoints(dataPoints)
                    storage.setLastSyncTime(System.currentTimeMillis())
                }
            } catch (e: Exception) {
                sdkInstance.logger.dispatch(1, e) { "$TAG flush() : " }
            }
        }
    }

    /** Sends the request; true when the server answered 2xx. */
    private fun send(request: Request2): Boolean {
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method.name
            // The request timeout is in seconds. For example, 30 becomes 30000 ms for both
            // connecting and reading.
            connection.connectTimeout = request.timeout * 1000
            connection.readTimeout = request.timeout * 1000
            connection.setRequestProperty("Content-Type", request.contentType)
            request.headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            if (request.body != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(request.body.toString().toByteArray(Charsets.UTF_8)) }
            }
            // A 204 counts as taken, but a 304 or 500 does not.
            return connection.responseCode in 200..299
        } finally {
            connection.disconnect()
        }
    }
}
