/*
 * Keeps one LiveData list of all widget timers, fetched from the DAO when the repository is built,
 * and performs blocking writes. saveWidgetTimer first looks up rows matching the timer's start and
 * end times, then updates or inserts.
 */
package app.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import dao.WidgetTimerDao
import entity.WidgetTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WidgetTimerRepository(private val widgetTimerDao: WidgetTimerDao){
    /**
     * Every call to getWidgetTimers returns this same instance.
     */
    private val widgetTimers: LiveData<List<WidgetTimer>> = widgetTimerDao.getAllWidgetTimers()

    @WorkerThread
    fun deleteAll() {
        // runBlocking holds the calling thread until the DAO's deleteAll returns.
        runBlocking {
            widgetTimerDao.deleteAll()
        }
    }

    fun getWidgetTimers(): LiveData<List<WidgetTimer>> {
        return widgetTimers
    }

    @WorkerThread
    fun saveWidgetTimers(widgetTimerList: List<WidgetTimer>) {
        widgetTimerDao.insertAll(widgetTimerList)
    }

    @WorkerThread
    fun saveWidgetTimer(widgetTimer: WidgetTimer) {
        val list = widgetTimerDao.findWidgetTimers(
            widgetTimer.startTime,
            widgetTimer.endTime
        )
        if (list.isNotEmpty()) {
            list.forEach {
                // Each matching row whose widget id, key or value differs triggers one update call
                // with the same five arguments, so two differing rows mean two identical updates.
                if ((it.widgetId != widgetTimer.widgetId) ||
                    (it.timerKey != widgetTimer.timerKey) ||
                    (it.timerValue != widgetTimer.timerValue)
                ) {
                    widgetTimerDao.update(
                        widgetTimer.widgetId,
                        widgetTimer.timerKey,
                        widgetTimer.timerValue,
                        widgetTimer.startTime,
                        widgetTimer.endTime
                    )
                }
            }
        } else {
            // Runs only when no row shares this start and end time.
            widgetTimerDao.insert(widgetTimer)
        }
    }


}
