/*
 * Clickable text span painted ColorRes.Blue_700, without ClickableSpan's default underline;
 * subclasses must still supply onClick.
 */
package app.ui

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import app.resources.ColorRes

abstract class LinkSpan(private val context: Context) : ClickableSpan() {

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = ContextCompat.getColor(context, ColorRes.Blue_700)
        }

}
