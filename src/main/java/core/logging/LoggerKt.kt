/*
 * Writes entries to Android's Log at the priority that matches the level, splits debug and verbose
 * text into pieces of 4000 characters, and turns a throwable into stack-trace text.
 */
package core.logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

internal fun stackTraceToString(tr: Throwable?): String {
  if (tr == null) {
    return ""
  }
  var ex: Throwable? = tr
  // Walks the whole cause chain, so an UnknownHostException nested at any depth makes the result
  // an empty string.
  while (ex != null) {
    // no need to print stack trace for UnknownHostException
    if (ex is UnknownHostException) {
      return ""
    }
    ex = ex.cause
  }
  val sw = StringWriter()
  val pw = PrintWriter(sw)
  tr.printStackTrace(pw)
  pw.flush()
  return sw.toString()
}

private fun debugChunked(logTag: String, logMessage: String) {
  if (logMessage.length > 4000) {
    Log.d(logTag, logMessage.substring(0, 4000))
    // Recurses on the rest of the text; for example, 9000 characters are written as 4000, 4000 and
    // 1000.
    debugChunked(logTag, logMessage.substring(4000))
  } else {
    Log.d(logTag, logMessage)
  }
}

internal fun logToAndroid(
  logLevel: Int,
  tag: String,
  subTag: String,
  message: String,
  throwable: Throwable?,
) {
  val totalLogMessage = if (!subTag.isBlank()) "$subTag $message" else message
  // A blank message returns before anything is logged, even when a subTag or throwable is present;
  // level 0 and levels above 5 match no branch, and only level 1 passes the throwable on.
  if (message.isBlank()) return

  // 1 error, 2 warn, 3 info, 4 debug, 5 verbose
  when (logLevel) {
    1 -> {
      if (throwable != null) {
        Log.e(tag, totalLogMessage, throwable)
      } else {
        Log.e(tag, totalLogMessage)
      }
    }
    2 -> Log.w(tag, totalLogMessage)
    3 -> Log.i(tag, totalLogMessage)
    4 -> debugChunked(tag, totalLogMessage)
    5 -> verboseChunked(tag, totalLogMessage)
  }
}

private fun verboseChunked(logTag: String, logMessage: String) {
  if (logMessage.length > 4000) {
    Log.v(logTag, logMessage.substring(0, 4000))
    verboseChunked(logTag, logMessage.substring(4000))
  } else {
    Log.v(logTag, logMessage)
  }
}
