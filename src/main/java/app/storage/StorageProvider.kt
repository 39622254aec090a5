package app.storage

import android.content.Context
import app.integration.IntegrationState
import app.integration.SdkInstance
import app.push.PushToken
import app.tracking.InstanceRegistry

/**
 * Hands out the storage of each SDK instance ([SdkStorage]'s companion, also reached as SdkStorage.instance): its
 * repository, event store and components, one of each per instance id.
 */
open class StorageProvider {

    private val storages = HashMap<String, InstanceStorage>()
    private val eventStores = HashMap<String, EventStore>()
    private val components = HashMap<String, SdkComponents>()

    val instance: StorageProvider
        get() = this

    @Synchronized
    fun getStorage(context: Context, sdkInstance: SdkInstance): InstanceStorage =
        storages.getOrPut(sdkInstance.getInstanceMeta().getInstanceId()) {
            InstanceStorage(InstanceRegistry.getInstance(context.applicationContext, sdkInstance))
        }

    fun getDataStore(context: Context, sdkInstance: SdkInstance): InstanceStorage = getStorage(context, sdkInstance)

    fun getTrafficStorage(context: Context, sdkInstance: SdkInstance): InstanceStorage = getStorage(context, sdkInstance)

    @Synchronized
    fun getEventStore(context: Context, sdkInstance: SdkInstance): EventStore =
        eventStores.getOrPut(sdkInstance.getInstanceMeta().getInstanceId()) { EventStore() }

    @Synchronized
    fun getComponents(sdkInstance: SdkInstance): SdkComponents =
        components.getOrPut(sdkInstance.getInstanceMeta().getInstanceId()) { SdkComponents(sdkInstance) }

    /** The FCM token stored for the instance. */
    fun getTokenData(context: Context, sdkInstance: SdkInstance): PushToken =
        PushToken(getStorage(context, sdkInstance).getToken(InstanceStorage.KEY_FCM_TOKEN), "FCM")

    /** Push token registration runs while the SDK is enabled for the instance. */
    fun getState(context: Context, sdkInstance: SdkInstance): IntegrationState =
        if (getStorage(context, sdkInstance).isSdkEnabled()) IntegrationState.ENABLED else IntegrationState.DISABLED

    fun putString(context: Context, sdkInstance: SdkInstance, key: String, value: String) =
        getStorage(context, sdkInstance).storeToken(key, value)
}
