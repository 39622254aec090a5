/*
 * Holds one bot's message and status flag; status defaults to false.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class BotsData(
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: Boolean = false,
)
