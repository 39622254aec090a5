package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity

import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.FragmentHostActivity

/**
 * A live video as the audience watches it: hosts `ZenbefenAudienceLiveVideoFragment`. The opener passes the
 * live video to watch as the extra "value" (and may give a "toolbarTitle"); the fragment reads them from the
 * screen's intent.
 */
class ZenbefenAudienceLiveVideoActivity : FragmentHostActivity() {

    companion object {
        const val AUDIENCE_FRAGMENT =
            "com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment"
    }

    override fun layoutId(): Int = LayoutRes.zenbefen_live_video_activity

    override fun containerId(): Int = ResourceIds.frag_container

    override fun fragmentClassName(): String = AUDIENCE_FRAGMENT

    override fun screenTitle(): String = titleExtra("")
}
