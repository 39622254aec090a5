package clock

import com.lyft.kronos.internal.ntp.g_2
import timing.ClockSnapshot
import timing.ClockSource
import timing.TrustedClock

internal class NtpClock(
    private val ntpService: g_2,
    private val fallbackClock: ClockSource,
) : TrustedClock {
    override fun snapshot(): ClockSnapshot {
        return ntpService.c() ?: ClockSnapshot(fallbackClock.currentTime(), null)
    }

    override fun refresh() {
        ntpService.b()
    }

    override fun elapsedRealtime(): Long = fallbackClock.elapsedRealtime()

    override fun shutdown() {
        ntpService.shutdown()
    }
}
