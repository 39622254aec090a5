package preferences

import prefs.PreferenceManager2

/** Read/write access to the app's key/value store (the values saved through [PreferenceManager2]). */
class Preferences {
    companion object {
        /** The value stored under [key], or [default] when there is none. */
        @JvmStatic
        fun get(key: String, default: Any?): Any? = PreferenceManager2.get(key, default)

        @JvmStatic
        fun put(key: String, value: Any?) = PreferenceManager2.put(key, value)

        @JvmStatic
        fun putBoolean(key: String, value: Boolean) = PreferenceManager2.put(key, value)

        /** The string stored under [key] ("" when there is none). */
        @JvmStatic
        fun getString(key: String): String = PreferenceManager2.get(key, null)?.toString() ?: ""
    }
}
