/*
 * Backs ClockSource with device clocks: wall-clock milliseconds, and milliseconds since boot
 * including sleep.
 */
package clock

import android.os.SystemClock
import timing.ClockSource

internal class SystemClockSource : ClockSource {
    override fun currentTime(): Long = System.currentTimeMillis()

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
