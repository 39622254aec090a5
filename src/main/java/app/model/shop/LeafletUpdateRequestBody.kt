/*
 * Leaflet update request body carrying only an optional fingerprint string.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class LeafletUpdateRequestBody (
        @SerializedName("fingerprint")
        val fingerprint: String? = null
)
