/*
 * Wraps a private SharedPreferences file named after the instance id, so instances with different
 * ids keep separate keys. Each getter returns the given default when the key is absent.
 */
package keyvalue

import android.content.Context
import app.integration.SdkInstance

/** Key/value store of one SDK instance (tokens, sync times, flags), kept in the instance's preference file. */
class KeyValueStore(context: Context, sdkInstance: SdkInstance) {

    private val prefs = context.getSharedPreferences(
        "sdk_kv_" + sdkInstance.getInstanceMeta().getInstanceId(), Context.MODE_PRIVATE
    )

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
