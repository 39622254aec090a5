package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qualaro.widget.other.FontTextView

/** The text view of the Kotlin screens: an AppCompatTextView in the store's custom font (see FontTextView). */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        applyCustomFont(this, attrs)
    }
}

/** Sets the store's regular/bold font file (FontTextView.regularFontFile / boldFontFile) on a text view. */
internal fun applyCustomFont(view: android.widget.TextView, attrs: AttributeSet?) {
    if (view.isInEditMode) return
    val style = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0) ?: 0
    val bold = (style and android.graphics.Typeface.BOLD) != 0 || view.typeface?.isBold == true
    val file = (if (bold) FontTextView.boldFontFile else null) ?: FontTextView.regularFontFile ?: return
    val typeface = customTypefaces.getOrPut(file) {
        try {
            android.graphics.Typeface.createFromAsset(view.context.assets, file)
        } catch (e: RuntimeException) {
            null
        }
    } ?: return
    val synthesizeBold = bold && file != FontTextView.boldFontFile
    view.setTypeface(typeface, if (synthesizeBold) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
}

private val customTypefaces = HashMap<String, android.graphics.Typeface?>()
