/*
 * Holds a general Android version range and on/off switch mapped from JSON by Gson; unlike the
 * sibling configs here, enabled defaults to true.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class AndroidConfig(
    @SerializedName("minVersion") var minVersion: String = "",
    @SerializedName("maxVersion") var maxVersion: String = "",
    @SerializedName("enabled") var enabled: Boolean = true
) {
    override fun toString(): String {
        return "AndroidConfig(minVersion=$minVersion, maxVersion=$maxVersion, enabled=$enabled)"
    }
}
