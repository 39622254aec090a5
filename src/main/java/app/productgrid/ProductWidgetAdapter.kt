/*
 * Binds a list of Product2 items to grid or slider cells of a RecyclerView, styling each cell from
 * the widget's addOnConfig JSON and from the app-wide AppConfig and AppConstants flags. The caller
 * sets slider first, then calls configure, which stores the context, builds the database helper,
 * sizes the images and reads the config through loadAddOnConfig, and then calls setProducts.
 * onBindViewHolder runs the ProductViewHolder bind methods in a fixed order, and later steps may
 * hide views that earlier steps showed. Cart and wishlist taps write through CartDatabase, show a
 * translated message and refresh the hosting Activity. The adapter and its inner holder share the
 * products list, the config flags and selectedProductId, which marks the one cell whose quantity
 * controls are expanded.
 */
package app.productgrid

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsKeys
import app.api.Screen
import app.binding.ProductWidgetBinding
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.cart.limits.Wishlist as GrowaveWishlist
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import translations.AppSession
import app.localization.WishlistKeys
import app.productlist.ProductImageAdapter
import app.resources.AnimRes
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.StringRes
import app.shop.ProductListener
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.util2.PushEvents
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.HomeWidget
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.appInstance
import com.qualaro.widget.other.FontTextView
import org.json.JSONObject
import java.util.Locale

class ProductWidgetAdapter : RecyclerView.Adapter<ProductWidgetAdapter.ProductViewHolder>() {
    /**
     * Created in configure and null before it; passed to the wishlist lookups and writes in
     * bindWishlistButton.
     */
    private var dbHelper: QualaroSqliteHelper? = null

    /**
     * Derived from bgColor in configure; when true, the name and price text are drawn white
     * instead of the primary text colour.
     */
    private var darkBackground = false
    /**
     * Assigned only by configure. Some holder paths skip their work when it is null, while others
     * dereference it with !!, so configure must run before any cell is bound.
     */
    var context: Context? = null
        private set
    /**
     * Colour string of the widget background; used to detect a dark background and, when valid, to
     * fill the grid border drawable.
     */
    private var bgColor = ""
    private var placeholderDrawable: Drawable? = null
    /**
     * Image width in pixels, set in configure: a fraction of the screen width for sliders,
     * otherwise AppConfig.IMAGE_WIDTH.
     */
    private var imageWidth = 0
    private var widget: HomeWidget? = null

    /**
     * Read by configure, onCreateViewHolder and the bind methods, so it has to be set before
     * configure and before the first view holder is created.
     */
    var slider = false
    private var paging = false
    /**
     * Raw pixels until loadAddOnConfig replaces it, either from the imageHeight key converted from
     * dp or, in grid mode, from the width and the product aspect ratio.
     */
    private var imageHeight = 200
    private var showDiscount = false
    private var showMrp = true
    var borderEnabled = false
    private var showPlusMinus = false
    private var decimalDisabled = false

    private var plusMinusAtTop = true
    private var addToCartEnabled = false
    private var variantsPopupEnabled = false

    /**
     * Number of lines the product name occupies; bindProductName treats anything below 2 as a
     * single line.
     */
    private var nameLines = 1
    private var hidePlaceholderColor = true
    private var verticalPriceDisplay = false
    private var centerContents = false
    private var showVendor = false
    private var showSubtitle = false
    private var showOptionTitle = false
    private var showSecondaryDiscount = false
    private var aspectRatio = 0.0
    private var primaryTextColor: ColorStateList? = null
    private var secondaryTextColor: ColorStateList? = null
    private var contactForPriceEnabled = false

    /**
     * Backing list that setProducts refills in place; holders index it by adapterPosition when a
     * button is clicked.
     */
    private var products: MutableList<Product2> = ArrayList()

    /**
     * Invoked with the product and this adapter when the product image is tapped, when a variant
     * is chosen in the grid chooser, and when the overlay is tapped in popup-variant mode.
     */
    private var productClickListener: ((Product2, ProductWidgetAdapter) -> Unit)? = null
    /**
     * Optional: every call site checks isInitialized first, so no item clicks are reported if it
     * is never set.
     */
    private lateinit var itemListener: ItemClickListener
    private var gridlinesColor = ""
    private var removeImagePadding = true
    private var showGridlines = true

    /**
     * Product id of the cell whose quantity controls are expanded. Cart actions set it and
     * bindPlusMinus compares against it, so holding a single id means at most one cell appears
     * expanded after a rebind.
     */
    var selectedProductId = ""

    /**
     * Optional; consulted only when a product is removed from the wishlist on the wishlist screen
     * through the local database path.
     */
    private lateinit var itemRemovedListener: ItemRemovedListener
    /**
     * Set by configure. On the wishlist screen it forces the plus/minus controls and the border on
     * and keeps the wishlist button visible.
     */
    private var fromWishlistScreen = false

