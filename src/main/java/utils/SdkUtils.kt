package utils

import android.content.Context
import app.integration.SdkInstance
import app.storage.SdkStorage

/** Small checks of the SDK. */
object SdkUtils {

    /** Whether the SDK runs for the instance (its status flag, on unless switched off). */
    @JvmStatic
    fun isSdkEnabled(context: Context, sdkInstance: SdkInstance): Boolean =
        SdkStorage.getStorage(context, sdkInstance).isSdkEnabled()

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()
}
