/*
 * Collects font settings for a TextView from its textAppearance style and then from its own
 * attributes into a FontExtraData object stored as a view tag. drawStroke later reads that tag
 * and, if a border width was set, draws an outline pass by briefly switching the view's text paint
 * to stroke mode and calling back into a caller-supplied drawer. applyFont must run first, because
 * drawStroke never creates the tag and returns without drawing when it is absent.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.StyleableRes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceManager {
    private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private static TypefaceManager instance;

    private static final Map<Byte,List<Byte>> styleBits;
    static {
        styleBits = new HashMap<Byte, List<Byte>>();
        styleBits.put((byte)1, Arrays.asList((byte)2, (byte)4, (byte)8));
        styleBits.put((byte)2, Arrays.asList((byte)1, (byte)8, (byte)4));
        styleBits.put((byte)4, Arrays.asList((byte)1, (byte)8, (byte)2));
        styleBits.put((byte)8, Arrays.asList((byte)2, (byte)4, (byte)1));
    }

    public static TypefaceManager getInstance() {
        throw new IllegalStateException("Cannot use TypefaceManager.getInstance() before it is initialized. Use TypefaceManager.initialize(Context, int) to initialize the TypefaceManager.");
    }

    /**
     * Skips null views and layout-editor previews. The appearance style is read before the view's
     * own attributes, so the latter overwrite it. Example: appearance textStyle 1 and view
     * textStyle 2 leave 2.
     */
    public static void applyFont(final TextView textView, AttributeSet attrs, int defStyleAttr) {

            if(textView == null || textView.isInEditMode())
                return;

            // Prepare extra-data
            final FontExtraData ed = getExtraData(textView);

        // Read style "textAppearance"
        Resources.Theme th = textView.getContext().getTheme();
        TypedArray theme_appearance = th.obtainStyledAttributes(attrs, new int[]{android.R.attr.textAppearance}, defStyleAttr, 0);
        // -1 marks a missing textAppearance reference, so the second lookup is skipped.
        int ap = -1;
        try {
            ap = theme_appearance.getResourceId(0, -1);
        }
        finally {
            theme_appearance.recycle();
        }
        TypedArray appearance = null;
        if (ap != -1)
            appearance = th.obtainStyledAttributes(ap, StyleableRes.Fonts);
        if (appearance != null)
        {
            // readAttributes recycles the array itself.
            readAttributes(appearance, ed);
        }

        // Read style "flFonts"
        TypedArray fontAttrs = th.obtainStyledAttributes(attrs, StyleableRes.Fonts, defStyleAttr, 0);
        // Only attributes actually present change fields; the rest keep values from the appearance
        // pass or the defaults.
        readAttributes(fontAttrs, ed);

        if(ed.fontName != null)
        {
            getInstance().applyTypeface(textView, ed.fontName, ed.textStyle);
        }
    }

    /**
     * The lint suppression permits calling a draw method directly; the call is just forwarded.
     */
    @SuppressLint("WrongCall")
    private static void invokeDraw(CanvasDrawer drawer, Canvas canvas)
    {
        drawer.draw(canvas);
    }

    /**
     * Copies any of the four recognized attributes found and ignores other indices. It always
     * recycles the array, so callers must not touch it afterwards; a null array is ignored.
     */
    private static void readAttributes(TypedArray attrs, FontExtraData ed)
    {
        if(attrs == null)
            return;
        try
        {
            final int count = attrs.getIndexCount();
            for(int i = 0; i < count; ++i)
            {
                int a = attrs.getIndex(i);
                if(a == StyleableRes.Fonts_flFont)
                    ed.fontName = attrs.getString(a);
                else if(a == StyleableRes.Fonts_android_textStyle)
                    ed.textStyle = attrs.getInt(a, 0);
                else if(a == StyleableRes.Fonts_flBorderWidth)
                    ed.borderWidth = attrs.getDimensionPixelSize(a, 0);
                else if(a == StyleableRes.Fonts_flBorderColor)
                    ed.borderColor = attrs.getColor(a, 0xff000000);
            }
        }
        finally
        {
            attrs.recycle();
        }
    }

    public boolean applyTypeface(TextView v,  String fontName, int style)
    {
        throw null;
    }

    /**
     * Per-view font settings, shared between applyFont and drawStroke through the view tag.
     */
    public static class FontExtraData
    {
        public String fontName = null;
        public int textStyle = 0;
        public int borderWidth = 0;
        public int borderColor = 0xff000000;

        /**
         * Registering itself as the tag makes later lookups return this same object.
         */
        public FontExtraData(final TextView v)
        {
            v.setTag(ResourceIds.flFontsExtraData, this);
        }
    }

    /**
     * Never returns null; it attaches a new object when none exists.
     */
    public static FontExtraData getExtraData(final TextView v)
    {
        return getOrCreateExtraData(v, true);
    }

    /**
     * With create false, views that were never configured yield null.
     */
    public static FontExtraData getOrCreateExtraData(final TextView v, final boolean create)
    {
        FontExtraData ed = (FontExtraData)v.getTag(ResourceIds.flFontsExtraData);
        if(ed == null && create)
            ed = new FontExtraData(v);
        return ed;
    }

    /**
     * Draws only the outline pass, and the caller draws the fill. Paint style, stroke width and
     * text colors are saved, changed for the drawer call, then restored so later drawing uses the
     * originals.
     */
    public static void drawStroke(final Canvas canvas,final TextView textView, final CanvasDrawer drawer)
    {
        if(textView.isInEditMode())
            return;
        final FontExtraData ed = getOrCreateExtraData(textView, false);
        if(ed == null)
            return;
        if(ed.borderWidth > 0)
        {
            final TextPaint tp = textView.getPaint();
            final Paint.Style previousStyle = tp.getStyle();
            final ColorStateList csl = textView.getTextColors();
            final float previousWidth = tp.getStrokeWidth();

            textView.setTextColor(ed.borderColor);
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeWidth(ed.borderWidth);
            invokeDraw(drawer, canvas);

            // Restoring the saved ColorStateList keeps state-dependent colors, not just the
            // current one.
            textView.setTextColor(csl);
            tp.setStyle(previousStyle);
            tp.setStrokeWidth(previousWidth);
        }
    }

    /**
     * Performs the actual text drawing, run once with the stroke paint settings.
     */
    public interface CanvasDrawer
    {
        abstract void draw(Canvas canvas);
    }
}
