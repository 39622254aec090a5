package sink

import analytics.EventUploader
import android.content.Context
import org.json.JSONObject
import props.EventProperties

/**
 * Customer-engagement event sink (the app's MoEngage-style integration): keeps the identified user's
 * attributes (in the "event_sink_user" preferences) and sends each event with them to the store's events API.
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

    @JvmStatic
    fun sendEvent(context: Context, eventName: String, properties: EventProperties) {
        val body = JSONObject()
            .put("provider", "moengage")
            .put("eventName", eventName)
            .put("user", userAttributes(context))
            .put("properties", properties.toJson())
            .put("timestamp", System.currentTimeMillis())
        EventUploader.post(null, body)
    }
}
