package core.logging

import core.runtime.DebugFlags

/**
 * @suppress
 */
internal class DefaultLogAdapter : LogAdapter {

  override fun log(
    logLevel: Int,
    tag: String,
    subTag: String,
    message: String,
    throwable: Throwable?,
  ) {
    try {
      logToAndroid(logLevel, tag, "", message, throwable)
    } catch (_: Exception) {
    }
  }

  /**
   * loggable only if debug mode is true and print logs are true
   */
  override fun isLoggable(logLevel: Int): Boolean = DebugFlags.isDebugEnabled() &&
    DebugFlags.isLoggingEnabled()
}
