package resources;

import app.resources.R;

/** Lottie animations (res/raw) the screens play: the wishlist heart of the product page. */
public final class AnimationRes {
    /** A heart that pops in (scales up past full size and settles); red fill. */
    public static final int heart_animation = R.raw.heart_animation;

    private AnimationRes() {
    }
}
