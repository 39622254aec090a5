package stats

/** Call-quality figures of one user of a live video channel, as the video engine reports them. */
abstract class StatsData {
    var uid: Int = 0
    var sendQuality: String = ""
        private set
    var recvQuality: String = ""
        private set

    fun setSendQuality(quality: String) {
        sendQuality = quality
    }

    fun setRecvQuality(quality: String) {
        recvQuality = quality
    }
}
