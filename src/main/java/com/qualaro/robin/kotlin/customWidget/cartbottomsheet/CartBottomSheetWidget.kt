package com.qualaro.robin.kotlin.customWidget.cartbottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.resources.StringRes
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton
import com.qualaro.robin.kotlin.customWidget.CustomTextView

/** The bar at the bottom of a product list that shows the cart's item count and total with a "View cart" button. */
class CartBottomSheetWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val summaryText = CustomTextView(context)
    val viewCartButton = CustomMaterialButton(context).apply {
        text = context.getString(StringRes.zenbefen_label_live_video_view_cart)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(summaryText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(viewCartButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    /** Shows "<count> item(s) | <total>", or hides the bar when the cart is empty. */
    fun showCart(itemCount: Int, formattedTotal: String) {
        if (itemCount <= 0) {
            visibility = View.GONE
            return
        }
        summaryText.text = "$itemCount ${if (itemCount == 1) "item" else "items"} | $formattedTotal"
        visibility = View.VISIBLE
    }

    fun setOnViewCartClickListener(listener: OnClickListener?) {
        viewCartButton.setOnClickListener(listener)
    }
}
