/*
 * Holds an Android VPN blocker version range and on/off switch mapped from JSON by Gson, with
 * enabled false and empty version strings by default.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class AndroidVpnBlockerConfig(
    @SerializedName("minVersion") var minVersion: String = "",
    @SerializedName("maxVersion") var maxVersion: String = "",
    @SerializedName("enabled") var enabled: Boolean = false
) {
    override fun toString(): String {
        return "AndroidVpnBlocker(minVersion=$minVersion, maxVersion=$maxVersion, enabled=$enabled)"
    }
}
