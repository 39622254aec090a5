/*
 * Bridges Agora RTC engine events into the app. Lifecycle events (user offline, channel left,
 * rejoin, network quality, remote video state) go to the lambdas passed to the constructor.
 * Statistics events write into stats objects held by the view model's helper. Those writes happen
 * only while helper.isEnabled() returns true. Local figures live under key 0, and each remote
 * user's figures are looked up by that user's uid.
 */
package app.viewmodel

import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.IRtcEngineEventHandler.RemoteAudioStats
import io.agora.rtc2.IRtcEngineEventHandler.RemoteVideoStats
import io.agora.rtc2.IRtcEngineEventHandler.RtcStats
import stats.LocalStatsData
import stats.RemoteStatsData

class AgoraStatsHandler(private val userOfflineCallback: (Int, Int) -> Unit, private val leaveChannelCallback: (RtcStats) -> Unit, private val viewModel: LiveVideoViewModel, private val networkQualityCallback: (Int, Int) -> Unit, private val rejoinChannelCallback: (Int, Int) -> Unit, private val remoteVideoJoinedCallback: (Int) -> Unit, private val remoteVideoStateCallback: (Int, Int) -> Unit) :
    IRtcEngineEventHandler() {

    override fun onUserOffline(uid: Int, reason: Int) {

        userOfflineCallback.invoke(uid, reason)
    }

    override fun onLeaveChannel(stats: RtcStats) {
        leaveChannelCallback(stats)
    }

    /**
     * Copies the session-wide totals into the local entry. It reads the entry under key 0 rather
     * than a real uid.
     */
    override fun onRtcStats(stats: RtcStats) {
        if (!viewModel.helper.isEnabled()) return
        val localStats = viewModel.helper.getStatsData(0) as LocalStatsData
        localStats.setLastMileDelay(stats.lastmileDelay)
        localStats.setVideoSendBitrate(stats.txVideoKBitRate)
        localStats.setVideoRecvBitrate(stats.rxVideoKBitRate)
        localStats.setAudioSendBitrate(stats.txAudioKBitRate)
        localStats.setAudioRecvBitrate(stats.rxAudioKBitRate)
        localStats.setCpuAppUsage(stats.cpuAppUsage)
        localStats.setCpuTotalUsage(stats.cpuAppUsage)
        localStats.setSendLossRate(stats.txPacketLossRate)
        localStats.setRecvLossRate(stats.rxPacketLossRate)
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        // The quality callback runs before the enabled check, so callers get quality updates even
        // when stats collection is off.
        networkQualityCallback.invoke(txQuality, rxQuality)
        if (!viewModel.helper.isEnabled()) return
        // Unlike the other stats handlers, a uid with no entry is skipped quietly instead of being
        // cast.
        val stats = viewModel.helper.getStatsData(uid) ?: return
        stats.setSendQuality(viewModel.helper.getQualityName(txQuality))
        stats.setRecvQuality(viewModel.helper.getQualityName(rxQuality))
    }

    override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onRejoinChannelSuccess(channel, uid, elapsed)
        rejoinChannelCallback.invoke(uid, elapsed)
    }

    override fun onRemoteVideoStats(stats: RemoteVideoStats) {
        if (!viewModel.helper.isEnabled()) return
        // Each remote user's video figures go into the entry keyed by the sending uid.
        val remoteStats = viewModel.helper.getStatsData(stats.uid) as RemoteStatsData
        remoteStats.setWidth(stats.width)
        remoteStats.setHeight(stats.height)
        remoteStats.setFrameRate(stats.rendererOutputFrameRate)
        remoteStats.setVideoDelay(stats.delay)
    }

    override fun onRemoteAudioStats(stats: RemoteAudioStats) {
        if (!viewModel.helper.isEnabled()) return
        val remoteStats = viewModel.helper.getStatsData(stats.uid) as RemoteStatsData
        remoteStats.setAudioNetDelay(stats.networkTransportDelay)
        remoteStats.setAudioJitterBufferDelay(stats.jitterBufferDelay)
        remoteStats.setAudioLossRate(stats.audioLossRate)
        // The engine's numeric quality is stored as the helper's display name, not as the raw
        // number.
        remoteStats.setAudioQuality(viewModel.helper.getQualityName(stats.quality))
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
        // States 1 and 2 both count as the remote video having joined, so the joined callback can
        // fire more than once for one uid.
        if (state == 1 || state == 2) {
            remoteVideoJoinedCallback(uid)
        }
        // Every state change, including 1 and 2, is also reported with its reason code.
        remoteVideoStateCallback.invoke(state, reason)
    }
}
