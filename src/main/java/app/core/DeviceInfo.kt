package app.core

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class DeviceInfo {

    /** The device type. */
    val deviceType: String get() = "MOBILE"

    /** The name of the network operator. Returns "unknown" if not retrievable. */
    fun getNetworkOperator(mContext: Context): String {
        val telephonyManager: TelephonyManager? =
            mContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.networkOperatorName ?: "unknown"
    }

    /** The manufacturer of the device. */
    val manufacturer: String get() = Build.MANUFACTURER

    /** The model of the device. */
    val model: String get() = Build.MODEL

    /** The platform name (Android). */
    val platform: String get() = "ANDROID"

    /** The Android OS version of the device. */
    val osVersion: String get() = Build.VERSION.RELEASE

    /** The Android OS name. */
    val osName: String get() = "ANDROID"

    /** The Android SDK / API level. */
    val sdkVersion: Int get() = Build.VERSION.SDK_INT

    /** The app version. */
    val appVersion: String get() = "2.6"

    /** The numeric version code. */
    val versionCode: Int get() = 17
}
