/*
 * Logger sends each message to its own set of adapters, and builds the message text only for
 * adapters whose isLoggable accepts the level. The companion offers a static path through one
 * shared LogDispatcher that starts with a DefaultLogAdapter.
 */
package core.logging

import java.util.Collections

internal class Logger private constructor(
  private val tag: String,
  private val subTag: String,
  private val configuredAdapters: Set<LogAdapter>,
) {
  // Synchronized, insertion-ordered set of adapters; duplicates are ignored
  private val adapters = Collections.synchronizedSet(LinkedHashSet<LogAdapter>())
    .apply { addAll(configuredAdapters) }

  fun addAdapter(adapter: LogAdapter) {
    try {
      // Any exception from add is caught and dropped, so a failed registration leaves no trace.
      adapters.add(adapter)
    } catch (_: Exception) {
    }
  }

  /**
   * checks if the logger is loggable and logs the values created , using the message lambda
   */
  fun dispatch(
    level: Int = 5,
    throwable: Throwable? = null,
    message: () -> String,
  ) {
    try {
      // A synchronized set must be locked by hand while it is iterated; addAdapter calls from
      // other threads wait until the loop ends.
      synchronized(adapters) {
        adapters.forEach { adapter ->
          if (adapter.isLoggable(level)) {
            // The message lambda runs again for each accepting adapter, not once per dispatch.
            adapter.log(level, tag, subTag, message(), throwable)
          }
        }
      }
    } catch (_: Exception) {
    }
  }

  fun logVerbose(message: () -> String) {
    dispatch(message = message)
  }

  companion object {

    private val globalDispatcher = LogDispatcher().apply {
      addAdapter(DefaultLogAdapter())
    }

    @JvmStatic
    fun log(
      level: Int = 5,
      throwable: Throwable? = null,
      message: () -> String,
    ) {
      globalDispatcher.log(level, throwable, message)
    }

    fun logVerbose(message: () -> String) {
      log(message = message)
    }

    fun createLogger(
      tag: String,
      subTag: String,
      adapters: Set<LogAdapter>,
    ): Logger = Logger(tag, subTag, adapters)
  }
}
