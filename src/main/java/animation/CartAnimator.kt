package animation

import android.view.View

/** Small attention animations of the cart badge. */
object CartAnimator {
    /** Scales the view up and back, to show that the cart count changed. */
    @JvmStatic
    fun bounce(view: View) {
        view.animate().cancel()
        view.animate().scaleX(1.25f).scaleY(1.25f).setDuration(150).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
    }
}
