package core.logging

import config.LogConfig
import core.runtime.DebugFlags

/**
 * @suppress
 */
internal class ConfiguredLogAdapter(
  private val logConfig: LogConfig,
) : LogAdapter {

  override fun log(
    logLevel: Int,
    tag: String,
    subTag: String,
    message: String,
    throwable: Throwable?,
  ) {
    try {
      logToAndroid(logLevel, tag, subTag, message, throwable)
    } catch (_: Exception) {
    }
  }

  /**
   * checks for debug mode true or false and this property log is true and also print logs of the flag
   */
  override fun isLoggable(logLevel: Int): Boolean =
    (logConfig.isLoggingEnabled || DebugFlags.isDebugEnabled()) &&
      logConfig.logLevel >= logLevel && DebugFlags.isLoggingEnabled()
}
