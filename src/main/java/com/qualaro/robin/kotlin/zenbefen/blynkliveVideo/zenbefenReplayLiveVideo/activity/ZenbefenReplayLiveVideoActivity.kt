package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.FragmentHostActivity

/**
 * Replay (Rewynd) of a past live video: hosts `ZenbefenReplayLiveVideoFragment`. The video to play is set by the
 * opener on the fragment's companion (`videoId`, `sourceLabel`, `saleName` ...) before starting this screen.
 */
class ZenbefenReplayLiveVideoActivity : FragmentHostActivity() {

    companion object {
        const val REPLAY_FRAGMENT =
            "com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment"
    }

    override fun layoutId(): Int = LayoutRes.zenbefen_rewynd_video_activity

    override fun containerId(): Int = ResourceIds.frag_container

    override fun fragmentClassName(): String = REPLAY_FRAGMENT

    override fun screenTitle(): String = titleExtra("")
}
