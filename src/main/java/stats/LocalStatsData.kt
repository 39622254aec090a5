/*
 * Holds the local user's latest call figures, which start at zero; outside the class each one can
 * be read freely but changed only through its matching setX method.
 */
package stats

/** The local user's figures of a live video channel (delays, bitrates, CPU use, packet loss). */
class LocalStatsData : StatsData() {
    var lastMileDelay = 0; private set
    var videoSendBitrate = 0; private set
    var videoRecvBitrate = 0; private set
    var audioSendBitrate = 0; private set
    var audioRecvBitrate = 0; private set
    /**
     * The two CPU figures are Doubles, while the delays, bitrates and loss rates are whole
     * numbers.
     */
    var cpuAppUsage = 0.0; private set
    var cpuTotalUsage = 0.0; private set
    var sendLossRate = 0; private set
    var recvLossRate = 0; private set

    fun setLastMileDelay(value: Int) { lastMileDelay = value }
    fun setVideoSendBitrate(value: Int) { videoSendBitrate = value }
    fun setVideoRecvBitrate(value: Int) { videoRecvBitrate = value }
    fun setAudioSendBitrate(value: Int) { audioSendBitrate = value }
    fun setAudioRecvBitrate(value: Int) { audioRecvBitrate = value }
    fun setCpuAppUsage(value: Double) { cpuAppUsage = value }
    fun setCpuTotalUsage(value: Double) { cpuTotalUsage = value }
    fun setSendLossRate(value: Int) { sendLossRate = value }
    fun setRecvLossRate(value: Int) { recvLossRate = value }
}
