package core.logging

import android.content.Context
import app.integration.SdkInstance
import core.remotelog.LogPayload
import core.remotelog.RemoteLog
import core.runtime.ThreadPools
import app.storage.SdkStorage
import core.utils.currentTime
import java.util.Collections
import java.util.concurrent.Executors

/**
 * @suppress
 */
internal class AsyncLogAdapter constructor(
  private val context: Context,
  private val sdkInstance: SdkInstance,
) : LogAdapter {

  // Buffered log entries waiting to be persisted
  private val pendingLogs = Collections.synchronizedList(ArrayList<RemoteLog>())

  // Define a counter to track the number of pending events
  private var pendingCount = 0

  /**
   * Guards pendingCount together with the copy-and-clear of pendingLogs.
   */
  private val lock = Any()

  // Single threaded executor that buffers the log entries
  private val executor = Executors.newSingleThreadExecutor()

  private fun writeLog(logLevel: Int, logMessage: String, throwable: Throwable?) {
    synchronized(lock) {
      try {
        // Blank messages are dropped and do not count toward the batch of 30.
        if (!logMessage.isBlank()) {
          val remoteLog = RemoteLog(
            LogLevels.levelNamesByValue[logLevel] ?: "verbose",
            currentTime(),
            LogPayload(logMessage, stackTraceToString(throwable)),
          )
          pendingLogs.add(remoteLog)

          // persist in batches of 30 entries
          if (++pendingCount == 30) {
            flushPending()
          }
        }
      } catch (e: Exception) {
      }
    }
  }

  /**
   * copies and clears the pending logs, resets the counter and hands the copy to storage
   */
  private fun flushPending() {
    // Copies before clearing so the storage task gets a list that later adds and clears never
    // touch; callers must hold lock.
    val eventsToFlush = ArrayList(pendingLogs)

    pendingCount = 0
    pendingLogs.clear()

    // hand the batch to storage
    uploadLogs(eventsToFlush)
  }

  /**
   * Submits a task to the shared thread pool that passes the logs to storeLogs in storage
   */
  private fun uploadLogs(logList: List<RemoteLog>) {
    // Skips empty batches, so flush() with nothing pending submits no task.
    if (logList.isEmpty()) return
    try {
      val task = Runnable {
        try {
          SdkStorage.getStorage(context, sdkInstance).storeLogs(logList)
        } catch (e: Exception) {
        }
      }
      ThreadPools.Default.executor.submit(task)
    } catch (e: Exception) {
    }
  }

  override fun log(
    logLevel: Int,
    tag: String,
    subTag: String,
    message: String,
    throwable: Throwable?,
  ) {
    // Runs writeLog off the caller's thread, and the single-thread executor keeps entries in
    // submission order.
    val task = Runnable { writeLog(logLevel, message, throwable) }
    executor.submit(task)
  }

  /**
   * A level passes only when the configured logLevel is at or above it.
   */
  override fun isLoggable(
    logLevel: Int,
  ): Boolean = sdkInstance.coreConfig.logConfig.isLoggingEnabled &&
    sdkInstance.coreConfig.logConfig.logLevel >= logLevel

  fun flush() {
    synchronized(lock) {
      flushPending()
    }
  }
}
