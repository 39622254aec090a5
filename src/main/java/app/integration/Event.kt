package app.integration

import org.json.JSONObject

/** One tracked event: its name, its properties, the user it was tracked for and when (milliseconds). */
class Event(
    val name: String,
    val properties: JSONObject = JSONObject(),
    val user: JSONObject = JSONObject(),
    val time: Long = System.currentTimeMillis(),
) {
    /** The data point stored for the event and sent when the instance flushes. */
    fun toJson(): JSONObject = JSONObject()
        .put("eventName", name)
        .put("properties", properties)
        .put("user", user)
        .put("timestamp", time)

    override fun toString(): String = toJson().toString()
}
