/*
 * Gson model of the addon flags. Each field defaults to a fresh instance, and the all-default
 * constructor lets Gson start from those defaults, so a key absent from the JSON still leaves a
 * non-null object. Each wrapper nests its platform settings under an "android" key.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

/**
 * The store's "addonflags" object read with Gson (AppConfig.newAddonObject): per-feature Android
 * settings, each gated by a minVersion/maxVersion range (see app.version.VersionGate).
 */
data class AddonConfig(
    @SerializedName("engineeringMetric") var engineeringMetric: EngineeringMetricConfig = EngineeringMetricConfig(),
    @SerializedName("clientCaching") var clientCaching: ClientCachingConfig = ClientCachingConfig(),
    @SerializedName("restrictShopifySdkCall") var restrictShopifySdkCall: RestrictShopifySdkCallConfig = RestrictShopifySdkCallConfig(),
    @SerializedName("vpnBlocker") var vpnBlocker: VpnBlockerConfig = VpnBlockerConfig(),
    @SerializedName("rateUs") var rateUs: AndroidFeatureConfig = AndroidFeatureConfig(),
    @SerializedName("gpsPrompt") var gpsPrompt: AndroidFeatureConfig = AndroidFeatureConfig()
)

/**
 * Holds the Android metrics settings under "android".
 */
data class EngineeringMetricConfig(
    @SerializedName("android") var android: AndroidMetricsConfig = AndroidMetricsConfig()
)

/**
 * Holds the Android settings that restrict Shopify SDK calls.
 */
data class RestrictShopifySdkCallConfig(
    @SerializedName("android") var android: AndroidShopifySdkConfig = AndroidShopifySdkConfig()
)

/**
 * Holds the Android VPN blocker settings.
 */
data class VpnBlockerConfig(
    @SerializedName("android") var android: AndroidVpnBlockerConfig = AndroidVpnBlockerConfig()
)

/**
 * Shared by rateUs and gpsPrompt, which have the same shape.
 */
data class AndroidFeatureConfig(
    @SerializedName("android") var android: AndroidConfig = AndroidConfig()
)
