// Stands in for the clock interface of the kronos NTP library (com.lyft.kronos.Clock, served, but under other
// member names there): the wall-clock time and the time since boot, in milliseconds.
package timing

interface ClockSource {
    fun currentTime(): Long

    fun elapsedRealtime(): Long
}
