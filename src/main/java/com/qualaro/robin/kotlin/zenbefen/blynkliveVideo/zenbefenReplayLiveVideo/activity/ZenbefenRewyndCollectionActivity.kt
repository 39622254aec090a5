package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity

import app.resources.LayoutRes
import app.resources.ResourceIds
import com.qualaro.robin.activity.FragmentHostActivity

/**
 * All replay videos of one replay widget: hosts [COLLECTION_FRAGMENT]. Extras (read by the fragment from the
 * intent): `replayCategory` (the widget's replay type), `collectionTitle` (also the screen title), `aspectRatio`,
 * `isViewsCountEnabled`.
 */
class ZenbefenRewyndCollectionActivity : FragmentHostActivity() {

    companion object {
        const val COLLECTION_FRAGMENT =
            "com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenRewyndCollectionFragment"
    }

    override fun layoutId(): Int = LayoutRes.zenbefen_rewynd_collection_activity

    override fun containerId(): Int = ResourceIds.frag_container

    override fun fragmentClassName(): String = COLLECTION_FRAGMENT

    override fun screenTitle(): String = intent.getStringExtra("collectionTitle") ?: titleExtra("")
}
