/*
 * A Button that, after normal construction, hands itself to Fonts.apply to take the store's custom
 * font. The attrs let apply see android:textStyle bold.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button in the store's custom font. */
public class FontButton extends AppCompatButton {

    /**
     * Without attrs, only the typeface the button already has decides whether the bold font is
     * used.
     */
    public FontButton(Context context) {
        super(context);
        Fonts.apply(this, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.apply(this, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.apply(this, attrs);
    }
}
