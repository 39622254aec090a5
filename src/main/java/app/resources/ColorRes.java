/*
 * Holds color resource ids under stable names, each constant taking its value from the generated R
 * class when ColorRes loads. The class is left open, with the default public constructor, because
 * AppResources.ColorRes subclasses it to expose every constant under that name too. Making it
 * final would stop that subclass from compiling.
 */
package app.resources;

/** Color resource ids the code names (res/values/colors.xml); aliases of R.color. */
public class ColorRes {
    public static final int Blue_700 = R.color.Blue_700;
    public static final int almost_white_color = R.color.almost_white_color;
    public static final int black = R.color.black;
    public static final int black_semi_transparent = R.color.black_semi_transparent;
    public static final int buy_button_color = R.color.buy_button_color;
    public static final int content_text = R.color.content_text;
    public static final int dark_grey = R.color.dark_grey;
    public static final int gray = R.color.gray;
    public static final int gray_light = R.color.gray_light;
    public static final int gray_text_extra_light = R.color.gray_text_extra_light;
    public static final int grey = R.color.grey;
    public static final int light_grey = R.color.light_grey;
    public static final int out_of_stock_color = R.color.out_of_stock_color;
    public static final int p_transparent = R.color.p_transparent;
    public static final int primary_text_color = R.color.primary_text_color;
    public static final int private_delivery_text_color = R.color.private_delivery_text_color;
    public static final int red = R.color.red;
    public static final int red_g = R.color.red_g;
    public static final int secondary_text_color = R.color.secondary_text_color;
    public static final int telrivel_green_color = R.color.telrivel_green_color;
    public static final int telrivel_red_color = R.color.telrivel_red_color;
    public static final int transparent = R.color.transparent;
    public static final int very_light_grey = R.color.very_light_grey;
    /**
     * white is also copied onto AppResources as its top-level white field, so both names give the
     * same id.
     */
    public static final int white = R.color.white;

    // The order status colors are read with getString() to get their hex value ("#RRGGBB"), so they are strings.
    public static final int order_status_paid = R.string.order_status_paid_color;
    /**
     * These three, and order_status_paid above, are R.string ids even though they sit in a color
     * holder. Resolving them as colors would look up a string id as a color, and the returned text
     * still has to be parsed, for example with Color.parseColor.
     */
    public static final int order_status_pending = R.string.order_status_pending_color;
    public static final int order_status_refunded = R.string.order_status_refunded_color;
    public static final int order_status_voided = R.string.order_status_voided_color;
}
