/*
 * Callback contract for three app lifecycle stages, each receiving a context and SDK instance.
 */
package lifecycle

import android.content.Context
import app.integration.SdkInstance

interface AppLifecycleListener {
    fun onAppInit(context: Context, sdkInstance: SdkInstance)
    fun onAppStart(context: Context, sdkInstance: SdkInstance)
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)
}
