/*
 * A Material bottom sheet whose shared state is the chosen variant and the quantity. onCreateView
 * fills a single-choice list and preselects a variant. select resets the quantity and swaps the
 * priced buy controls for the out-of-stock e-mail form. The buttons act on whichever variant is
 * selected at click time. Adding writes the variant's id, title, prices and stock into the passed
 * product object itself before inserting it into the local cart. Subscribing posts the typed
 * e-mail and closes the sheet only on success.
 */
package com.qualaro.robin.kotlin.integration.backinstock

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.api.Screen
import app.binding.CollectionPageVariantsBottomSheetBinding
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.parser.ProductCallback
import app.productgrid.ProductWidgetAdapter
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.model.ProductVariant
import listeners.VariantsSheetCallback
import org.json.JSONObject
import parser.StoreApi

/**
 * The variants sheet of a product card (collection page, wishlist): [product]'s image, name and the list of its
 * variants (fragment_collection_page_variants_bottom_sheet). The variant picked shows its prices; a quantity and
 * "Add to cart" put it in the cart, tell [callback] (or refresh the product cells of [widgetAdapter]) and close the
 * sheet; a sold-out one shows "Out of stock" and the back-in-stock e-mail instead. Closing tells [callback] too.
 */
class VariantsBottomSheetFragment @JvmOverloads constructor(
    private val product: Product2,
    private val hostContext: Context,
    private val hostActivity: Activity,
    private val callback: VariantsSheetCallback? = null,
    private val source: Screen = Screen.WISHLIST,
) : BottomSheetDialogFragment() {

    /**
     * Set only by the secondary constructor; when present, its cells are redrawn after a
     * successful add.
     */
    private var widgetAdapter: ProductWidgetAdapter? = null
    /**
     * Assigned in onCreateView, and select and every click handler read it, so nothing may touch
     * it before the view exists.
     */
    lateinit var binding: CollectionPageVariantsBottomSheetBinding
    /**
     * The variant the buttons act on; it stays null only when the product has no variants, and buy
     * and e-mail clicks then do nothing.
     */
    private var selected: ProductVariant? = null
    /**
     * Never below 1, and reset to 1 on each new selection.
     */
    private var quantity = 1

    /** The sheet opened from a product cell of [widgetAdapter]. */
    constructor(
        context: Context,
        product: Product2,
        activity: Activity,
        @Suppress("UNUSED_PARAMETER") listener: Any?,
        @Suppress("UNUSED_PARAMETER") selectedVariant: Any?,
        widgetAdapter: ProductWidgetAdapter?,
    ) : this(product, context, activity) {
        // listener and selectedVariant are ignored; callback stays null and source stays WISHLIST
        // from the primary constructor's defaults.
        this.widgetAdapter = widgetAdapter
    }

    /**
     * Builds the whole sheet in one pass; the add-to-cart label goes through
     * LanguageManager.translateOr with a string resource as its second argument.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CollectionPageVariantsBottomSheetBinding.inflate(inflater, container, false)
        val ctx = inflater.context
        binding.tvProductTitle.text = product.name
        // A null or empty URL skips the load and leaves whatever image the layout has.
        if (!product.imageUrl.isNullOrEmpty()) ImageLoader.with(ctx).load(product.imageUrl).into(binding.productImage)
        binding.addCartTextview.text = LanguageManager.translateOr("add_to_cart", ctx.getString(StringRes.add_to_cart))
        binding.tvOutOfStock.text = ctx.getString(StringRes.out_of_stock_text)
        binding.emailButton.text = ctx.getString(StringRes.email_me_button_title)
        binding.notifyEmailEdittext.hint = ctx.getString(StringRes.email_hint)
        val variants = product.variants
        val list = binding.rvCollectionVariantsList
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Each row is the variant title, two spaces, then its selling price formatted by
        // PriceFormatter.
        list.adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_single_choice,
            variants.map { "${it.variantTitle}  ${PriceFormatter.formatPrice(it.sellingPrice)}" })
        // The clicked position indexes variants directly because the adapter holds one row per
        // variant, in the same order.
        list.setOnItemClickListener { _, _, position, _ -> select(variants[position]) }
        // Preselects the variant whose id equals the product's optionString; with no match,
        // indexOfFirst gives -1, takeIf turns it to null, and the first row is used. For example,
        // ids [a, b, c] with optionString b picks 1, and optionString x picks 0.
        val current = variants.indexOfFirst { it.variantId == product.optionString }.takeIf { it >= 0 } ?: 0
        // Guards the empty list, where index 0 does not exist; the sheet then has no selection and
        // the buttons stay inert.
        if (variants.isNotEmpty()) {
            list.setItemChecked(current, true)
            select(variants[current])
        }
        binding.plusContainer.setOnClickListener { changeQuantity(1) }
        binding.minusContainer.setOnClickListener { changeQuantity(-1) }
        // Both buttons read selected when clicked, so they act on the last row tapped.
        binding.buyButton.setOnClickListener { selected?.let { addToCart(it) } }
        binding.emailButton.setOnClickListener { selected?.let { subscribe(it) } }
        // dismiss also leads to onDismiss, so the callback hears about this close too.
        binding.ivBottomSheetClose.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * Makes a variant current: the quantity returns to 1, prices are redrawn, and stock decides
     * which controls show.
     */
    private fun select(variant: ProductVariant) {
        selected = variant
        quantity = 1
        binding.quantityTextview.text = quantity.toString()
        binding.sellingPriceTextview.text = PriceFormatter.formatPrice(variant.sellingPrice)
        // Retail price and discount appear only when retail is above selling; an equal or lower
        // retail hides both.
        val discounted = variant.retailPrice > variant.sellingPrice
        binding.retailPriceTextview.visibility = if (discounted) View.VISIBLE else View.GONE
        binding.discountTextview.visibility = if (discounted) View.VISIBLE else View.GONE
        if (discounted) {
            binding.retailPriceTextview.text = PriceFormatter.formatPrice(variant.retailPrice)
            // Rounded percent off. For example, retail 80 and selling 60 give (80 - 60) * 100 / 80
            // = 25, shown as "25% off".
            binding.discountTextview.text = "${Math.round((variant.retailPrice - variant.sellingPrice) * 100 / variant.retailPrice)}% off"
        }
        // In stock shows the buy button and quantity stepper; out of stock shows the out-of-stock
        // label and the e-mail form instead.
        val inStock = variant.stockAvailable
        binding.buyButton.visibility = if (inStock) View.VISIBLE else View.GONE
        binding.plusMinusCardview.visibility = if (inStock) View.VISIBLE else View.GONE
        binding.tvOutOfStock.visibility = if (inStock) View.GONE else View.VISIBLE
        binding.notifyFrameLayout.visibility = if (inStock) View.GONE else View.VISIBLE
    }

    /**
     * Moves the quantity by one step and silently ignores a step that would leave the allowed
     * range.
     */
    private fun changeQuantity(by: Int) {
        val variant = selected ?: return
        val next = quantity + by
        if (next < 1 || (variant.availableQuantity > 0 && next > variant.availableQuantity)) return
        // Reached only when next is at least 1 and, if availableQuantity is positive, not above
        // it; zero or less sets no upper limit. For example, with 3 available, plus from 3 is
        // ignored, while with 0 available, plus keeps counting.
        quantity = next
        binding.quantityTextview.text = quantity.toString()
    }

    /**
     * Copies the chosen variant onto product, then inserts it; the sheet closes whether the insert
     * succeeded or not.
     */
    private fun addToCart(variant: ProductVariant) {
        // These writes change the very product instance the opener passed in.
        product.optionString = variant.variantId
        // A null variant title is stored as an empty string.
        product.optionTitle = variant.variantTitle ?: ""
        product.sellingPrice = variant.sellingPrice
        product.retailPrice = variant.retailPrice
        product.availableQuantity = variant.availableQuantity
        product.quantity = quantity
        // A new QualaroSqliteHelper is built for each add, and the source screen's key is passed
        // along with the product.
        if (CartDatabase.insertIntoCart(product, QualaroSqliteHelper(hostContext), hostContext, source.key)) {
            // Cart count, callback and adapter refresh run only when the insert returns true.
            DimensionUtils.updateCartCount(hostContext, hostActivity)
            callback?.onAddedToCart()
            widgetAdapter?.notifyDataSetChanged()
        }
        // Closing here runs onDismiss, so the callback receives onDismissed after onAddedToCart.
        dismiss()
    }

    /** The back-in-stock alert for a sold-out [variant], to the e-mail typed in the sheet. */
    private fun subscribe(variant: ProductVariant) {
        // Trimmed first, so spaces around a typed address do not fail validation.
        val email = binding.notifyEmailEdittext.text.toString().trim()
        // An invalid address shows a message and sends nothing; the sheet stays open.
        if (!DimensionUtils.isValidEmail(email)) {
            DimensionUtils.showMessage(hostContext, LanguageManager.translateOr("register_page_alert_msg_invalid_email", hostContext.getString(StringRes.invalid_email_message)))
            return
        }
        // The variant id passes through DimensionUtils.getVariantId before sending, and alert_type
        // is fixed to email.
        val body = JSONObject().put("variant_id", DimensionUtils.getVariantId(variant.variantId))
            .put("product_id", product.productID).put("email", email).put("alert_type", "email")
        // The endpoint is the base API URL plus the alert path, with the app id as a query
        // parameter.
        StoreApi.fetchJsonWithBody(AppConstants.BASE_API_URL + "/subscribe_backtostock_alert?appid=" + AppConstants.APP_ID, body,
            object : ProductCallback<JSONObject> {
                // Passes the server's message to translateOr with the success key. Dismiss runs
                // only while the fragment is still added, because the answer can arrive after the
                // sheet is gone.
                override fun onSuccess(response: JSONObject) {
                    DimensionUtils.showMessage(hostContext, LanguageManager.translateOr("product_page_subscription_sucess_alert_msg", response.optString("message")))
                    if (isAdded) dismiss()
                }

                // On failure the sheet stays open, so the e-mail can be corrected and sent again.
                override fun onError(error: String) {
                    DimensionUtils.showMessage(hostContext, LanguageManager.translateOr("product_page_subscription_failure_alert_msg", error))
                }
            })
    }

    /**
     * Runs on every way the sheet closes: the close icon, an add, a successful subscribe, or a
     * swipe or outside tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismissed()
    }
}
