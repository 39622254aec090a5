/*
 * A CheckBox that passes itself and its attrs to Fonts.apply after construction. The custom font
 * is set, or the bold one when the typeface or android:textStyle is bold.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box in the store's custom font. */
public class FontCheckBox extends AppCompatCheckBox {

    /**
     * With no attrs, null is passed, so boldness comes only from the current typeface.
     */
    public FontCheckBox(Context context) {
        super(context);
        Fonts.apply(this, null);
    }

    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fonts.apply(this, attrs);
    }

    public FontCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Fonts.apply(this, attrs);
    }
}
