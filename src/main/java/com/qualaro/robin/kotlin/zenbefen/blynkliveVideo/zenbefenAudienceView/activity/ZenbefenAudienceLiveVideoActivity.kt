package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity

import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.FragmentHostActivity

/**
 * The live video shopping screen a viewer (audience) joins: hosts [AUDIENCE_FRAGMENT].
 * Extra `value`: the live video (stream) to join; the fragment reads it from the activity's intent.
 */
class ZenbefenAudienceLiveVideoActivity : FragmentHostActivity() {

    companion object {
        const val AUDIENCE_FRAGMENT =
            "com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment"
    }

    override fun layoutId(): Int = LayoutRes.zenbefen_live_video_activity

    override fun containerId(): Int = ResourceIds.frag_container

    override fun fragmentClassName(): String = AUDIENCE_FRAGMENT

    override fun screenTitle(): String = titleExtra("Live")
}
