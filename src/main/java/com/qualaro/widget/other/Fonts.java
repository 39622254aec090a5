package com.qualaro.widget.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualaro.model.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the store's custom fonts to text views: the font files named by FontTextView.regularFontFile /
 * boldFontFile (in the assets root), else AppConstants.TYPEFACE_DEFAULT / TYPEFACE_BOLD (set from the store data).
 */
public final class Fonts {
    private static final Map<String, Typeface> cache = new HashMap<>();

    private Fonts() {
    }

    /** The typeface of an assets font file, or null when there is none or it cannot be read. */
    static synchronized Typeface fromAsset(Context context, String fontFile) {
        if (fontFile == null || fontFile.isEmpty()) {
            return null;
        }
        if (cache.containsKey(fontFile)) {
            return cache.get(fontFile);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
        } catch (RuntimeException e) {
            typeface = null;
        }
        cache.put(fontFile, typeface);
        return typeface;
    }

    /** Sets the custom regular or bold font, keeping the view's style (bold when android:textStyle is bold). */
    public static void apply(TextView view, AttributeSet attrs) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        if (attrs != null) {
            int style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            bold = bold || (style & Typeface.BOLD) != 0;
        }
        String file = bold && FontTextView.boldFontFile != null ? FontTextView.boldFontFile : FontTextView.regularFontFile;
        Typeface custom = fromAsset(view.getContext(), file);
        if (custom != null) {
            boolean fileIsBold = bold && file.equals(FontTextView.boldFontFile);
            view.setTypeface(custom, bold && !fileIsBold ? Typeface.BOLD : Typeface.NORMAL);
            return;
        }
        Typeface storeFont = bold ? AppConstants.TYPEFACE_BOLD : AppConstants.TYPEFACE_DEFAULT;
        if (storeFont != null && storeFont != Typeface.DEFAULT && storeFont != Typeface.DEFAULT_BOLD) {
            view.setTypeface(storeFont);
        }
    }
}
