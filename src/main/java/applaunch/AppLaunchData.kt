package applaunch

import com.google.gson.annotations.SerializedName

/** Device and app details reported with an app launch. */
data class AppLaunchData(
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("network_carrier") val networkCarrier: String,
    @SerializedName("device_manufacturer") val deviceManufacturer: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("device_type") val deviceType: String,
    @SerializedName("is_first_launch") val isFirstLaunch: Boolean,
    @SerializedName("language") val language: String?,
    @SerializedName("app_name") val appName: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("os_platform") val osPlatform: String,
    @SerializedName("utm_referrer") val utmReferrer: String?,
    @SerializedName("sdk_version") val sdkVersion: Int,
    @SerializedName("utm_params") val utmParams: UtmParams,
)
