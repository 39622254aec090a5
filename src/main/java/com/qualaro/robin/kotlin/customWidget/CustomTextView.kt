package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qualaro.widget.other.Fonts

/** The text view of the Kotlin screens: an AppCompatTextView in the store's custom font. */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        applyCustomFont(this, attrs)
    }
}

/** Sets the store's custom regular/bold font on a text view (see com.qualaro.widget.other.Fonts). */
internal fun applyCustomFont(view: android.widget.TextView, attrs: AttributeSet?) = Fonts.apply(view, attrs)
