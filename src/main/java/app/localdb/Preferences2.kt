package app.localdb

/**
 * Static access to the app's key/value store ([prefs.PreferenceManager2]): string and flag helpers used by
 * the Java and Kotlin code (selected language/currency, saved credentials, tokens, mode flags).
 */
object Preferences2 {

    /** The underlying typed store. */
    @JvmField
    val PreferenceManager2 = prefs.PreferenceManager2

    /** The same store, for callers that name it PreferenceManager. */
    @JvmField
    val PreferenceManager = prefs.PreferenceManager2

    @JvmStatic
    fun put(key: String, value: Any?) = PreferenceManager2.put(key, value)

    @JvmStatic
    fun get(key: String, default: Any?): Any? = PreferenceManager2.get(key, default)

    /** Preferences2[key] = value */
    @JvmStatic
    operator fun set(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun save(key: String, data: Any?) = put(key, data)

    @JvmStatic
    fun saveValue(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun putValue(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun getValue(key: String, default: Any?): Any? = get(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    /** The stored value as a string, "" when absent. */
    @JvmStatic
    fun getString(key: String): String = get(key, null)?.toString() ?: ""

    @JvmStatic
    fun getString(key: String, default: String?): Any? = get(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)

    /** The stored flag, false when absent (a stored "true" string counts as true). */
    @JvmStatic
    fun getBoolean(key: String): Boolean = when (val v = get(key, false)) {
        is Boolean -> v
        else -> v.toString().toBoolean()
    }

    @JvmStatic
    fun fetchFlag(key: String): Boolean = getBoolean(key)

    @JvmStatic
    @JvmOverloads
    fun fetchValue(key: String, default: String = ""): String = get(key, default)?.toString() ?: default

    /** The stored string, or null when absent. */
    @JvmStatic
    fun fetchStoredValue(key: String): String? = get(key, null)?.toString()
}
