/*
 * Plays fade, slide and zoom animations on a given view, loading each one from animation resources
 * and starting it at once. Every method is a static companion call with no shared state, so calls
 * can come in any order. The two slide methods first ask the live video audience fragment whether
 * slides are disabled, and do nothing when they are; fades and zoom always run.
 */
package app.otp

import android.view.View
import android.view.animation.AnimationUtils
import app.resources.AnimRes
import com.facebook.FacebookSdk
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.fragment.ZenbefenAudienceLiveVideoFragment

class AnimationHelper {
    companion object{
        fun fadeIn(view: View) {
            // The animation is loaded with the application context held by the Facebook SDK, so
            // the SDK must be initialized before any of these methods runs.
            val animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), AnimRes.zenbefen_fade_in)
            view.startAnimation(animation)
        }
        fun fadeOut(view: View) {
            val animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), AnimRes.zenbefen_fade_out)
            view.startAnimation(animation)
        }
        // Side slides are skipped while the live video fragment disables them
        fun slideRight(view: View) {
            if (!ZenbefenAudienceLiveVideoFragment.isSlideAnimationDisabled()){
                val animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), AnimRes.zenbefen_right_anim)
                view.startAnimation(animation)
            }
        }
        fun slideLeft(view: View) {
            if (!ZenbefenAudienceLiveVideoFragment.isSlideAnimationDisabled()) {
                val animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), AnimRes.zenbefen_left_anim)
                view.startAnimation(animation)
            }
        }
        fun zoomIn(view: View) {
            val animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), AnimRes.zenbefen_zoom_in)
            view.startAnimation(animation)
        }
    }
}
