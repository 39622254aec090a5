package app.storage

import android.content.Context
import app.core.event.EventHandler
import app.integration.Attribute
import app.integration.DeviceAttribute
import app.integration.Event
import app.integration.SdkInstance
import app.integration.TokenType
import flush.FlushManager
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * The working parts of one SDK instance: its event handler, the push token and attribute handlers, and the
 * delayed flush of what it tracked ([schedulePendingJobs]).
 */
class SdkComponents(private val sdkInstance: SdkInstance) {

    val eventHandler = EventHandler(sdkInstance)

    private val attributeHandler = AttributeHandler()
    private val pushTokenHandler = PushTokenHandler()
    private var pendingFlush: ScheduledFuture<*>? = null

    fun getAttributeHandler(): AttributeHandler = attributeHandler

    fun getPushTokenHandler(): PushTokenHandler = pushTokenHandler

    /** Flushes the stored data points after [DEFAULT_DELAY_SECONDS], once for all that are tracked meanwhile. */
    @Synchronized
    fun schedulePendingJobs(context: Context) {
        if (pendingFlush?.isDone == false) return
        val appContext = context.applicationContext
        pendingFlush = scheduler.schedule({ FlushManager.flush(appContext, sdkInstance) }, DEFAULT_DELAY_SECONDS, TimeUnit.SECONDS)
    }

    /** Device attributes: a new or changed value is stored and tracked as an event, so the next flush sends it. */
    inner class AttributeHandler {
        fun trackAttribute(context: Context, attribute: Attribute) {
            val storage = SdkStorage.getStorage(context, sdkInstance)
            val value = attribute.value.toString()
            if (storage.getEntityByName(attribute.name).value == value) return
            storage.storeDeviceAttribute(DeviceAttribute(attribute.name, value))
            eventHandler.trackEvent(context, Event(DEVICE_ATTRIBUTE_EVENT, JSONObject().put(attribute.name, value)))
        }
    }

    /** Push tokens: the stored token of a kind is tracked as the device's push id attribute. */
    inner class PushTokenHandler {
        fun updateToken(context: Context, tokenType: TokenType) {
            val tokens = SdkStorage.getStorage(context, sdkInstance).getPushTokens()
            val token = if (tokenType == TokenType.FCM) tokens.fcmToken else tokens.oemToken
            if (token.isBlank()) return
            val name = if (tokenType == TokenType.FCM) "push_id" else "oem_push_id"
            attributeHandler.trackAttribute(context, Attribute(name, token, app.integration.AttributeType.DEVICE))
        }
    }

    companion object {
        const val DEFAULT_DELAY_SECONDS = 3L
        const val DEVICE_ATTRIBUTE_EVENT = "EVENT_ACTION_DEVICE_ATTRIBUTE"
        private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "sdk-jobs").apply { isDaemon = true } }
    }
}
