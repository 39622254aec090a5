package prefs

import android.content.Context
import android.content.SharedPreferences
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * The app's key/value store (one SharedPreferences file). Values keep their type: Boolean, Int, Long, Float
 * and String are stored as such, anything else as its toString(). Reading gives the stored value, or the
 * default when the key is absent.
 */
object PreferenceManager2 {
    private const val FILE = "qualaro_preferences"

    private fun prefs(): SharedPreferences =
        MyApplicationKt.instance.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        prefs().edit().apply {
            when (value) {
                null -> remove(key)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    @JvmStatic
    fun get(key: String, default: Any?): Any? = prefs().all[key] ?: default

    @JvmStatic
    fun contains(key: String): Boolean = prefs().contains(key)

    @JvmStatic
    fun remove(key: String) = prefs().edit().remove(key).apply()

    // The same two operations under the other names the callers use.
    @JvmStatic
    fun setPreference(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun getPreference(key: String, default: Any?): Any? = get(key, default)

    @JvmStatic
    fun putValue(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun getValue(key: String, default: Any?): Any? = get(key, default)

    @JvmStatic
    fun save(key: String, data: Any?) = put(key, data)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun setString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun getString(key: String, default: String?): Any? = get(key, default)
}
