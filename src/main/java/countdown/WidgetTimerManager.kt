/*
 * Keeps each widget's active flag for one page in step with its start and end time, re-evaluating
 * every second on the main thread and writing the result through the view model. observeData
 * starts the flow: every non-empty list from widgetTimers goes to scheduleTick, which builds the
 * shared runnable and posts its first tick. ON_DESTROY of the activity clears the handler's queue,
 * which stops the ticks. Times are Unix-second strings; isTimeReached compares them with the
 * current time, and isExpired applies the same window rule to one start/end pair.
 */
package countdown

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.qualaro.robin.kotlin.exceptionLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.viewmodel.WidgetTimerViewModel
import entity.WidgetTimer

class WidgetTimerManager {

    /**
     * Bound to the main looper, so ticks run on the UI thread; the destroy observer clears this
     * same handler.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * lateinit and reassigned by every scheduleTick call, so it must be set before anything posts
     * or removes it.
     */
    private lateinit var mRunnable: Runnable

    /**
     * Strict comparison: a start time equal to the current second counts as not yet started.
     */
    private fun hasStarted(
        currentTimeDate: Date,
        widgetStartTimeDate: Date?
    ): Boolean = currentTimeDate.after(widgetStartTimeDate)

    /**
     * Seconds are multiplied by 1000 for Date; non-numeric input such as "null" returns the
     * exception text, which then fails to parse in isTimeReached.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTimestamp(timestamp: String): String {
        return try {
            val millisecond: Long = timestamp.toLong() * 1000
            val dateSdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            dateSdf.format(Date(millisecond))
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * When threadStart is false the runnable runs once and then removes itself; otherwise it
     * repeats every second.
     */
    private fun scheduleTick(
        widgetData: List<WidgetTimer>,
        widgetTimerViewModel: WidgetTimerViewModel,
        threadStart: Boolean,
        pageTitle: String
    ) {
        try {
            var widgetStatus = false;
            mRunnable = Runnable {
                // Keeps ticking every second while threadStart is set
                if (threadStart) {
                    // Reposting before the widget loop keeps the next tick scheduled one second
                    // on, whatever the loop costs.
                    handler.postDelayed(mRunnable, 1000)
                } else {
                    handler.removeCallbacks(mRunnable);
                }
                // A widget is active between its start and end time
                for (widgetTimer in widgetData) {
                    // Case-sensitive match, so only widgets of this exact page title are updated.
                    if (widgetTimer.pageTitle.equals(pageTitle, false)) {
                        // With a start time the widget is active from the start, and also before
                        // the end when an end is set; for example, start passed and end still
                        // ahead gives true.
                        if (!widgetTimer.startTime.equals(null, false)) {
                            widgetStatus = isTimeReached(widgetTimer.startTime)
                            if (widgetStatus && !widgetTimer.endTime.equals(null, false)) {
                                widgetStatus = !isTimeReached(widgetTimer.endTime)
                            }
                            widgetTimerViewModel.insert(
                                WidgetTimer(
                                    widgetTimer.id,
                                    widgetTimer.position,
                                    widgetTimer.title,
                                    widgetTimer.type,
                                    widgetTimer.startTime,
                                    widgetTimer.endTime,
                                    widgetTimer.pageTitle,
                                    widgetStatus
                                )
                            )
                        } else if (!widgetTimer.endTime.equals(null, false)) {
                            // With only an end time the widget stays active until that end passes.
                            widgetStatus = !isTimeReached(widgetTimer.endTime)
                            val widgetTimerObj = WidgetTimer(
                                widgetTimer.id,
                                widgetTimer.position,
                                widgetTimer.title,
                                widgetTimer.type,
                                widgetTimer.startTime,
                                widgetTimer.endTime,
                                widgetTimer.pageTitle,
                                widgetStatus
                            )
                            widgetTimerViewModel.insert(widgetTimerObj)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.printStackTrace()
        }
        // The first tick fires one second after scheduling, not immediately.
        handler.postDelayed(mRunnable, 1000)
    }

    /**
     * Returns true only while the current time lies inside the given window: start passed (or
     * absent) and end not yet passed (or absent); both null gives false.
     */
    fun isExpired(startTime: String?, endTime: String?): Boolean {
        var isTimeReached = false;
        try {
            // equals(null, false) is true only when the string itself is null.
            if (!startTime.equals(null, false)) {
                isTimeReached = isTimeReached(startTime)
                // A start still ahead returns false at once; a passed start with no end returns
                // true.
                if (!isTimeReached || endTime.equals(null, false)) {
                    return isTimeReached;
                }
                isTimeReached = isTimeReached(endTime)
            } else {
                if (endTime.equals(null, false)) {
                    return isTimeReached;
                }
                isTimeReached = isTimeReached(endTime)
            }
            // Inverts the end check, so an end still in the future yields true.
            isTimeReached = !isTimeReached
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.printStackTrace()
        }
        return isTimeReached;
    }

    /**
     * A null argument becomes "null" via toString, which fails to parse, so the method returns
     * false.
     */
    @SuppressLint("SimpleDateFormat")
    fun isTimeReached(widgetData: String?): Boolean {
        var hasStarted = false;
        try {
            val widgetStartTimeStamp: String = formatTimestamp(widgetData.toString())
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            try {
                // Formatting and reparsing the current time drops milliseconds, so both sides
                // compare at whole-second precision in the default time zone.
                val currentTimeDate: Date =
                    sdf.parse(SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Date()))
                val widgetStartTimeDate: Date = sdf.parse(widgetStartTimeStamp)
                hasStarted = hasStarted(currentTimeDate, widgetStartTimeDate)
            } catch (e: ParseException) {
                exceptionLogger.logException(e, false)
                e.printStackTrace()
            }
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.printStackTrace()
        }
        return hasStarted;
    }

    fun observeData(
        fragmentActivity: FragmentActivity,
        widgetTimerViewModel: WidgetTimerViewModel,
        threadStart: Boolean,
        pageTitle: String
    ) {
        // Each call adds another observer; it only clears callbacks and does not remove itself.
        fragmentActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Passing null removes every pending post on this handler, ending the tick chain.
                handler.removeCallbacksAndMessages(null)
            }
        })
        widgetTimerViewModel.widgetTimers.observe(fragmentActivity) { widgetData ->
            try {
                // An empty list schedules nothing and leaves any running ticks in place.
                if (widgetData.isNotEmpty()) {
                    scheduleTick(widgetData, widgetTimerViewModel, threadStart, pageTitle)
                }
            } catch (e: Exception) {
                exceptionLogger.logException(e, false)
                e.printStackTrace()
            }
        }
    }
}
