package analytics

import com.google.gson.JsonObject

/** Receives the stacked analytics events ({"events": [...]}) to upload, with their count. */
interface AnalyticsListener {
    fun onInsert(events: JsonObject, size: Int)
}
