package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.model2.LiveVideoResponse

/**
 * Screen of a live video as the audience sees it. The live stream itself (the native video engine) does not run
 * in this build: the screen shows the name of the live sale. The live video being watched is kept in
 * [liveVideoResponse] for the analytics events and the cart-hold screens.
 */
class ZenbefenAudienceLiveVideoFragment : Fragment() {

    companion object {
        /** The live video being watched, once loaded. */
        @JvmStatic
        var liveVideoResponse: LiveVideoResponse? = null

        /** Set while the live video screen turns off the side-slide animations of its overlays. */
        @JvmStatic
        var slideAnimationDisabled: Boolean = false

        @JvmStatic
        fun isSlideAnimationDisabled(): Boolean = slideAnimationDisabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            textSize = 18f
            text = liveVideoResponse?.data?.liveVideoSaleName ?: "Live video"
        }
    }
}
