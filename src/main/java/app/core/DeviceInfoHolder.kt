package app.core

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.model2.Product2
import app.model2.ProductVariant
import app.util2.LanguageManager
import app.util2.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualaro.model.Product
import org.json.JSONObject

/**
 * Helpers of the live-video and replay screens: the device name sent with live-video requests, prices of the
 * live products, the cart line built from the chosen variant and the add-to-cart / reservation confirmations.
 */
object DeviceInfoHolder {

    /** Price of a live product: its selling price, or its first variant's. */
    @JvmStatic
    fun formatProductPrice(product: Product2): String {
        val price = product.sellingPrice?.toFloatOrNull()
            ?: product.variants?.firstOrNull()?.price?.toFloatOrNull()
            ?: return ""
        return PriceFormatter.formatPrice(price)
    }

    /** Runs [action] when the view is tapped. */
    fun View.bindClick(action: () -> Unit) {
        setOnClickListener { action() }
    }

    object DeviceInfo {

        @JvmStatic
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = Build.MODEL ?: ""
            return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
        }

        /** Lowest to highest variant price ("$10.00 - $20.00"), or the single price. */
        @JvmStatic
        fun formatPriceRange(product: Product2): String {
            val prices = product.variants.orEmpty().mapNotNull { it?.price?.toFloatOrNull() }
            if (prices.isEmpty()) return formatProductPrice(product)
            val min = prices.minOrNull()!!
            val max = prices.maxOrNull()!!
            return if (min == max) PriceFormatter.formatPrice(min)
            else PriceFormatter.formatPrice(min) + " - " + PriceFormatter.formatPrice(max)
        }

        /** Buttons of a product sheet before a variant is chosen: buy shown, view-in-cart and sold-out hidden. */
        @JvmStatic
        fun applyButtonVisibility(buyNowLayout: View, buyNowText: View, viewInCartLayout: View, soldOutLayout: View) {
            buyNowLayout.visibility = View.VISIBLE
            buyNowText.visibility = View.VISIBLE
            viewInCartLayout.visibility = View.GONE
            soldOutLayout.visibility = View.GONE
        }

        /**
         * The cart line of the variant of [item] titled [selectedTitle], tagged with the campaign; tells through the
         * callbacks whether the variant is in stock or sold out, and whether it already is in the cart.
         */
        @JvmStatic
        fun buildCartProduct(
            selectedTitle: String, item: Product2, campaignId: String,
            onInStock: () -> Unit, onSoldOut: () -> Unit, onInCart: () -> Unit
        ): Product {
            val variants = item.variants.orEmpty().filterNotNull()
            val variant: ProductVariant? = variants.firstOrNull { it.title == selectedTitle }
                ?: variants.singleOrNull()
            val product = Product()
            product.productID = item.id?.toString() ?: ""
            product.name = item.title ?: ""
            product.title = item.title ?: ""
            product.handle = item.handle
            product.vendor = item.vendor ?: ""
            product.sku = variant?.sku ?: item.sku ?: ""
            product.imageUrl = item.image?.src ?: ""
            product.admin_graphql_api_id = variant?.adminGraphqlId ?: ""
            product.optionString = variant?.id ?: ""
            product.optionTitle = variant?.title ?: selectedTitle
            product.sellingPrice = variant?.price?.toFloatOrNull() ?: item.sellingPrice?.toFloatOrNull() ?: 0f
            product.retailPrice = variant?.compareAtPrice?.toFloatOrNull() ?: item.retailPrice?.toFloatOrNull() ?: 0f
            product.quantity = 1
            product.availableQuantity = variant?.inventoryQuantity ?: item.availableQuantity ?: 0
            product.campaignId = campaignId
            product.customAttributes = JSONObject().put("campaign_id", campaignId)
            if (variant == null) return product

            val sellsWhenOutOfStock = variant.inventoryManagement == null || variant.inventoryPolicy == "continue"
            product.isStockAvailable = sellsWhenOutOfStock || (variant.inventoryQuantity ?: 0) > 0
            if (product.isStockAvailable) onInStock() else onSoldOut()
            if (CartDatabase.isProductInCart(product)) onInCart()
            return product
        }

        /**
         * Adds [product] to the cart. [showMessage]: confirm with a toast; [checkStock]: refuse a sold-out variant;
         * [openCart]: show the cart confirmation sheet afterwards. [onAdded] gets the product and its quantity.
         */
        @JvmStatic
        fun showAddToCartDialog(
            context: Context, product: Product, showMessage: Boolean, checkStock: Boolean, openCart: Boolean,
            inflater: LayoutInflater, onAdded: (Product, Int) -> Unit
        ) {
            if (checkStock && (product.availableQuantity ?: 0) <= 0 && !product.isStockAvailable) {
                Toast.makeText(context, LanguageManager.translateOr("livevideo_page_toast_sold_out", "This item is sold out"), Toast.LENGTH_SHORT).show()
                return
            }
            val added = CartDatabase.insertIntoCart(product, QualaroSqliteHelper(context), context, "live_video")
            if (!added) return
            if (showMessage) Toast.makeText(context, LanguageManager.translateOr("livevideo_page_toast_added_to_cart", "Added to cart"), Toast.LENGTH_SHORT).show()
            if (openCart) showCartSheet(context, inflater, false, false)
            onAdded(product, product.quantity ?: 1)
        }

        /** A short confirmation sheet after a product was reserved ([isReservation]) or added to the cart. */
        @JvmStatic
        fun showCartSheet(context: Context, inflater: LayoutInflater, isReservation: Boolean, dismissable: Boolean) {
            if (context is Activity && context.isFinishing) return
            val dialog = BottomSheetDialog(context)
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            val layout = LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            layout.addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 16f
                text = if (isReservation) LanguageManager.translateOr("livevideo_page_label_product_reserved", "The product is reserved for you")
                else LanguageManager.translateOr("livevideo_page_label_product_added", "The product was added to your cart")
            })
            dialog.setContentView(layout)
            dialog.setCancelable(dismissable)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }
}
