// Stands in for the NTP clock interface of the kronos library (com.lyft.kronos.KronosClock, served, but under
// other member names there): the latest time snapshot (NTP time, or the fallback clock's before a sync), a
// background re-sync, the time since boot, and shutting the sync service down.
package timing

import com.lyft.kronos.KronosTime

interface TrustedClock {
    fun snapshot(): KronosTime

    fun refresh()

    fun elapsedRealtime(): Long

    fun shutdown()
}
