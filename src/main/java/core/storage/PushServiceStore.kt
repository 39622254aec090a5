package core.storage

import android.content.Context
import app.integration.SdkInstance
import app.storage.SdkStorage

/** Which push service (e.g. "FCM") issued the token stored for an SDK instance. */
object PushServiceStore {

    private const val KEY = "push_service"

    fun setPushService(context: Context, sdkInstance: SdkInstance, service: String) {
        SdkStorage.putString(context, sdkInstance, KEY, service)
    }
}
