package transitions;

import android.app.Activity;

import app.resources.AnimRes;

/** Screen-change animations (ScreenTransitions.Companion.slideIn(activity) after startActivity). */
public final class ScreenTransitions {
    public static final Companion Companion = new Companion();

    private ScreenTransitions() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The new screen comes in from the right, the old one leaves to the left. */
        public void slideIn(Activity activity) {
            activity.overridePendingTransition(AnimRes.zenbefen_right_anim, AnimRes.zenbefen_left_anim);
        }
    }
}
