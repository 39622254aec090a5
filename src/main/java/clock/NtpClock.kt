/*
 * Adapts a KronosClock to TrustedClock: snapshots use the NTP time when getCurrentTime returns
 * one, otherwise the fallback clock's current time with a null second field, and elapsed realtime
 * always comes from the fallback clock.
 */
package clock

import com.lyft.kronos.KronosTime as ClockSnapshot
import com.lyft.kronos.KronosClock
import timing.ClockSource
import timing.TrustedClock

internal class NtpClock(
    private val ntpService: KronosClock,
    private val fallbackClock: ClockSource,
) : TrustedClock {
    override fun snapshot(): ClockSnapshot {
        return ntpService.getCurrentTime() ?: ClockSnapshot(fallbackClock.currentTime(), null)
    }

    override fun refresh() {
        ntpService.syncInBackground()
    }

    override fun elapsedRealtime(): Long = fallbackClock.elapsedRealtime()

    override fun shutdown() {
        ntpService.shutdown()
    }
}
