package resources;

/** Raw resources (Lottie animations) of the live video screens. */
public final class RawRes {
    private RawRes() {
    }

    /** Heart of the live product sheet's wishlist button. */
    public static final int heart_anim_zenbefen = AnimationRes.zenbefen_heart_animation_favourites;
}
