/*
 * Shows a tappable subscribe prompt made of an image and a text view. The label is set once during
 * construction. Callers then attach a single click action to both views. They also switch between
 * an empty-state layout that fills the parent and a compact row that wraps its content.
 */
package com.qualaro.robin.kotlin.ui.productlist.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.config.AppConfigHolder
import app.binding.ImageTextBinding
import app.resources.LayoutRes
import app.resources.StringRes
import app.util2.LanguageManager

class NotifyMeWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: ImageTextBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutRes.template_notify_me_widget,
        this,
        true
    )

    init {
        // The configured key is passed to translateOr, with the bundled string resource as the
        // fallback argument.
        binding.textView.text = LanguageManager.translateOr(
            AppConfigHolder.subscribeMessageKey(),
            context.resources.getString(StringRes.label_saved_search_subscribe_msg)
        )
    }

    /**
     * Both the image and the text run the same action, so a tap on either view triggers it.
     */
    fun setOnClickListeners(onClick: () -> Unit) {
        binding.imageView.setOnClickListener { onClick() }
        binding.textView.setOnClickListener { onClick() }
    }

    /**
     * In the empty state the image shows, the text is centered and its compound drawables are
     * removed. In the other state the image is hidden and the text aligns to the start, but
     * drawables are not restored.
     */
    fun setEmptyState(isEmptyState: Boolean) {
        if (isEmptyState) {
            binding.imageView.setVisibility(VISIBLE)
            binding.textView.setTextAlignment(TEXT_ALIGNMENT_CENTER)
            binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.rootLayout.setLayoutParams(
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        } else {
            binding.imageView.setVisibility(GONE)
            binding.textView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START)
            binding.rootLayout.setLayoutParams(
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            )
        }
    }
}
