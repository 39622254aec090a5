/*
 * Holds Android metrics settings mapped from JSON by Gson: a version range, a master switch and
 * separate flags for several trackers, each off by default.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class AndroidMetricsConfig(
    @SerializedName("minVersion") var minVersion: String = "0",
    @SerializedName("maxVersion") var maxVersion: String = "0",
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("performanceMetrics") var performanceMetrics: Boolean = false,
    @SerializedName("businessMetrics") var businessMetrics: Boolean = false,
    @SerializedName("restApiTracker") var restApiTracker: Boolean = false,
    @SerializedName("shopifySdkCallTracker") var shopifySdkCallTracker: Boolean = false,
    @SerializedName("errorTracker") var errorTracker: Boolean = false,
) {
    override fun toString(): String {
        return "AndroidMetrics(minVersion=$minVersion, maxVersion=$maxVersion, enabled=$enabled, performanceMetrics=$performanceMetrics, businessMetrics=$businessMetrics, restApiTracker=$restApiTracker, shopifySdkCallTracker=$shopifySdkCallTracker, errorTracker=$errorTracker)"
    }
}
