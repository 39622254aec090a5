package com.qualaro.robin.kotlin.integration.backinstock

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.api.Screen
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.productgrid.ProductWidgetAdapter
import app.util2.DimensionUtils
import app.util2.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.Product2
import com.qualaro.model.ProductVariant
import listeners.VariantsSheetCallback

/**
 * A bottom sheet listing the variants of [product] (title and price; sold-out ones can't be picked). Picking one
 * puts one of that variant in the cart, tells [callback] (or refreshes the product cells of [widgetAdapter]) and
 * closes the sheet; closing tells [callback] too.
 */
class VariantsBottomSheetFragment @JvmOverloads constructor(
    private val product: Product2,
    private val hostContext: Context,
    private val hostActivity: Activity,
    private val callback: VariantsSheetCallback? = null,
) : BottomSheetDialogFragment() {

    private var widgetAdapter: ProductWidgetAdapter? = null

    /** The sheet opened from a product cell of [widgetAdapter]. */
    constructor(
        context: Context,
        product: Product2,
        activity: Activity,
        @Suppress("UNUSED_PARAMETER") listener: Any?,
        @Suppress("UNUSED_PARAMETER") selectedVariant: Any?,
        widgetAdapter: ProductWidgetAdapter?,
    ) : this(product, context, activity) {
        this.widgetAdapter = widgetAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(ctx).apply { text = product.name })
        for (variant in product.variants) {
            root.addView(Button(ctx).apply {
                text = "${variant.variantTitle}  ${PriceFormatter.formatPrice(variant.sellingPrice)}"
                isEnabled = variant.stockAvailable
                setOnClickListener { addToCart(variant) }
            })
        }
        return root
    }

    private fun addToCart(variant: ProductVariant) {
        product.optionString = variant.variantId
        product.optionTitle = variant.variantTitle ?: ""
        product.sellingPrice = variant.sellingPrice
        product.retailPrice = variant.retailPrice
        product.availableQuantity = variant.availableQuantity
        product.quantity = 1
        if (CartDatabase.insertIntoCart(product, QualaroSqliteHelper(hostContext), hostContext, Screen.WISHLIST.key)) {
            DimensionUtils.updateCartCount(hostContext, hostActivity)
            callback?.onAddedToCart()
            widgetAdapter?.notifyDataSetChanged()
        }
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismissed()
    }
}
