/*
 * An EditText that runs Fonts.apply after construction so entered text uses the store font. The
 * attrs carry any android:textStyle bold.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text in the store's custom font. */
public class FontEditText extends AppCompatEditText {

    /**
     * Passing null attrs leaves the current typeface as the only hint for bold.
     */
    public FontEditText(Context context) {
        super(context);
        Fonts.apply(this, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.apply(this, attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.apply(this, attrs);
    }
}
