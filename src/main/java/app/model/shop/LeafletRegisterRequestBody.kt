/*
 * Request body for registering a leaflet viewer, carrying screen sizes, timezone, language and a
 * fingerprint; Gson writes each camelCase property under its snake_case key.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers can set only the values they have.
 */
data class LeafletRegisterRequestBody (

        @SerializedName("available_width")
        val availableWidth: Int? = null,

        @SerializedName("current_height")
        val currentHeight: Int? = null,

        @SerializedName("current_width")
        val currentWidth: Int? = null,

        @SerializedName("timezone")
        val timezone: String? = null,

        @SerializedName("fingerprint")
        val fingerprint: String? = null,

        @SerializedName("language")
        val language: String? = null,

        @SerializedName("available_height")
        val availableHeight: Int? = null
)
