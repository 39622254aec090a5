/*
 * Material button that applies the custom font from its XML attributes once in init; the default
 * style attribute keeps the Material button styling when no style is given.
 */
package com.qualaro.robin.kotlin.customWidget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** A Material button in the store's custom font. */
open class CustomMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        applyCustomFont(this, attrs)
    }
}
