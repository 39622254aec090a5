/*
 * Gson-serialized triple of name, type and a value of any kind, describing one event attribute.
 */
package app.zenravan

import com.google.gson.annotations.SerializedName

data class EventInfo(
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("value")
    var value: Any?
)
