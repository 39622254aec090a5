/*
 * Sink contract: callers check isLoggable for a numeric level, then log receives the entry.
 */
package core.logging

internal interface LogAdapter {

  fun log(
    logLevel: Int,
    tag: String,
    subTag: String,
    message: String,
    throwable: Throwable?,
  )

  fun isLoggable(logLevel: Int): Boolean
}
