package helper

import stats.LocalStatsData
import stats.RemoteStatsData
import stats.StatsData

/**
 * Keeps the call-quality figures of the users of a live video channel while their display is enabled: uid 0 is
 * the local user, the others remote users (the host). The engine's statistics callbacks fill them.
 */
class LiveVideoHelper {
    private val stats = LinkedHashMap<Int, StatsData>()
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun enableStats(enable: Boolean) {
        enabled = enable
    }

    /** Starts keeping the figures of [uid] (the local user when [isLocal]). */
    fun addUserStats(uid: Int, isLocal: Boolean) {
        if (stats.containsKey(uid)) return
        stats[uid] = (if (isLocal) LocalStatsData() else RemoteStatsData()).also { it.uid = uid }
    }

    fun removeUserStats(uid: Int) {
        stats.remove(uid)
    }

    fun getStatsData(uid: Int): StatsData? = stats[uid]

    /** The name of an engine quality rating (0 unknown .. 6 down). */
    fun getQualityName(quality: Int): String = when (quality) {
        1 -> "Excellent"
        2 -> "Good"
        3 -> "Poor"
        4 -> "Bad"
        5 -> "Very bad"
        6 -> "Down"
        else -> "Unknown"
    }
}
