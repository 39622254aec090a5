package props

import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The properties of one analytics event (chainable [put]); dates are kept as ISO-8601 UTC strings. */
class EventProperties {

    private val properties = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): EventProperties {
        properties[key] = if (value is Date) isoFormat().format(value) else value
        return this
    }

    fun addProperty(key: String, value: Any?): EventProperties = put(key, value)

    /** Ends the chain; the properties are ready to track. */
    fun build(): EventProperties = this

    fun get(key: String): Any? = properties[key]

    fun toMap(): Map<String, Any?> = LinkedHashMap(properties)

    fun toJson(): JSONObject {
        val json = JSONObject()
        properties.forEach { (k, v) -> json.put(k, v ?: JSONObject.NULL) }
        return json
    }

    override fun toString(): String = toJson().toString()

    private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
