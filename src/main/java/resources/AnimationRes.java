package resources;

/** Lottie animations (res/raw) the screens play. */
public final class AnimationRes {
    private AnimationRes() {
    }

    /** Heart of the wishlist button (live-video and replay screens). */
    public static final int zenbefen_heart_animation_favourites = app.resources.R.raw.zenbefen_heart_animation_favourites;

    /** Wishlist heart of the product page: pops in (scales up past full size and settles); red fill. */
    public static final int heart_animation = app.resources.R.raw.heart_animation;
}
