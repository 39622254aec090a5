package stats

/** A remote user's (the host's) figures of a live video channel: video size, frame rate and audio delays. */
class RemoteStatsData : StatsData() {
    var width = 0; private set
    var height = 0; private set
    var frameRate = 0; private set
    var videoDelay = 0; private set
    var audioNetDelay = 0; private set
    var audioJitterBufferDelay = 0; private set
    var audioLossRate = 0; private set
    var audioQuality: String = ""; private set

    fun setWidth(value: Int) { width = value }
    fun setHeight(value: Int) { height = value }
    fun setFrameRate(value: Int) { frameRate = value }
    fun setVideoDelay(value: Int) { videoDelay = value }
    fun setAudioNetDelay(value: Int) { audioNetDelay = value }
    fun setAudioJitterBufferDelay(value: Int) { audioJitterBufferDelay = value }
    fun setAudioLossRate(value: Int) { audioLossRate = value }
    fun setAudioQuality(value: String) { audioQuality = value }
}
