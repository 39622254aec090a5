/*
 * Holds Android caching settings mapped from JSON by Gson: a version range, an on/off switch and a
 * cache time, with defaults for absent keys.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class AndroidCachingConfig(
    @SerializedName("minVersion") var minVersion: String = "",
    @SerializedName("maxVersion") var maxVersion: String = "",
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("cacheInSeconds") var cacheInSeconds: Int = 9
) {
    override fun toString(): String {
        return "AndroidCaching(minVersion=$minVersion, maxVersion=$maxVersion, enabled=$enabled, cacheInSeconds=$cacheInSeconds)"
    }
}
