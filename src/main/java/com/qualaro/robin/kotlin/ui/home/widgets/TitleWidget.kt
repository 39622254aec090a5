/*
 * Renders a configurable section heading from a title JSON object and an add-on config JSON
 * object. bindTitle decides visibility, repositions the text view through a ConstraintSet cloned
 * from the root layout, styles it through setConfigureTitle and then applies any container margin.
 * All three methods share the inflated binding. A rebind overwrites the text, text color and
 * typeface. Alignment, background and margin are changed only when the new JSON asks for it, so
 * earlier values can persist.
 */
package com.qualaro.robin.kotlin.ui.home.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.qualaro.model.AppConstants
import app.core.ColorValidator
import app.binding.BaseTextBinding
import org.json.JSONObject
import app.resources.ColorRes
import app.resources.LayoutRes
import app.util2.DimensionUtils
import app.util2.LanguageManager

class TitleWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this view during construction, so binding can be used as soon as
     * the constructor returns.
     */
    val binding: BaseTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutRes.template_title_widget,
        this,
        true
    )

    fun bindTitle(title: JSONObject?, addOnConfig: JSONObject, showTitle: Boolean) {
        // All three conditions must hold: a non-null title, showTitle true and a non-empty name.
        // For example {"name":""} hides the widget even when showTitle is true.
        val titleVisible = title != null && showTitle && (title.optString("name", "").isNotEmpty())
        visibility = if (titleVisible) VISIBLE else GONE
        // Layout and styling still run whenever title is non-null, even if the widget was just
        // hidden.
        title?.let {
            val constraintSet = ConstraintSet()
            // Cloning starts from the root's current constraints, so a missing or unrecognised
            // headerType leaves the text view where an earlier bind placed it.
            constraintSet.clone(binding.rootLayout)
            if (it.has("headerType") && it.getString("headerType") == "left") {
                // For left alignment the END anchor is removed, so only START pins the text to the
                // parent's start edge.
                constraintSet.clear(
                    binding.textView.id,
                    ConstraintSet.END
                )
                constraintSet.connect(
                    binding.textView.id, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.START, 0
                )
            } else if (it.has("headerType") && it.getString("headerType") == "centre" || it.has("headerType") && it.getString(
                    "headerType"
                ) == "center"
            ) {
                // Pinning both START and END to the parent centers the text horizontally; the
                // spellings "centre" and "center" are handled alike.
                constraintSet.connect(
                    binding.textView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    binding.textView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            } else if (it.has("headerType") && it.getString("headerType") == "default") {
                // "default" gets the same centered constraints as "center".
                constraintSet.connect(
                    binding.textView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
                constraintSet.connect(
                    binding.textView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            }
            // None of these constraint changes take effect until the set is applied back to the
            // root layout.
            constraintSet.applyTo(binding.rootLayout)

            setConfigureTitle(title)
        }
        // The value is read as an int; setContainerMargin ignores zero and negative values.
        if (addOnConfig.has("margin")) {
            setContainerMargin(addOnConfig.getInt("margin"))
        }
    }

    fun setConfigureTitle(title: JSONObject) {
        binding.textView.text = LanguageManager.getTranslatedName(title)
        if (title.has("fontSize")) {
            // fontSize is stored as a string and parsed, so "14" becomes 14sp; a non-numeric value
            // throws NumberFormatException.
            binding.textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                title.getString("fontSize").toFloat()
            )
        }
        if (title.has("border_enabled")) {
            if (title.has("border_enabled") && title.getBoolean("border_enabled")) {
                // The rounded background is only added; a later bind with border_enabled false
                // does not remove it.
                binding.rootLayout.setBackground(DimensionUtils.getRoundedBackground(context))
            }
        }
        // The default typeface is set first so that bold from an earlier bind is reset when
        // fontType is absent.
        binding.textView.setTypeface(AppConstants.TYPEFACE_DEFAULT)
        // Falls back to the secondary text color when textColor is missing or fails
        // ColorValidator.
        binding.textView.setTextColor(
            if (title.has("textColor") && ColorValidator.isValidColor(title.getString("textColor")))
                Color.parseColor(title.getString("textColor")) else ContextCompat.getColor(
                context,
                ColorRes.secondary_text_color
            )
        )
        if (title.has("fontType") && title.getString("fontType") == "bold") {
            binding.textView.setTypeface(AppConstants.TYPEFACE_BOLD)
        }
    }

    /**
     * Converts the dp value to pixels and sets it on the left, top and right, with no bottom
     * margin. It also replaces rootLayout's params with full width and wrap-content height. For
     * example, 8 gives dpToPx(8) pixels on three sides. A null or non-positive value leaves the
     * layout untouched.
     */
    fun setContainerMargin(margin: Int?) {
        if (margin != null && margin > 0) {
            val padding = DimensionUtils.dpToPx(margin)
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            params.setMargins(padding, padding, padding, 0)
            binding.rootLayout.setLayoutParams(params)
        }
    }
}
