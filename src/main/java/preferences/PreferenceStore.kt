package preferences

import app.integration.DevicePreferences
import app.integration.SdkInstance
import app.integration.SyncConfig
import keyvalue.KeyValueStore

/** The settings of one SDK instance, kept in its key/value store. */
class PreferenceStore(private val kvStore: KeyValueStore, private val sdkInstance: SdkInstance) {

    /** Whether the SDK runs for this instance (on until switched off). */
    var isSdkEnabled: Boolean
        get() = kvStore.getBoolean("sdk_enabled", true)
        set(value) = kvStore.putBoolean("sdk_enabled", value)

    var devicePreferences: DevicePreferences
        get() = DevicePreferences(kvStore.getBoolean("data_tracking_opted_out", false))
        set(value) = kvStore.putBoolean("data_tracking_opted_out", value.isDataTrackingOptedOut)

    /** When the data points were last flushed, and the interval of the periodic flush. */
    var syncConfig: SyncConfig
        get() = SyncConfig(kvStore.getLong("last_sync_time", 0L), kvStore.getLong("sync_interval", SYNC_INTERVAL))
        set(value) {
            kvStore.putLong("last_sync_time", value.lastSyncTime)
            kvStore.putLong("sync_interval", value.syncInterval)
        }

    companion object {
        /** Default interval of the periodic flush (milliseconds). */
        const val SYNC_INTERVAL = 15 * 60 * 1000L
    }
}
