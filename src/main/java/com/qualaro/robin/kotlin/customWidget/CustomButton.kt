/*
 * Button that passes its XML attributes to applyCustomFont once, at construction; @JvmOverloads
 * provides the (Context, AttributeSet) constructor that layout inflation calls.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button in the store's custom font. */
open class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        applyCustomFont(this, attrs)
    }
}
