/*
 * Holds one key and value pair from JSON, both nullable.
 */
package app.reservation

import com.google.gson.annotations.SerializedName

data class NoteAttr(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
)
