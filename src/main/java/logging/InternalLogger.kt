package logging

/** Logger for the SDK's own problems (as opposed to the app's logs). */
interface InternalLogger {
    fun log(level: Int, message: String, throwable: Throwable? = null)
}
