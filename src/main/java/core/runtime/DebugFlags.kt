package core.runtime

/**
 * Process-wide switches of the SDK's log output: debug mode (the app's debug build or a developer switch)
 * and whether log lines are printed at all.
 */
object DebugFlags {

    @Volatile
    private var debugEnabled: Boolean = false

    @Volatile
    private var loggingEnabled: Boolean = true

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun isLoggingEnabled(): Boolean = loggingEnabled

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }
}
