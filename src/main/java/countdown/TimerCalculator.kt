package countdown

import android.annotation.SuppressLint
import com.qualaro.robin.kotlin.exceptionLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Computes the countdown digits between the current time and a live
 * start/end time.
 *
 * Returned values from [calculate] carry the prefix/suffix digit strings
 * of days, hours, minutes and seconds.
 */
class TimerCalculator {

    /**
     * Formats a Unix timestamp in seconds as `dd/M/yyyy HH:mm:ss`,
     * or returns the error text if it can't be parsed.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatTimestamp(timestamp: String): String {
        return try {
            SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Date(timestamp.toLong() * 1000))
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.toString()
        }
    }

    /**
     * Splits a number string into (prefix, suffix): its first two digits,
     * or "0" and the digit for a single-digit number.
     *
     * Examples:
     *  - `"7"`   → `("0", "7")`
     *  - `"15"`  → `("1", "5")`
     *  - `"123"` → `("1", "2")`
     */
    private fun toCountDigit(count: String): CountDigit? {
        val chunks = count.chunked(1)
        try {
            if (chunks.isNotEmpty()) {
                val size = chunks.size
                var prefix = ""
                var suffix = ""
                for (i in 0 until size) {
                    if (chunks.size >= 2) {
                        when (i) {
                            0 -> prefix = chunks[i]
                            1 -> suffix = chunks[i]
                        }
                    } else if (chunks.size == 1) {
                        when (i) {
                            0 -> {
                                prefix = "0"
                                suffix = chunks[i]
                            }
                        }
                    }
                }
                return CountDigit(prefix, suffix)
            }
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Calculates the difference between [currentTimeDate] and
     * [liveStartTimeDate], splitting each time-unit (days, hours, minutes,
     * seconds) into individual digit texts.
     *
     * @return [TimerDigits] containing the split digit texts, or `null` on error.
     */
    private fun computeTimer(
        currentTimeDate: Date,
        liveStartTimeDate: Date,
        liveEndTimeDate: Date,
    ): TimerDigits? {
        try {
            var differents: Long = 0
            var reached = false
            var liveEnd = false

            if (currentTimeDate.after(liveStartTimeDate)) {
                differents = currentTimeDate.time - liveStartTimeDate.time
                liveEnd = !liveEndTimeDate.after(currentTimeDate)
            } else {
                reached = true
                differents = liveStartTimeDate.time - currentTimeDate.time
            }

            val isDayEnabled: Boolean
            val secondsInMilli = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            val elapsedDays = differents / daysInMilli
            differents %= daysInMilli

            val elapsedHours = differents / hoursInMilli
            differents %= hoursInMilli

            val elapsedMinutes = differents / minutesInMilli
            differents %= minutesInMilli

            val elapsedSeconds = differents / secondsInMilli

            isDayEnabled = elapsedDays > 0

            // Split each value into individual digit strings
            val daySplit = toCountDigit(elapsedDays.toString())
            val hourSplit = toCountDigit(elapsedHours.toString())
            val minuteSplit = toCountDigit(elapsedMinutes.toString())
            val secondSplit = toCountDigit(elapsedSeconds.toString())

            // totalDifference keeps the milliseconds left below a full minute
            return TimerDigits(
                DayPrefix = daySplit!!.prefix,
                DaySuffix = daySplit.suffix,
                HourPrefix = hourSplit!!.prefix,
                HourSuffix = hourSplit.suffix,
                MinutePrefix = minuteSplit!!.prefix,
                MinuteSuffix = minuteSplit.suffix,
                SecondPrefix = secondSplit!!.prefix,
                SecondSuffix = secondSplit.suffix,
                totalDifference = differents,
                isReached = reached,
                isLiveEnd = liveEnd,
                isDayEnabled = isDayEnabled,
            )
        } catch (e: Exception) {
            exceptionLogger.logException(e, false)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Parses the two live timestamps and calculates the countdown difference.
     *
     * @param liveStartTimeStamp  Unix timestamp (seconds) string for stream start
     * @param liveEndTimeStamp    Unix timestamp (seconds) string for stream end
     * @return [TimerDigits] containing the individual digit texts, or `null` on error.
     */
    @SuppressLint("SimpleDateFormat")
    fun calculate(
        liveStartTimeStamp: String,
        liveEndTimeStamp: String,
    ): TimerDigits? {
        val startTimeStamp = formatTimestamp(liveStartTimeStamp)
        val endTimeStamp = formatTimestamp(liveEndTimeStamp)

        val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
        return try {
            val currentTimeDate = sdf.parse(SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Date()))
            val liveStartTimeDate = sdf.parse(startTimeStamp)
            val liveEndTimeDate = sdf.parse(endTimeStamp)
            computeTimer(currentTimeDate, liveStartTimeDate, liveEndTimeDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }
}
