/*
 * Immutable event record carrying type, value, app id and device id; source is optional and
 * defaults to null.
 */
package app.push.model

data class EventRequestModel(
    val type: String,
    val value: String,
    val appId: String,
    val deviceId: String,
    val source: String? = null
) {

    override fun toString(): String {
        return "EventRequestModel(type=$type, value=$value, appId=$appId, deviceId=$deviceId, source=$source)"
    }
}
