package resources;

/** Lottie animations (res/raw) of the live-video and replay screens. */
public final class AnimationRes {
    private AnimationRes() {
    }

    /** Heart of the wishlist button. */
    public static final int zenbefen_heart_animation_favourites = app.resources.R.raw.zenbefen_heart_animation_favourites;
}
