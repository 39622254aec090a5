package sink

import android.content.Context
import api.SdkFacade
import api.SdkRegistry
import app.integration.Event
import app.integration.SdkInstance
import app.storage.SdkStorage
import com.qualaro.model.AppConstants
import core.logging.AsyncLogAdapter
import org.json.JSONObject
import props.EventProperties

/**
 * Customer-engagement event sink (the app's MoEngage-style integration): keeps the identified user's
 * attributes (in the "event_sink_user" preferences) and tracks each event with them through the engagement SDK
 * core of the store's app id (api/SdkFacade, app/core/event/EventHandler): the event is stored as a data point
 * and flushed to the store's events API a moment later (or at the next start when the app stops before).
 */
object EventSink {

    private const val PREFS = "event_sink_user"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun setAttribute(context: Context, key: String, value: String?) {
        prefs(context).edit().putString(key, value ?: "").apply()
    }

    @JvmStatic
    fun setUserId(context: Context, id: String?) = setAttribute(context, "user_id", id)

    @JvmStatic
    fun setFirstName(context: Context, firstName: String?) = setAttribute(context, "first_name", firstName)

    @JvmStatic
    fun setLastName(context: Context, lastName: String?) = setAttribute(context, "last_name", lastName)

    @JvmStatic
    fun setName(context: Context, name: String?) = setAttribute(context, "name", name)

    @JvmStatic
    fun setPhoneNumber(context: Context, phoneNumber: String?) = setAttribute(context, "phone", phoneNumber)

    @JvmStatic
    fun setEmail(context: Context, email: String?) = setAttribute(context, "email", email)

    /** The stored user attributes. */
    @JvmStatic
    fun userAttributes(context: Context): JSONObject {
        val user = JSONObject()
        prefs(context).all.forEach { (k, v) -> user.put(k, v) }
        return user
    }

    /** The SDK instance of [appId], initialised on first use (it then flushes what earlier runs left stored). */
    @JvmStatic
    @Synchronized
    fun sdkInstance(context: Context, appId: String = AppConstants.APP_ID): SdkInstance {
        SdkRegistry.instance.getInstance(appId)?.let { return it }
        val instance = SdkInstance(appId)
        SdkRegistry.instance.addInstance(instance)
        instance.logger.addAdapter(AsyncLogAdapter(context.applicationContext, instance))
        SdkFacade.startInitialisation(context, instance)
        return instance
    }

    @JvmStatic
    fun sendEvent(context: Context, eventName: String, properties: EventProperties) {
        trackEvent(context, eventName, properties, AppConstants.APP_ID)
    }

    /** Tracks the event for the user in the SDK instance of [appId] and schedules the flush of what is stored. */
    @JvmStatic
    fun trackEvent(context: Context, eventName: String, properties: EventProperties, appId: String) {
        val instance = sdkInstance(context, appId)
        SdkStorage.getComponents(instance).eventHandler
            .trackEvent(context, Event(eventName, properties.toJson(), userAttributes(context)))
        SdkFacade.dispatchPendingJobs(context, instance)
    }
}
