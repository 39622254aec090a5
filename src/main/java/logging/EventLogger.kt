package logging

import android.content.Context
import android.os.Bundle
import app.integration.Event
import app.integration.SdkInstance

/** Writes what the SDK receives and tracks to the instance's log (also reached as EventLogger.instance). */
object EventLogger {

    private const val TAG = "Core_EventLogger"

    val instance: EventLogger
        get() = this

    fun logEvent(context: Context, event: Event, sdkInstance: SdkInstance) {
        sdkInstance.logger.dispatch(4) { "$TAG logEvent() : ${event.name} ${event.properties}" }
    }

    fun logPushPayload(context: Context, pushPayload: Bundle, sdkInstance: SdkInstance) {
        sdkInstance.logger.dispatch(4) {
            "$TAG logPushPayload() : " + pushPayload.keySet().joinToString(", ") { "$it=${pushPayload.get(it)}" }
        }
    }
}
