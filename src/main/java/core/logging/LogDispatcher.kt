package core.logging

/**
 * @suppress
 */
internal class LogDispatcher {

  private val adapters = HashSet<LogAdapter>()

  fun addAdapter(logAdapter: LogAdapter) {
    try {
      adapters.add(logAdapter)
    } catch (_: Exception) {
    }
  }

  /**
   * checks if the logger is loggable and logs the values created , using the message lambda
   */
  fun log(
    logLevel: Int,
    throwable: Throwable?,
    message: () -> String,
  ) {
    try {
      adapters.forEach { logAdapter ->
        if (logAdapter.isLoggable(logLevel)) logAdapter.log(logLevel, "AppSdk", "", message(), throwable)
      }
    } catch (_: Exception) {
    }
  }
}