    /**
     * Receives the adapter position that was current when the cell was bound.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    interface ItemRemovedListener {
        fun onItemRemoved(removedProduct: Product2)
    }

    fun setItemListener(itemListener: ItemClickListener) {
        this.itemListener = itemListener
    }

    fun setItemRemovedListener(itemRemovedListener: ItemRemovedListener) {
        this.itemRemovedListener = itemRemovedListener
    }

    fun setProductClickListener(mListener: (Product2, ProductWidgetAdapter) -> Unit) {
        productClickListener = mListener
    }

    /**
     * Computes the diff between the current contents and the new list before the backing list is
     * cleared. calculateDiff reads both lists synchronously, so clearing first would compare
     * against an empty list. The updates are dispatched only after the new items are in place, so
     * the notified counts match getItemCount.
     */
    fun setProducts(productList: List<Product2>) {
        val productDiffCallback = ProductDiffCallback(products, productList)
        val diffResult = DiffUtil.calculateDiff(productDiffCallback)
        products.clear()
        products.addAll(productList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Picks white on a dark widget background and the primary text colour otherwise; does nothing
     * while context is null.
     */
    private fun applyTextColor(textview: FontTextView) {
        context?.let {
            if (darkBackground) {
                textview.setTextColor(ContextCompat.getColor(it, ColorRes.white))
            } else {
                textview.setTextColor(ContextCompat.getColor(it, ColorRes.primary_text_color))
            }
        }
    }

    /**
     * The footer width depends on the mode. For example, a slider without paging gets 175dp when
     * discounts are shown on all pages and 150dp otherwise, while a paged slider or a grid gets -1
     * (match parent). The height is -1 in a slider and -2 (wrap content) in a grid.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        // Inflated with attachToRoot false so the parent only supplies layout params, which the
        // lines below then adjust.
        val binding = ProductWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val imagePagerParams = binding.footerLayout.layoutParams
        imagePagerParams.width =
            if (AppConfig.showDiscountInAllPages && slider && !paging) {
                DimensionUtils.dpToPx(175.0)
            } else if ((slider && paging) || !slider) {
                -1
            } else {
                DimensionUtils.dpToPx(150.0)
            }

        imagePagerParams.height = if (slider) {
            -1
        } else {
            -2
        }

        return ProductViewHolder(binding)
    }

    fun setVariantsEnabled(enable: Boolean) {
        variantsPopupEnabled = enable
    }

    /**
     * Must be called before the adapter binds any cell. Because it reads slider to size the
     * images, slider has to be set first. Calling it again replaces the context, the helper and
     * every derived value.
     */
    fun configure(widget: HomeWidget, context: Context, bgColor: String, fromWishlistScreen:Boolean = false) {
        this.widget = widget
        this.context = context
        dbHelper = QualaroSqliteHelper(context)
        this.bgColor = bgColor
        this.fromWishlistScreen = fromWishlistScreen
        // Computed once here; later changes to bgColor would need another configure call.
        darkBackground = ShopifyUtils.isDarkColor(bgColor)
        placeholderDrawable = DimensionUtils.placeholderDrawable(context)
        // Example: on a 1080px-wide screen a slider image is 1080 / 3.4 = 317.6, truncated to
        // 317px.
        imageWidth =
            if (slider) (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt() else AppConfig.IMAGE_WIDTH.toInt()

        // Runs last because it reads imageWidth and fromWishlistScreen, which are set just above.
        loadAddOnConfig()
    }

    /**
     * Reads every cell option from the widget's addOnConfig, using defaults for missing keys; a
     * null widget or config leaves all fields unchanged. An exception is logged and stops the
     * method, so options read before the failing key keep their new values and the rest keep their
     * previous ones.
     */
    fun loadAddOnConfig() {
        if (widget == null) return
        val addOnConfig = widget!!.addOnConfig ?: return
        try {
            showDiscount = addOnConfig.optBoolean("showDiscount", false)
            showMrp = addOnConfig.optBoolean("showMrp", true)
            paging = addOnConfig.optBoolean("paging", false)
            // The nameLines key wins; without it nameLineCount is used, and without either the
            // value is 1.
            nameLines =
                addOnConfig.optInt("nameLines", addOnConfig.optInt("nameLineCount", 1))
            // An empty or invalid colour makes applyBorder fall back to light grey.
            gridlinesColor = addOnConfig.optString("gridlines_color", AppConstants.EMPTY_STRING)


            if (addOnConfig.has("imageHeight")) {
                // getInt throws when the value is not numeric; the catch below then skips every
                // later option.
                imageHeight = DimensionUtils.dpToPx(addOnConfig.getInt("imageHeight"))
            }

            // In grid mode this replaces any configured imageHeight. Example: a width of 300px and
            // an aspect ratio of 1.5 give a height of 450px.
            if (!slider && imageWidth > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                imageHeight = (imageWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
            }

            hidePlaceholderColor =
                addOnConfig.optBoolean("hide_placeholder_color", true)

            verticalPriceDisplay =
                addOnConfig.optBoolean("vertical_price_display", false)
            // The vertical layout shows the struck retail price in tvSecondaryRetailPrice, so the
            // inline MRP is turned off here.
            if (verticalPriceDisplay) {
                showMrp = false
            }

            if (addOnConfig.has("outOfStockImage")) {
                // Writes into AppConstants rather than this adapter, so the value stays set for
                // any other code that reads it.
                AppConstants.OUT_OF_STOCK_IMAGE =
                    addOnConfig.getBoolean("outOfStockImage")
            }

            if (addOnConfig.has("hideOutOfStock")) {
                AppConstants.HIDE_OUT_OF_STOCK =
                    addOnConfig.getBoolean("hideOutOfStock")
            }

            decimalDisabled =
                addOnConfig.optBoolean("decimal_disabled", false)

            // The wishlist screen ignores the config for these two options and always shows the
            // controls and the border.
            if (fromWishlistScreen){
                showPlusMinus = true
                borderEnabled = true
            }else{
                showPlusMinus = addOnConfig.optBoolean("show_plus_minus", false)
                borderEnabled = addOnConfig.optBoolean("border_enabled", false)
            }

            showVendor =
                addOnConfig.optBoolean("show_vendor", false)

            centerContents =
                addOnConfig.optBoolean("center_contents", false)

            showSubtitle =
                addOnConfig.optBoolean("show_subtitle", false)

            showOptionTitle =
                addOnConfig.optBoolean("show_option_title", false)

            showSecondaryDiscount =
                addOnConfig.optBoolean("show_secondary_discount", false)

            aspectRatio = addOnConfig.optDouble("aspect_ratio", 0.0)

            contactForPriceEnabled = addOnConfig.optBoolean("show_contact_for_price", false)

            // These two options come from the global AppConfig, not from the widget config.
            plusMinusAtTop = AppConfig.plus_minus_at_top

            addToCartEnabled = AppConfig.addToCartButtonViewEnabled

            // Only overwritten when the key is present, so a missing key keeps the field's initial
            // value of true.
            if (addOnConfig.has("remove_image_padding")){
                removeImagePadding = addOnConfig.getBoolean("remove_image_padding")
            }
            if (addOnConfig.has("show_gridlines")){
                showGridlines = addOnConfig.getBoolean("show_gridlines")
            }

            // Applied after every other read so the left-aligned grid overrides whatever the
            // widget config asked for.
            if (AppConfig.leftAlignedGridView){
                centerContents = false
                showDiscount = false
                showSecondaryDiscount = false
                verticalPriceDisplay = false
                showMrp = true
            }

        } catch (e: Exception) {
            appInstance.logError(e, false)
            e.printStackTrace()
        }
    }

    /**
     * Binds one cell by running the holder steps in order. Because cells are recycled, each step
     * sets visibility for its own views. The steps after the price and cart block (the buy-button
     * tag, price lock, reviews and discount-on-all-pages styling) can hide or restyle views that
     * the earlier steps showed.
     */
    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int
    ) {
        val product = products[position]

        // Runs before normalizeOptionTitle so that a title loaded from the cart is also cleared if
        // it is a default placeholder.
        if (AppConfig.variantsAsPopupEnabled && variantsPopupEnabled){
            holder.loadQuantityTitle(product)
        }
        holder.normalizeOptionTitle(product)
        holder.bindProductName(product, nameLines)
        holder.bindImages(product.imageUrl, placeholderDrawable, aspectRatio, imageWidth,imageHeight,product)
        holder.bindOverlayImage(product,imageWidth)
        holder.bindVendor(showVendor, product.vendor)
        holder.bindSubtitle(showSubtitle, product.subTitle, secondaryTextColor)
        holder.bindOptionTitle(showOptionTitle, product.optionTitle, primaryTextColor)
        holder.applyTypefaces()
        holder.alignTextContent(centerContents)
        holder.bindWishlistButton(dbHelper, product)
        holder.setGridlinesVisible(showGridlines)
        holder.bindMetaField(product.metaField)

        // Only grid cells get the border drawable; slider cells keep their background.
        if (!slider){
            holder.applyBorder(context)
        }

        // Variant buttons are shown only in grid mode and only when custom product options are
        // off. In that case the right-side layout is hidden so the chooser takes its place.
        if (AppConfig.variantsAsButtonsEnabled && !slider && !AppConfig.customProductOptionsEnabled) {
            holder.binding.variantChooser.visibility = View.VISIBLE
            holder.binding.rightCompatLayout.visibility = View.GONE
            holder.binding.variantChooser.setVariants(product,centerContents,nameLines)

            holder.binding.variantChooser.setGridVariantChooser(object :
                ProductListener {
                override fun onProductSelected(product: Product2) {
                    productClickListener?.invoke(product, this@ProductWidgetAdapter)
                }

                override fun onCleared(){
                    // Casts context to Activity, so this path needs the adapter to have been
                    // configured with an Activity.
                    DimensionUtils.refreshScreen(context, context as Activity)
                }
            }
            )
        }else{
            holder.binding.variantChooser.visibility = View.GONE
        }

        // The product image button appears only with the custom add-to-cart layout, although its
        // click listener is attached either way.
        holder.binding.productImage.visibility =  if (AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE

        holder.binding.productImage.setOnClickListener {
            productClickListener?.invoke(product, this@ProductWidgetAdapter)
        }

        // Reports the position captured at bind time, not the holder's current adapter position.
        holder.itemView.setOnClickListener {
            if (::itemListener.isInitialized) {
                itemListener.onItemClick(position)
            }
        }

        // A true result means the contact-for-price widget replaced the prices, so prices,
        // plus/minus controls and the add-to-cart block are all skipped for this product.
        if (!holder.bindContactForPrice(product)) {

            holder.bindPrices(product,showMrp, verticalPriceDisplay,decimalDisabled,showDiscount, showSecondaryDiscount)

            // Products with plus/minus disabled lose the control entirely when AppConfig asks for
            // that on multi-variant products.
            if (AppConfig.disablePlusMinusForMultipleVariants && !product.isEnablePlusMinusView) {
                holder.binding.rlPlusMinusLayout.visibility = View.GONE
            } else {
                holder.bindPlusMinus(showPlusMinus, context, product, productClickListener,this)
            }

            // Add-to-cart mode shows the ribbon, button and quantity card and hides the plus/minus
            // layout that bindPlusMinus may just have shown. The wrapper listener forwards to
            // itemListener only if one was registered.
            if (addToCartEnabled) {
                holder.binding.ribbonLayout.visibility = View.VISIBLE
                holder.binding.addButton.visibility = View.VISIBLE
                holder.binding.cardView.visibility = View.VISIBLE
                holder.binding.rlPlusMinusLayout.visibility = View.GONE
                holder.bindQuantityControls(product, this@ProductWidgetAdapter, position, object : ItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (this@ProductWidgetAdapter::itemListener.isInitialized) {
                            itemListener.onItemClick(position)
                        }
                    }
                })
            } else {
                holder.binding.ribbonLayout.visibility = View.GONE
            }


        }

        // Placed after the cart controls so it can hide the overlay and ribbon that they made
        // visible.
        holder.hideBuyButtonForTag(product, holder)

        // Placed after bindPrices so a locked route hides the prices that bindPrices just showed.
        holder.hidePriceIfLocked()

        holder.bindReviews(product)

        // Runs last so this styling wins over the discount labels chosen by bindPrices.
        if (AppConfig.showDiscountInAllPages) {
            holder.binding.apply {
                tvAlternateDiscount.visibility = View.GONE
                tvSecondaryRetailPrice.visibility = View.GONE
                ShopifyUtils.applyDiscountStyle(
                    tvRetailPrice,
                    tvSellingPrice,
                    tvDiscountPercentage,
                    product.retailPrice,
                    product.sellingPrice
                )
            }
        }
    }

    /**
     * Holds one cell's generated binding. As an inner class it reads the adapter's context, config
     * flags, products list and selectedProductId directly and can call the adapter's notify
     * methods.
     */
    inner class ProductViewHolder(val binding:ProductWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the percentage saved in the given label and tints its background with the discount
         * colour. Example: retail 200 and selling 150 give (200 - 150) / 200 * 100 = 25.
         * Backgrounds that are not shape, gradient or colour drawables keep their colour; parsing
         * errors are logged and leave the label as far as it got.
         */
        private fun showAlternateDiscount(tvAlternateDiscount: FontTextView, product: Product2) {
            try {
                val discount =
                    (product.retailPrice - product.sellingPrice) / product.retailPrice * 100

                val discountWithDecimal = PriceFormatter.formatDiscount(discount)
                tvAlternateDiscount.visibility = View.VISIBLE
                tvAlternateDiscount.text = discountWithDecimal

                when (val background = tvAlternateDiscount.background) {
                    is ShapeDrawable -> {
                        background.paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                    }
                    is GradientDrawable -> {
                        background.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                    }
                    is ColorDrawable -> {
                        background.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                    }
                }
            } catch (e: Exception) {
                appInstance.logError(e, false)
                e.printStackTrace()
            }

        }

        /**
         * Shows the product's quantity. When it is zero or below and the call came from a plus
         * action, the product is first set to 1. Example: quantity 0 with isPlusClicked true shows
         * "1" and changes product.quantity to 1.
         */
        private fun updateQuantityText(product: Product2, isPlusClicked: Boolean) {
            try {
                if (product.quantity > 0) {
                    binding.tvQuantity.text =
                        product.quantity.toString()
                } else if (isPlusClicked) {
                    product.quantity = 1
                    binding.tvQuantity.text =
                        product.quantity.toString()
                } else {
                    binding.tvQuantity.text = product.quantity.toString()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sets the add button's label, tint and enabled state from the cart quantity and the
         * quantity shown in tvQuantity. Example with 2 in the cart: a shown 2 gives the disabled
         * grey in-cart label, a shown 0 gives the remove label, and a shown 3 gives the update
         * label. With 0 in the cart the button reads add to cart. Products with options or more
         * than one variant get the choose-options label and no quantity card, and products with no
         * available stock get the disabled out-of-stock label. The click listener in
         * bindQuantityControls compares against these labels, so the labels also select the
         * action.
         */
        private fun updateAddToCartButton(productQty: Int, product: Product2) {
            try {
                val background =
                    if (context != null) ContextCompat.getDrawable(context!!, DrawableResources.sign_in_button) else null
                if (product.isHasOptions || product.variants != null && product.variants!!.size > 1) {
                    binding.addButton.text = LanguageManager.fetchTranslation(
                        AppSession.chooseOptionsText(),
                        context!!.getString(StringRes.choose_options)
                    )
                    background?.colorFilter = PorterDuffColorFilter(
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding.addButton.background = background
                    binding.addButton.alpha = 1.0f
                    binding.addButton.isClickable = true
                    binding.addButton.isEnabled = true
                    binding.cardView.visibility = View.GONE
                } else {
                    binding.cardView.visibility = View.VISIBLE
                    if (product.availableQuantity > 0) {
                        if (productQty > 0) {
                            // Parses the visible quantity; non-numeric text throws and is absorbed
                            // by the catch, leaving the button as it was.
                            val quantityInView = binding.tvQuantity.text.toString().trim().toInt()
                            if (productQty == quantityInView) {
                                binding.addButton.text =
                                    LanguageManager.fetchTranslation(
                                        AppSession.inCartText(),
                                        context!!.getString(StringRes.in_cart)
                                    )
                                background?.colorFilter =
                                    PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                                binding.addButton.background = background
                                binding.addButton.alpha = 0.5f
                                binding.addButton.isClickable = false
                                binding.addButton.isEnabled = false
                            } else if (quantityInView == 0) {
                                binding.addButton.text =
                                    LanguageManager.fetchTranslation(
                                        AppSession.removeCartText(),
                                        context!!.getString(StringRes.remove_cart)
                                    )
                                background?.colorFilter = PorterDuffColorFilter(
                                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                    PorterDuff.Mode.SRC_IN
                                )
                                binding.addButton.background = background
                                binding.addButton.alpha = 1.0f
                                binding.addButton.isClickable = true
                                binding.addButton.isEnabled = true
                            } else {
                                binding.addButton.text = LanguageManager.fetchTranslation(
                                    AppSession.updateCartText(),
                                    context!!.getString(StringRes.upate_cart)
                                )
                                binding.addButton.isEnabled = true
                                binding.addButton.isClickable = true
                                binding.addButton.alpha = 1f
                                background?.colorFilter = PorterDuffColorFilter(
                                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                    PorterDuff.Mode.SRC_IN
                                )
                                binding.addButton.background = background
                            }
                        } else {
                            binding.addButton.text = LanguageManager.fetchTranslation(
                                AppSession.addToCartText(),
                                context!!.getString(StringRes.add_to_cart)
                            )
                            background?.colorFilter = PorterDuffColorFilter(
                                Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                PorterDuff.Mode.SRC_IN
                            )
                            binding.addButton.background = background
                            binding.addButton.alpha = 1.0f
                            binding.addButton.isClickable = true
                            binding.addButton.isEnabled = true
                        }
                    } else {
                        binding.addButton.text =
                            LanguageManager.fetchTranslation(
                                AppSession.outOfStockText(),
                                context!!.getString(StringRes.out_of_stock_text)
                            )
                        background?.colorFilter =
                            PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                        binding.addButton.background = background
                        binding.addButton.alpha = 0.5f
                        binding.addButton.isClickable = false
                        binding.addButton.isEnabled = false
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hiding uses INVISIBLE for the price container so the cell keeps its height and
         * neighbouring cells stay aligned. The discount labels also keep their space only when the
         * secondary discount is enabled; otherwise they collapse.
         */
        private fun setPriceVisible(isVisible: Boolean) {
            if (isVisible) {
                binding.priceContainer.visibility = View.VISIBLE
                if (verticalPriceDisplay) {
                    binding.tvSecondaryRetailPrice.visibility = View.VISIBLE
                }
            } else {
                binding.priceContainer.visibility = View.INVISIBLE
                if (verticalPriceDisplay) {
                    binding.tvSecondaryRetailPrice.visibility = View.INVISIBLE
                }
                binding.tvAlternateDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
                binding.tvSecondaryDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
            }
        }

        /**
         * Chooses the decrement icon from the quantity. At 0 the expanded controls collapse and
         * the add icon returns; at 1 a delete icon shows because the next minus removes the item;
         * above 1 a remove-circle icon shows. With a null context the icon is not replaced, but
         * whatever drawable is present still gets tinted.
         */
        private fun updateQuantityIcon(mContext: Context?, product: Product2) {
            val quantity = product.quantity
            if (quantity == 0) {
                toggleQuantityLayout(false)
                updateQuantityVisibility(product.quantity)
            } else if (quantity == 1) {
                if (mContext != null) {
                    binding.badgeImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            mContext,
                            DrawableResources.ic_delete
                        )
                    )
                }
                DrawableCompat.setTint(
                    binding.badgeImage.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
            } else {
                if (mContext != null) {
                    binding.badgeImage.setImageDrawable(
                        AppCompatResources.getDrawable(
                            mContext,
                            DrawableResources.ic_remove_circle_outline
                        )
                    )
                }
                DrawableCompat.setTint(
                    binding.badgeImage.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
            }
        }

        /**
         * The status text appears only for positive quantities, and the add icon appears for zero
         * or negative ones, so exactly one of the two is visible.
         */
        private fun updateQuantityVisibility(qty: Int) {
            binding.statusText.visibility = if (qty > 0) View.VISIBLE else View.GONE
            binding.addIconLayout.visibility = if (qty <= 0) View.VISIBLE else View.GONE
        }

        /**
         * Used by the contact-for-price path so no stock ribbon or quantity frame shows beside the
         * contact widget.
         */
        private fun hideStockViews() {
            binding.ribbonLayout.visibility = View.GONE
            binding.frameLayout.visibility = View.GONE
        }

        /**
         * Loads both animations with a 250 ms duration and starts the zoom-out. The view, the new
         * image and the zoom-in animation are handed to WishlistAnimationListener, which is
         * attached to the zoom-out.
         */
        private fun animateWishlistIcon(context: Context?, v: ImageView, newImage:Int) {
            val zoomOut = AnimationUtils.loadAnimation(context, AnimRes.zoom_out)
            val zoomIn = AnimationUtils.loadAnimation(context, AnimRes.zenbefen_zoom_in)
            zoomIn.duration = 250
            zoomOut.duration = 250
            zoomOut.setAnimationListener(WishlistAnimationListener(v, newImage, zoomIn))
            v.startAnimation(zoomOut)
        }

        // A product is ready for the cart when every non-optional option has a value.
        private fun allOptionsSelected(selectedProduct: Product2): Boolean {
            var unselected = false
            // A product without options skips the loop and counts as ready.
            if (selectedProduct.options.isNotEmpty()) {
                for (option in selectedProduct.options) {
                    if (option.selectedOptionValue == null && !option.optional) {
                        unselected = true
                        break
                    }
                }
            }
            return !unselected
        }

        /**
         * On a plus from the overlay (isPlusMinusTrigger true) with the product already in the
         * cart, it only marks the cell as selected and expands the controls, without changing the
         * quantity. Otherwise, once all options are chosen, it increments and stores the quantity;
         * a false result from incrementQuantity is treated as the quantity limit and only shows a
         * message. If options are still missing, nothing happens. A minus goes to
         * decrementProduct.
         */
        private fun changeQuantity(mContext: Context?, product: Product2, isPlus: Boolean,productWidgetAdapter: ProductWidgetAdapter,isPlusMinusTrigger:Boolean) {
            if (mContext == null) return
            if (isPlus) {
                if (CartDatabase.isProductInCart(product) && isPlusMinusTrigger) {
                    selectedProductId = product.productID
                    toggleQuantityLayout(true)
                    // Rebinds every cell so the cell that was expanded before collapses, because
                    // bindPlusMinus compares each product against the new selectedProductId.
                    productWidgetAdapter.notifyDataSetChanged()
                }  else if (allOptionsSelected(product)) {
                    if (product.incrementQuantity()) {
                        updateCartState(mContext, product)
                        selectedProductId = product.productID
                        toggleQuantityLayout(true)
                        if (isPlusMinusTrigger) productWidgetAdapter.notifyDataSetChanged()
                    } else {
                        val limitMsg = LanguageManager.fetchTranslation(
                            AppSession.quantityLimitText(),
                            mContext.getString(StringRes.toast_product_quantity_limit_reached)
                        )
                        ShopifyUtils.showMessage(mContext, limitMsg)
                    }
                }
            } else {
                decrementProduct(mContext, product)
            }
        }

        /**
         * Deletes the product from the cart with a manual-removal cause when all options are
         * chosen, then records the event, restores the cart state, shows a message and refreshes
         * the Activity. Without a context or with an unselected option it does nothing.
         */
        private fun removeFromCart(mContext: Context?, product: Product2) {
            if (mContext == null) return
            if (allOptionsSelected(product)) {
                CartDatabase.deleteFromCart(
                    product, Screen.HOME.key, JSONObject()
                        .put(
                            AnalyticsKeys.CAUSE_OF_REMOVE.key, "manual"
                        )
                )
                // Makes data binding re-evaluate the cell's expressions against the changed cart
                // state.
                binding.invalidateAll()
                PushEvents.trackRemoveFromCart(product)
                PushEvents.restoreCartState(mContext)
                val removeMsg = LanguageManager.fetchTranslation(
                    AppSession.removedText(),
                    mContext.getString(StringRes.toast_cart_product_removed)
                )
                ShopifyUtils.showMessage(mContext, removeMsg)
                refreshActivity(mContext)
                updateQuantityIcon(mContext, product)
            }
        }

        /**
         * Moves the quantity frame on top of the image. With the image-bottom option it sits at
         * the image's bottom and the right layout is chained below it. With plus_minus_at_top it
         * aligns to the image's top edge. Otherwise it sticks to the footer's bottom. The bottom
         * constraint is cleared first so only the chosen anchor applies.
         */
        private fun updatePlusMinusLayout() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.footerLayout)
            constraintSet.clear(binding.frameLayout.id, ConstraintSet.BOTTOM)
            if (AppConfig.showPlusMinusAtImageBottom){
                constraintSet.clear(binding.rightCompatLayout.id, ConstraintSet.TOP)
                constraintSet.clear(binding.frameLayout.id, ConstraintSet.TOP)
                constraintSet.connect(
                    binding.frameLayout.id,
                    ConstraintSet.BOTTOM,
                    binding.imagePager.id, ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    binding.rightCompatLayout.id,
                    ConstraintSet.TOP, binding.frameLayout.id, ConstraintSet.BOTTOM
                )
            }else if (AppConfig.plus_minus_at_top) {
                constraintSet.connect(
                    binding.frameLayout.id,
                    ConstraintSet.TOP, binding.imagePager.id, ConstraintSet.TOP
                )
            } else {
                constraintSet.connect(
                    binding.frameLayout.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
            }
            constraintSet.applyTo(binding.footerLayout)
        }

        /**
         * Expanded state dims the right layout to half opacity, shows the left quantity layout and
         * hides the overlay; collapsed state reverses all three.
         */
        private fun toggleQuantityLayout(isQuantityTriggered: Boolean) {
            binding.rightCompatLayout.alpha = if (isQuantityTriggered) 0.5f else 1.0f
            binding.leftLayout.visibility = if (isQuantityTriggered) View.VISIBLE else View.GONE
            binding.overlayLayout.visibility = if (isQuantityTriggered) View.GONE else View.VISIBLE
        }

        private fun refreshActivity(mContext: Context) {
            DimensionUtils.refreshScreen(mContext, mContext as Activity)
        }

        /**
         * Decrements only when every option is chosen and decrementQuantity returns true. Reaching
         * 0 deletes the cart row; otherwise the stored quantity is updated and the message reports
         * it, for example 2 down to 1 turns {{quantity}} into "1". Both outcomes then refresh the
         * Activity and update the icon.
         */
        private fun decrementProduct(mContext: Context?, product: Product2) {

            mContext?.let {
                if (allOptionsSelected(product)) if (product.decrementQuantity()) {
                    if (product.quantity == 0) {
                        selectedProductId = product.productID
                        CartDatabase.deleteFromCart(
                            product, Screen.HOME.key, JSONObject()
                                .put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "manual")
                        )
                        binding.invalidateAll()
                        PushEvents.trackRemoveFromCart(product)
                        PushEvents.restoreCartState(it)
                        val removeMsg = LanguageManager.fetchTranslation(
                            AppSession.removedText(),
                            mContext.getString(StringRes.toast_cart_product_removed)
                        )
                        ShopifyUtils.showMessage(mContext, removeMsg)
                    } else if (product.quantity != 0) {
                        selectedProductId = product.productID
                        CartDatabase.updateQuantity(product)
                        binding.invalidateAll()
                        val quantityMsg = LanguageManager.fetchTranslation(
                            AppSession.quantityMessageText(),
                            mContext.getString(StringRes.toast_cart_quantity_message)
                        )!!
                        val quantityText =
                            quantityMsg.replace("{{quantity}}", product.quantity.toString())
                        ShopifyUtils.showMessage(mContext, quantityText)
                    }
                    refreshActivity(it)
                    updateQuantityIcon(it,product)
                }
            }
        }

        /**
         * Forces the shown quantity to at least 1, saves it through updateCartState, records the
         * add and rebinds every cell; errors are logged rather than thrown to the click handler.
         */
        private fun addProductToCart(product: Product2) {
            try {
                if (allOptionsSelected(product)) {
                    updateQuantityText(product, true)
                    updateCartState(context, product)
                    PushEvents.trackAddToCart(product)
                    notifyDataSetChanged()
                }
            } catch (e: Exception) {
                appInstance.logError(e, false)
                e.printStackTrace()
            }
        }

        /**
         * For a product already in the cart, it updates the stored quantity and reports the new
         * amount. If the update returns false and cart limits are enabled and reached, it shows
         * the restriction message. A product not yet in the cart is inserted for the current user,
         * and only a successful insert shows the added message and logs the analytics event. Every
         * path with a context then refreshes the icon and the Activity and records an add-to-cart
         * event.
         */
        private fun updateCartState(mContext: Context?, product: Product2) {
            if (mContext == null) return
            if (CartDatabase.isProductInCart(product)) {
                val flag = CartDatabase.updateQuantity(product)
                if (flag) {
                    val quantityMsg = LanguageManager.fetchTranslation(
                        AppSession.quantityMessageText(),
                        mContext.getString(StringRes.toast_cart_quantity_message)
                    )!!
                    val quantityText =
                        quantityMsg.replace("{{quantity}}", product.quantity.toString())
                    ShopifyUtils.showMessage(mContext, quantityText)
                } else {
                    try {
                        if (AppConfig.restrictCartLimitEnabled && CartDatabase.isCartLimitReached(
                                product
                            )
                        ) {
                            val limitMsg = LanguageManager.fetchTranslation(
                                AppSession.quantityRestrictedText(),
                                mContext.getString(StringRes.toast_cart_quantity_limit_restricted)
                            )
                            ShopifyUtils.showMessage(mContext, limitMsg)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                binding.invalidateAll()
            } else if (CartDatabase.insertIntoCart(
                    product,
                    appInstance.session().userId(),
                    mContext,
                    "ProductWidgetAdapter"
                )
            ) {

                val addMessage = LanguageManager.fetchTranslation(
                    AppSession.productAddedText(),
                    mContext.getString(StringRes.toast_cart_product_added)
                )
                ShopifyUtils.showMessage(mContext, addMessage)
                binding.invalidateAll()
                Analytics.logEvent(
                    AnalyticsKeys.ADD_TO_CART,
                    AnalyticsKeys.PAGE,
                    Screen.HOME.key
                )
            }
            updateQuantityIcon(mContext, product)
            refreshActivity(mContext)
            PushEvents.trackAddToCart(product)
        }

        /**
         * Runs after the price binding so that a locked route hides prices for every product.
         */
        fun hidePriceIfLocked() {
            if (AppConfig.lockedRouteHidePrice) {
                setPriceVisible(false)
            }
        }

        /**
         * Skipped when no hide tag is configured. A product carrying the tag loses its overlay and
         * ribbon, which hides the buy controls while leaving the price visible.
         */
        fun hideBuyButtonForTag(selectedProduct: Product2, holder: ProductViewHolder) {
            try {
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty()) {
                    if (selectedProduct.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                        holder.binding.overlayLayout.visibility = View.GONE
                        holder.binding.ribbonLayout.visibility = View.GONE
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Clears placeholder variant titles so no option line is shown for them. Only the four
         * listed spellings match exactly, so a title such as "DEFAULT" is kept. The configured
         * default variant is cleared as well when hiding it is enabled.
         */
        fun normalizeOptionTitle(product: Product2) {
            if (product.optionTitle == "Default Title" || product.optionTitle == "Default"
                || product.optionTitle == "default title" || product.optionTitle == "default"
            ) {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
            if (AppConfig.hideDefaultVariantEnabled && product.optionTitle == AppConfig.default_variant) {
                product.optionTitle = AppConstants.EMPTY_STRING
            }
        }

        /**
         * The badge shows only when metafields are enabled for grids and sliders and the value is
         * non-empty; otherwise it is removed from the layout.
         */
        fun bindMetaField(metaField: String) {
            val badge = binding.tvMetafield

            if (!AppConfig.showMetafieldInGridAndSlider || metaField.isEmpty()) {
                badge.visibility = View.GONE
                return
            }
            badge.setTypeface(AppConstants.TYPEFACE_BOLD)
            // A null or empty badge colour keeps the view's existing text colour.
            if ((AppConstants.BADGE_COLOR?:"").isNotEmpty()){
                badge.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
            }
            badge.text = metaField
            badge.visibility = View.VISIBLE
        }

        /**
         * Returns true when contact-for-price is enabled app-wide and the product has the contact
         * tag. The widget is then bound (when a context exists), the prices and stock views are
         * hidden and the widget is shown. Otherwise, with the feature on, the prices come back and
         * the widget is hidden, keeping its space only if this widget's config enables it.
         */
        fun bindContactForPrice(product: Product2): Boolean {
            return if (AppConfig.contactForPriceEnabled && ShopifyUtils.hasContactForPriceTag(
                    product.tags
                )
            ) {
                context?.let {
                    binding.contactForPriceWidget.bind(it,product.name,product.productID)
                }
                setPriceVisible(false)
                hideStockViews()
                binding.contactForPriceWidget.visibility = View.VISIBLE
                true
            } else {
                if (AppConfig.contactForPriceEnabled) {
                    setPriceVisible(true)
                    binding.contactForPriceWidget.visibility =
                        if (contactForPriceEnabled) View.INVISIBLE else View.GONE
                }
                false
            }
        }

        /**
         * Resets the typefaces on every bind so a recycled cell does not keep the bold name from a
         * previous product when the bold option is off.
         */
        fun applyTypefaces() {
            binding.tvProductName.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvRetailPrice.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvSellingPrice.typeface = AppConstants.TYPEFACE_BOLD
            binding.tvSubtitle.typeface = AppConstants.TYPEFACE_DEFAULT
            if (AppConfig.boldProductNameEnabled) {
                binding.tvProductName.typeface = AppConstants.TYPEFACE_BOLD
            }
        }

        /**
         * Replaces the footer background with the grid border drawable, using a 1px stroke in the
         * configured gridline colour or light grey when that colour is invalid. The fill switches
         * to the widget background colour only when that option is on and the colour is valid.
         */
        fun applyBorder(mContext: Context?) {
            if (borderEnabled && mContext != null) {
                val drawable = ContextCompat.getDrawable(mContext, DrawableResources.grid_border_line) as GradientDrawable
                if (ColorValidator.isValid(gridlinesColor)) {
                    drawable.setStroke(1, Color.parseColor(gridlinesColor))
                } else {
                    drawable.setStroke(1, ContextCompat.getColor(mContext, ColorRes.light_grey))
                }
                if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorValidator.isValid(bgColor)) {
                    drawable.setColor(Color.parseColor(bgColor))
                }
                binding.footerLayout.background = drawable
            }
        }

        /**
         * Reads the cart quantity for the current user into the product and sets up the quantity
         * text, the add button and the plus, minus and add listeners. The bind-time cart quantity
         * is captured and reused as the baseline, so the add button's label reflects the
         * difference between the edited quantity and what is stored. Failures are logged and leave
         * the controls partly bound.
         */
        fun bindQuantityControls(product: Product2, productWidgetAdapter: ProductWidgetAdapter, position: Int, listener: ItemClickListener) {
            try {
                val quantity = CartDatabase.getCartQuantity(product, appInstance.session().userId())
                product.quantity = quantity
                updateQuantityText(product, true)
                updateAddToCartButton(quantity!!, product)
                context?.let {
                    val drawable = ContextCompat.getDrawable(it, DrawableResources.rounded_quantity_border) as GradientDrawable
                    drawable.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    binding.cardView.background = drawable
                }

                // The plus button only changes the in-memory and displayed quantity; nothing is
                // saved until the add button is pressed.
                binding.plusbtn.setOnClickListener {
                    try {
                        if (product.incrementQuantity()) {
                            updateQuantityText(product, true)
                            updateAddToCartButton(quantity!!, product)
                        } else {
                            context?.let {
                                val limitMsg = LanguageManager.fetchTranslation(
                                    AppSession.quantityLimitText(),
                                    it.getString(StringRes.toast_product_quantity_limit_reached)
                                )
                                ShopifyUtils.showMessage(it, limitMsg)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The button's current label decides whether it removes, opens the options or adds.
                binding.addButton.setOnClickListener {
                    try {
                        val removeText = LanguageManager.fetchTranslation(
                            AppSession.removeCartText(),
                            context!!.getString(StringRes.remove_cart)
                        )
                        val chooseOptionsText = LanguageManager.fetchTranslation(
                            AppSession.chooseOptionsText(),
                            context!!.getString(StringRes.choose_options)
                        )
                        // Reads the live position because the cell may have moved or been removed
                        // since binding; NO_POSITION means there is no product to act on.
                        val currentPosition = adapterPosition
                        if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        val currentProduct = products[currentPosition]
                        val buttonText = binding.addButton.text.toString().lowercase()
                        // The remove label appears when the edited quantity is 0. With a quantity
                        // of 0 or below the product is deleted; a positive quantity is instead
                        // written with updateQuantity and increased once more through
                        // changeQuantity before the quantity message is shown.
                        if (buttonText == removeText!!.lowercase()) {
                            if (currentProduct.quantity <= 0) {
                                notifyDataSetChanged()
                                removeFromCart(context, currentProduct)
                                context?.let {
                                    val removeMsg = LanguageManager.fetchTranslation(
                                        AppSession.removedText(),
                                        it.getString(StringRes.toast_cart_product_removed)
                                    )
                                    ShopifyUtils.showMessage(it, removeMsg)
                                }
                            } else {
                                CartDatabase.updateQuantity(currentProduct)
                                changeQuantity(context, product, true, productWidgetAdapter, false)
                                val quantityMsg = LanguageManager.fetchTranslation(
                                    AppSession.quantityMessageText(),
                                    context!!.getString(StringRes.toast_cart_quantity_message)
                                )!!
                                val quantityText =
                                    quantityMsg.replace("{{quantity}}", product.quantity.toString())
                                ShopifyUtils.showMessage(context!!, quantityText)
                            }
                        } else if (buttonText == chooseOptionsText!!.lowercase()) {
                            listener.onItemClick(position)
                        } else if (product.quantity > 0) {
                            addProductToCart(currentProduct)
                        } else if (product.incrementQuantity()) {
                            addProductToCart(currentProduct)
                        } else {
                            context?.let {
                                val limitMsg = LanguageManager.fetchTranslation(
                                    AppSession.quantityLimitText(),
                                    it.getString(StringRes.toast_product_quantity_limit_reached)
                                )
                                ShopifyUtils.showMessage(it, limitMsg)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Never goes below zero here. It only adjusts the on-screen quantity and then
                // recomputes the button label against the bind-time cart quantity, for example
                // cart 2 shown 1 gives the update label.
                binding.minusbtn.setOnClickListener {
                    val currentPosition = adapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val currentProduct = products[currentPosition]
                    if (currentProduct.quantity > 0) {
                        currentProduct.decrementQuantity()
                        updateQuantityText(currentProduct, false)
                    }
                    updateAddToCartButton(quantity!!, currentProduct)
                }

                // Tints both stepper icons with the buy-button colour; a missing or invalid colour
                // throws into the catch below.
                DrawableCompat.setTint(binding.plusbtn.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                DrawableCompat.setTint(binding.minusbtn.drawable, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            } catch (e: Exception) {
                appInstance.logError(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Hides both wishlist buttons unless the wishlist feature is on or the cell is on the
         * wishlist screen. The top pair of views is used for the custom add-to-cart layout or the
         * wishlist-at-top option, and the centre pair otherwise. The icon reflects the database
         * state at bind time, and a click toggles the product.
         */
        fun bindWishlistButton(dbHelper: QualaroSqliteHelper?, product: Product2) {
            if (!AppConfig.productWishlistFlagEnabled && !fromWishlistScreen) {
                binding.secondaryWishListButtonCenter.visibility = View.GONE
                binding.wishlistLayoutCenter.visibility = View.GONE
            } else {
                var wishListImage: ImageView = binding.wishButtonCenter
                var wishlistLayout: View = binding.wishlistLayoutCenter
                if (AppConfig.customAddToCartLayout || AppConfig.wishlist_at_top) {
                    wishListImage = binding.secondaryWishListButtonCenter
                    wishlistLayout = binding.SecondaryWishlistLayout
                }
                if (CartDatabase.isInWishlist(product.productID, dbHelper)) {
                    wishListImage.setImageResource(DrawableResources.ic_baseline_favorite_36)
                } else {
                    wishListImage.setImageResource(DrawableResources.ic_baseline_favorite_border_36)
                }
                wishlistLayout.visibility = View.VISIBLE
                wishlistLayout.setOnClickListener {
                    // Re-checks the database at click time, so repeated taps toggle correctly even
                    // without a rebind.
                    if (!CartDatabase.isInWishlist(product.productID, dbHelper)) {
                        animateWishlistIcon(context, wishListImage, DrawableResources.ic_baseline_favorite_36)
                        // With the remote wishlist enabled and a user signed in, the add goes
                        // through the aliased remote Wishlist class and its callback; otherwise it
                        // is written locally and a toast confirms it.
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            GrowaveWishlist.addToWishlist(
                                product.productID,
                                null,
                                WishlistAddCallback(product, dbHelper, this@ProductWidgetAdapter)
                            )
                        } else {
                            CartDatabase.addToWishlist(product, dbHelper, context)
                            DimensionUtils.showToast(
                                context,
                                LanguageManager.fetchTranslation(
                                    WishlistKeys.addedToWishlistText(),
                                    context?.resources?.getString(StringRes.item_added_wishlist)
                                )
                            )
                        }
                        PushEvents.trackAddToWishlist(product, context)
                        product.isFavorite = true
                    } else {
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            GrowaveWishlist.removeFromWishlist(
                                product.productID,
                                null,
                                WishlistRemoveCallback(this@ProductWidgetAdapter, product, this@ProductViewHolder, wishListImage, dbHelper)
                            )
                        } else {
                            // On the wishlist screen the removal is reported to
                            // itemRemovedListener instead of animating the icon, so the caller can
                            // drop the item from the list.
                            if (fromWishlistScreen) {
                                if (this@ProductWidgetAdapter::itemRemovedListener.isInitialized) {
                                    itemRemovedListener.onItemRemoved(product)
                                }
                            } else {
                                product.isFavorite = false
                                animateWishlistIcon(context, wishListImage, DrawableResources.ic_baseline_favorite_border_36)
                            }
                            CartDatabase.removeFromWishlist(product, dbHelper, context)
                            DimensionUtils.showToast(
                                context,
                                LanguageManager.fetchTranslation(
                                    WishlistKeys.removedFromWishlistText(),
                                    context?.resources?.getString(StringRes.item_removed_wishlist)
                                )
                            )
                        }
                        PushEvents.trackRemoveFromWishlist(product, context)
                    }
                }
                // Called from here as well so the quantity frame placement is set even for cells
                // whose plus/minus controls are not bound.
                updatePlusMinusLayout()
            }
        }

        /**
         * Replaces the product's option title with the one stored for it in the cart when that
         * title is non-empty; a null result throws and is only printed.
         */
        fun loadQuantityTitle(product: Product2) {
            try {
                val optionTitle = CartDatabase.getOptionTitle(product.productID, appInstance.session().userId())
                if (optionTitle!!.isNotEmpty()) {
                    product.optionTitle = optionTitle
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs before applyBorder in onBindViewHolder, so in a grid with borders enabled the
         * border drawable replaces this white fill.
         */
        fun setGridlinesVisible(showGridlines: Boolean) {
            if (!showGridlines){
                binding.footerLayout.setBackgroundColor(Color.WHITE)
            }
        }

        /**
         * Sets the binding's product variable and then the name text. With product names hidden,
         * the SKU is shown at a scaled 12-unit size, or the name view is removed when the SKU is
         * blank.
         */
        fun bindProductName(product: Product2,lineCount:Int) {
            binding.setProduct(product)

            val view = binding.tvProductName
            if (!AppConfig.hideProductName) {
                view.text = product.name
            } else {
                val productCode = product.sku
                if (!productCode.isBlank()) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ShopifyUtils.scaledTextSize(12f, view.context))
                    view.text = product.sku
                } else {
                    view.visibility = View.GONE
                }
            }

            applyTextColor(binding.tvProductName)
            // Values of 1 or less, for example 0 from a config, still reserve one line.
            if (lineCount > 1) {
                view.setLines(lineCount)
            } else {
                view.setLines(1)
            }
        }

        /**
         * With the flag on and a title present, it shows the upper-cased title after "PER", for
         * example "kg" becomes "PER KG". A null title with the flag on leaves the view as the
         * previous bind left it.
         */
        fun bindOptionTitle(
            optionTitleFlag: Boolean,
            optionTitle: String?,
            primaryTextColor: ColorStateList?
        ) {
            val view = binding.tvOptionTitle

            if (optionTitleFlag) {
                if (optionTitle != null) {
                    val prefix = "PER " + optionTitle.uppercase(Locale.getDefault())
                    view.visibility = View.VISIBLE
                    view.text = prefix
                    if (primaryTextColor != null) {
                        view.setTextColor(primaryTextColor)
                    }
                }
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Strips HTML from the subtitle and trims it before showing it. A null subtitle leaves the
         * view untouched whatever the flag says.
         */
        fun bindSubtitle(
            subTitleFlag: Boolean,
            subTitle: String?,
            secondaryTextColor: ColorStateList?
        ) {
            val view = binding.tvSubtitle

            if (subTitle != null) {
                if (subTitleFlag) {
                    view.text = HtmlCompat.fromHtml(subTitle, 0).toString().trim()
                    if (secondaryTextColor != null) {
                        view.setTextColor(secondaryTextColor)
                    }
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        }

        /**
         * Applies one alignment to all text rows, the price container and the metafield badge.
         */
        fun alignTextContent(center: Boolean) {
            val textAlignment = if (center) {
                View.TEXT_ALIGNMENT_CENTER
            } else {
                View.TEXT_ALIGNMENT_TEXT_START
            }

            binding.tvProductName.textAlignment = textAlignment
            binding.tvVendor.textAlignment = textAlignment
            binding.tvSubtitle.textAlignment = textAlignment
            binding.tvOptionTitle.textAlignment = textAlignment
            binding.tvDiscountPercentage.textAlignment = textAlignment
            binding.tvSecondaryRetailPrice.textAlignment = textAlignment
            val priceContainer = binding.priceContainer
            // In the start case the container's own layout gravity is also set, which requires its
            // parent to be a LinearLayout.
            priceContainer.gravity = if (center) {
                Gravity.CENTER
            } else {
                (priceContainer.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
                Gravity.START
            }
            binding.tvMetafield.textAlignment = textAlignment
        }



        /**
         * Sizes the overlay as a percentage of the image and pins it inside the footer. Example:
         * scalePercentage 30 and width 300px give a 90px width; a non-square overlay with
         * imageHeight 450px gets 30 * 450 / 100 = 135px height. Position 1 pins it to the start, 2
         * to the end, and 3 to both sides, which centres it; other values add no horizontal
         * constraint. The image is loaded into a square of the width size with centerInside.
         * Without a URL the overlay is hidden.
         */
        fun bindOverlayImage(product: Product2, imageWidth: Int) {
            if (product.overlayImage != null && product.overlayImage!!.url != null && product.overlayImage!!.url!!.isNotEmpty()) {
                val percentageSize = product.overlayImage!!.scalePercentage * imageWidth / 100
                binding.arrowImage.layoutParams.width = percentageSize
                if (product.overlayImage!!.square) {
                    binding.arrowImage.layoutParams.height = percentageSize
                } else {
                    binding.arrowImage.layoutParams.height =
                        product.overlayImage!!.scalePercentage * imageHeight / 100
                }

                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.footerLayout)
                // Clears the rating layout's start constraint, so a later bindReviews has to
                // reconnect it.
                constraintSet.clear(binding.leftCompatLayout.id, ConstraintSet.START)
                when (product.overlayImage!!.position) {
                    1 -> {
                        constraintSet.connect(
                            binding.arrowImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID, ConstraintSet.START
                        )
                    }
                    2 -> {
                        constraintSet.connect(
                            binding.arrowImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    }
                    3 -> {
                        constraintSet.connect(
                            binding.arrowImage.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID, ConstraintSet.START
                        )
                        constraintSet.connect(
                            binding.arrowImage.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    }
                }
                constraintSet.applyTo(binding.footerLayout)
                val options: RequestOptions = RequestOptions()
                    .override(percentageSize, percentageSize)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                Glide.with(context!!)
                    .load(product.overlayImage!!.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(binding.arrowImage)
                binding.arrowImage.visibility = View.VISIBLE
            } else {
                binding.arrowImage.visibility = View.GONE
            }
        }

        /**
         * Formats the selling price and chooses which discount views to show. A selling price of 0
         * hides all prices. A retail price at or below the selling price shows only the selling
         * price. Otherwise the struck retail price, the secondary retail price and the discount
         * appear according to the flags; for example retail 100 and selling 80 show 20 percent.
         */
        fun bindPrices(product: Product2, mrpFlag: Boolean, secondaryMrpFlag: Boolean, decimalDisabled:Boolean,discountFlag: Boolean, alternateDiscountFlag: Boolean) {
            binding.tvSellingPrice.text = PriceFormatter.formatPriceIntegerOption(product.sellingPrice,decimalDisabled)
            if(AppConstants.SELLING_PRICE_LABEL!=0) {
                binding.tvSellingPrice.setTextSize(AppConstants.SELLING_PRICE_LABEL.toFloat())
            }

            applyTextColor(binding.tvSellingPrice)

            // Writes 0 into the product when the retail price is missing, which sends it to the
            // no-discount branch below.
            if (product.retailPrice == null) {
                product.retailPrice = 0f
            }
            binding.tvSellingPrice.visibility = View.VISIBLE
            if (product.sellingPrice == 0f) {
                binding.tvRetailPrice.visibility = View.GONE
                binding.tvSellingPrice.visibility = View.GONE
                binding.tvDiscountPercentage.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
            } else if (product.retailPrice < product.sellingPrice || product.retailPrice == product.sellingPrice) {
                binding.tvRetailPrice.visibility = View.GONE
                binding.tvDiscountPercentage.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
                binding.tvSecondaryRetailPrice.visibility = View.GONE
            } else {
                val view1 = binding.tvRetailPrice

                if (mrpFlag) {
                    view1.visibility = View.VISIBLE
                    view1.text = PriceFormatter.formatPriceIntegerOption(product.retailPrice,decimalDisabled)

                    view1.setTextColor(
                        if (darkBackground) ContextCompat.getColor(
                            view1.context,
                            ColorRes.white
                        ) else ContextCompat.getColor(view1.context, ColorRes.dark_grey)
                    )

                    applyTextColor(view1)

                    // ORs in the strike-through flag, leaving the view's other paint flags
                    // unchanged.
                    view1.paintFlags = view1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    view1.visibility = View.GONE
                }

                val view2 = binding.tvSecondaryRetailPrice

                if (secondaryMrpFlag) {
                    view2.text = PriceFormatter.formatPriceIntegerOption(product.retailPrice,decimalDisabled)
                    view2.paintFlags = view2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    view2.visibility = View.VISIBLE
                } else {
                    view2.visibility = View.GONE
                }

                val view3 = binding.tvDiscountPercentage
                if (discountFlag) {
                    // Depending on the global option, either the money difference or the
                    // percentage off is shown.
                    if (AppConfig.showDiscountValue) {
                        ShopifyUtils.showDiscountValue(product.retailPrice, product.sellingPrice, view3)
                    }else{
                        val discount = (product.retailPrice - product.sellingPrice) / product.retailPrice * 100
                        view3.text = PriceFormatter.formatDiscount(discount)
                    }
                    view3.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                    view3.visibility = View.VISIBLE
                } else {
                    view3.visibility = View.GONE
                }
                // In the left-aligned grid the secondary discount is anchored across the parent
                // and placed by horizontal bias: 1.0 for right, 0.5 for centre and 0.0 for
                // anything else.
                if (AppConfig.leftAlignedGridView){
                    val params: ConstraintLayout.LayoutParams = binding.tvSecondaryDiscount.layoutParams as ConstraintLayout.LayoutParams
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.horizontalBias = when (AppConfig.showDiscountPosition) {
                        AppConstants.ALIGN_RIGHT -> 1.0f
                        AppConstants.ALIGN_CENTER -> 0.5f
                        else -> 0.0f
                    }
                    binding.tvSecondaryDiscount.layoutParams = params
                    if (product.retailPrice != 0F) showAlternateDiscount(binding.tvSecondaryDiscount, product)
                }
                // The alternate discount replaces the secondary one, so the secondary label is
                // hidden before the alternate label is filled in.
                if (alternateDiscountFlag) {
                    binding.tvSecondaryDiscount.visibility = View.GONE
                    if (product.retailPrice != 0F) showAlternateDiscount(binding.tvAlternateDiscount, product)
                } else {
                    binding.tvAlternateDiscount.visibility = View.GONE
                }
            }

            // Hands the membership helper the retail and discount views that match the current
            // layout mode, so it works on the labels actually on screen.
            ShopifyUtils.updateMembership(product.sellingPrice,binding.tvMembershipPrice,binding.ivMembership,binding.clMembership,decimalDisabled,product.metaField,if (secondaryMrpFlag) binding.tvSecondaryRetailPrice else binding.tvRetailPrice,if (AppConfig.leftAlignedGridView) binding.tvSecondaryDiscount else if (alternateDiscountFlag) binding.tvAlternateDiscount else binding.tvDiscountPercentage)

        }

        /**
         * Shows ratings only when both the review count and the star rating are present and
         * positive, tinting the layout background light grey. A centre position pins the layout to
         * both sides, a right position pins it to the end, and any other value pins it to the
         * start; all of them sit on the image's bottom edge. In the left-aligned grid the rating
         * layout is hidden even when ratings exist.
         */
        fun bindReviews(product: Product2) {
            try {
                if (product.reviewCount != null && product.reviewCount > 0 && product.starRating != null && product.starRating > 0) {
                    binding.reviewCountText.text = product.reviewCount.toString()
                    binding.ratingText.text = product.starRating.toString()

                    if (context != null) {
                        val color = ContextCompat.getColor(context!!, ColorRes.very_light_grey)
                        binding.leftCompatLayout.background.colorFilter = ShopifyUtils.porterDuffFilter(color)
                    }

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.footerLayout)
                    constraintSet.clear(binding.leftCompatLayout.id, ConstraintSet.START)
                    if (AppConfig.showRatingsPostion != null && AppConfig.showRatingsPostion!!.equals(
                            AppConstants.ALIGN_CENTER,
                            ignoreCase = true
                        )
                    ) {
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID, ConstraintSet.START
                        )
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.BOTTOM,
                            binding.imagePager.id, ConstraintSet.BOTTOM
                        )
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    } else if (AppConfig.showRatingsPostion != null && AppConfig.showRatingsPostion!!.equals(
                            AppConstants.ALIGN_RIGHT,
                            ignoreCase = true
                        )
                    ) {
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.BOTTOM,
                            binding.imagePager.id, ConstraintSet.BOTTOM
                        )
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    } else {
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID, ConstraintSet.START
                        )
                        constraintSet.connect(
                            binding.leftCompatLayout.id,
                            ConstraintSet.BOTTOM,
                            binding.imagePager.id, ConstraintSet.BOTTOM
                        )
                    }
                    constraintSet.applyTo(binding.footerLayout)
                    if (!AppConfig.leftAlignedGridView){
                        binding.leftCompatLayout.visibility = View.VISIBLE
                        binding.tvSecondaryDiscount.visibility = View.GONE
                    }else{
                        binding.leftCompatLayout.visibility = View.GONE
                    }
                } else {
                    binding.leftCompatLayout.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The vendor is shown in bold in the configured vendor colour only when the flag is on; a
         * null vendor leaves the view untouched.
         */
        fun bindVendor(vendorFlag: Boolean, vendor: String?) {
            val vendorView = binding.tvVendor
            if (vendor != null) {
                if (vendorFlag) {
                    vendorView.visibility = View.VISIBLE
                    vendorView.text = vendor
                    vendorView.setTypeface(AppConstants.TYPEFACE_BOLD)
                    vendorView.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
                } else {
                    vendorView.visibility = View.GONE
                }
            }
        }

        /**
         * Builds a new image adapter for each bind, passing the sizes, the slider and paging modes
         * and a click listener that refers back to this adapter. The pager gets 5dp of padding on
         * all sides unless image padding removal is on.
         */
        fun bindImages(
            imageUrl: String?,
            placeholder: Drawable?,
            aspectRatio: Double,
            imageWidth: Int,
            imageHeight: Int,
            product: Product2
        ) {
            val adapter = ProductImageAdapter(
                imageUrl ?: "",
                slider,
                placeholder,
                aspectRatio,
                imageWidth,
                imageHeight,
                paging,
                product,
                ProductImageClickListener(this@ProductWidgetAdapter)
            )

            binding.imagePager.adapter = adapter
            var padding = DimensionUtils.dpToPx(5.0)
            if (removeImagePadding) {
                padding = 0
            }
            binding.imagePager.setPadding(padding, padding, padding, padding)
        }

        /**
         * Binds the overlay, plus and minus controls when the flag is on and hides the layout
         * otherwise. It reloads the product's cart quantity, and the cell is expanded only when
         * its product id matches selectedProductId.
         */
        fun bindPlusMinus(
            plusMinusFlag: Boolean,
            mContext: Context?,
            product: Product2,
            listener: ((Product2, ProductWidgetAdapter) -> Unit)?,
            productWidgetAdapter: ProductWidgetAdapter
        ) {
            if (plusMinusFlag) {
                // Tints the card and both icons only when a buy-button colour is configured; an
                // invalid colour string would throw here.
                if (AppConstants.BUY_BUTTON_COLOR != null) {
                    binding.cardViewTop.setCardBackgroundColor(
                        Color.parseColor(
                            AppConstants.BUY_BUTTON_COLOR))

                    DrawableCompat.setTint(
                        binding.flagImage.drawable,
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    DrawableCompat.setTint(
                        binding.badgeImage.drawable,
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                }
                val quantity = CartDatabase.getCartQuantity(product, appInstance.session().userId())
                product.quantity = quantity
                if (quantity != null) {
                    updateQuantityVisibility(quantity)
                }
                val selected = selectedProductId == product.productID
                binding.rightCompatLayout.alpha = if (selected) 0.5f else 1.0f
                binding.leftLayout.visibility = if (selected) View.VISIBLE else View.GONE

                binding.overlayLayout.visibility = if (selected) View.GONE else View.VISIBLE
                if (selected) {
                    updateQuantityIcon(mContext, product)
                }
                // In popup-variant mode a tap opens the product through the listener; otherwise it
                // is a plus with the overlay trigger, which only expands the controls for a
                // product already in the cart.
                binding.overlayLayout.setOnClickListener {
                    if (AppConfig.variantsAsPopupEnabled){
                        listener?.invoke(product,productWidgetAdapter)
                        return@setOnClickListener
                    }
                    changeQuantity(mContext, product, true,productWidgetAdapter,true)
                }

                // The flag icon always increments and saves, even for a product already in the
                // cart, because it passes false for the overlay trigger.
                binding.flagImage.setOnClickListener {
                    changeQuantity(mContext, product, true,productWidgetAdapter,false)
                }

                binding.badgeImage.setOnClickListener {
                    changeQuantity(mContext, product, false,productWidgetAdapter,false)
                }
                updatePlusMinusLayout()
                // The custom add-to-cart layout uses its own controls, so this layout stays hidden
                // there.
                binding.rlPlusMinusLayout.visibility =  if (AppConfig.customAddToCartLayout) View.GONE else View.VISIBLE
            } else {
                binding.rlPlusMinusLayout.visibility = View.GONE
            }

        }
    }
}
