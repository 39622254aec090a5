/*
 * Keeps one StorageHolder per instance id taken from the SdkInstance meta, building it on first
 * request. Each holder bundles a DbAdapter, a KeyValueStore and a PreferenceStore built on that
 * same store. Later calls with the same id return the cached holder.
 */
package app.tracking

import android.content.Context
import app.integration.SdkInstance
import database.DbAdapter
import keyvalue.KeyValueStore
import preferences.PreferenceStore
import storage.StorageHolder

object InstanceRegistry {
    private val instances = mutableMapOf<String, StorageHolder>()

    private fun createInstance(context:Context, sdkInstance: SdkInstance):StorageHolder{
        // The one KeyValueStore is shared by the holder and its PreferenceStore.
        val kvStore = KeyValueStore(context,sdkInstance)
        return StorageHolder(
            dbAdapter = createStorage(context,sdkInstance),
            keyValueStore = kvStore,
            preference = PreferenceStore(kvStore,sdkInstance)
        )
    }

    fun getInstance(context: Context, sdkInstance: SdkInstance): StorageHolder{
        var instance: StorageHolder? = instances[sdkInstance.getInstanceMeta().getInstanceId()]
        if (instance == null){
            synchronized(InstanceRegistry::class.java){
                // The repeat lookup inside the lock stops two threads that both missed from
                // building separate holders for one id.
                instance = instances[sdkInstance.getInstanceMeta().getInstanceId()]
                if (instance == null){
                    instance = createInstance(context,sdkInstance)
                }
                instances[sdkInstance.getInstanceMeta().getInstanceId()] = instance!!
            }
        }
        return instance!!
    }
    fun createStorage(context: Context,sdkInstance: SdkInstance): DbAdapter{
        return DbAdapter(context,sdkInstance.getInstanceMeta())
    }
}
