package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view in the store's custom font. */
public class FontTextView extends AppCompatTextView {

    /** Font file (in the assets root) for regular text, set from the store config; null = system font. */
    public static String regularFontFile = null;
    /** Font file (in the assets root) for bold text, set from the store config; null = regular font in bold. */
    public static String boldFontFile = null;

    public FontTextView(Context context) {
        super(context);
        Fonts.apply(this, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.apply(this, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.apply(this, attrs);
    }
}
