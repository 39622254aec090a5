/*
 * Keeps animation resource ids under fixed names, each copied from R.anim when the class loads.
 */
package app.resources;

/** Animation resource ids the code names (res/anim); aliases of R.anim. */
public final class AnimRes {
    public static final int icon_rotate = R.anim.icon_rotate;
    public static final int zenbefen_fade_in = R.anim.zenbefen_fade_in;
    public static final int zenbefen_fade_out = R.anim.zenbefen_fade_out;
    public static final int zenbefen_left_anim = R.anim.zenbefen_left_anim;
    public static final int zenbefen_right_anim = R.anim.zenbefen_right_anim;
    public static final int zenbefen_zoom_in = R.anim.zenbefen_zoom_in;
    public static final int zoom_out = R.anim.zoom_out;

    /**
     * The private constructor leaves the class as a constant holder with no instances.
     */
    private AnimRes() {
    }
}
