/*
 * A Material button that falls back to the submit string only when XML or style left its text
 * empty.
 */
package com.qualaro.robin.kotlin.ui.addaddress.widget.savebutton

import android.content.Context
import android.util.AttributeSet
import app.resources.StringRes
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton

/** The "Save" button at the bottom of the address form. */
class SaveButtonWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : CustomMaterialButton(context, attrs, defStyleAttr) {
    /**
     * init runs after the superclass constructor has applied attrs, so text from the layout is
     * already set here and is kept.
     */
    init {
        if (text.isNullOrEmpty()) {
            text = context.getString(StringRes.str_bottomsheet_submit)
        }
    }
}
