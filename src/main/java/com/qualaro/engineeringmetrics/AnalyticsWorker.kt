/*
 * A WorkManager job that logs one home-screen session event with a loaded-pages value of 7, then
 * reports success.
 */
package com.qualaro.engineeringmetrics

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.api.Screen
import analytics2.AnalyticsKeys

class AnalyticsWorker (
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        Analytics.logSessionEvent(
            Screen.HOME.key, AnalyticsKeys.LOADED_PAGES.key to 7,
        )
        // Success is returned whatever the logging call did, so no retry is requested.
        return Result.success()
    }
}
