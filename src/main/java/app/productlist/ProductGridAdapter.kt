/*
 * Binds product rows of a mixed search-result list to a card layout using the AdapterDelegate
 * pattern. isForViewType claims only SearchProductItem entries. onCreateViewHolder inflates the
 * binding and loads the search-results-page config into adapter fields, and onBindViewHolder runs
 * each product through a fixed sequence of ProductViewHolder bind calls. Because every inner
 * holder reads those shared fields at bind time, the latest config applies to all rows. Cart and
 * wishlist buttons write to CartDatabase, show translated toasts, send push and analytics events,
 * and refresh the cart through the host Activity. Quantity changes can re-run the whole row
 * binding through an onUpdate callback.
 */
package app.productlist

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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.appController
import app.search.items.SearchProductItem as ProductResponse
import com.qualaro.widget.other.FontTextView

import app.search.SearchResultItem as AdapterItem
import analytics2.AnalyticsKeys
import app.binding.ProductWidgetBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import drawables.GridBorderDrawable
import app.core.ApiErrorTracker
import app.core.ColorValidator
import app.common.PhotoRequestHelper
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.R
import app.api.Screen
import translations.AppSession
import translations.ToastMessages
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.util2.PushEvents
import app.shop.ProductListener
import app.cart.limits.Wishlist

import org.json.JSONObject

import java.util.Locale

/**
 * Adapter for product grid/list display
 */
class ProductGridAdapter(
    private val categoryId: String,
    private val onItemClick: (product: Product2) -> Unit,
    private val onVariantBottomClick: (product: Product2) -> Unit
) : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Replaced with a new helper on every onCreateViewHolder call and passed to bindWishlist for
     * favourite lookups. It stays null until the first holder is created.
     */
    private var qualaroSqliteHelper: QualaroSqliteHelper? = null
    /**
     * Overwritten with the parent's context each time a holder is created. Many holder methods
     * dereference it with !! or cast it to Activity, so they assume onCreateViewHolder has already
     * run.
     */
    var mContext: Context? = null
        private set
    /**
     * Loaded again per created holder and handed to every image carousel as its placeholder.
     */
    private var placeholderImg: Drawable? = null

    /**
     * This and the display flags below are overwritten by applyConfig. Their initial values only
     * apply before the first holder is created, or when the config is null or throws early.
     */
    private var showDiscount: Boolean = false
    /**
     * Can end up false even when the JSON says true, because applyConfig clears it for vertical
     * price display. leftAlignedGridView forces it back to true.
     */
    private var showMrp = true
    private var hidePlaceholderColor = true
    /**
     * Passed to bindPrices as the secondary-MRP flag. setContentVisible also uses it to decide
     * whether tvSecondaryRetailPrice is shown or hidden together with the price layout.
     */
    private var verticalPriceDisplay = false
    private var decimalDisabled = false

    /**
     * When false, bindPlusMinusControls hides the plus/minus layout entirely.
     */
    private var showPlusMinus = false
    /**
     * Taken from AppConfig.addToCartButtonViewEnabled rather than from the page JSON. When true,
     * the add-to-cart layout replaces the plus/minus controls.
     */
    private var addToCartEnabled = false
    private var showCartVariantTitle = false
    private var showVendor = false
    private var centerContents = false
    private var showSubtitle = false
    private var showOptionTitle = false
    private var showSecondaryDiscount = false

    /**
     * Passed unchanged to ProductImageAdapter; 0.0 is the applyConfig default when aspect_ratio is
     * missing.
     */
    private var aspectRatio = 0.0

    /**
     * Image width in pixels, set in onCreateViewHolder before applyConfig runs, so the
     * aspect-ratio height computed there uses it. Also scales overlay images.
     */
    private var width = 0
    /**
     * Image height in pixels. It starts at 200, is replaced by imageHeight converted from dp, and
     * on phones is replaced again by width times the product aspect ratio.
     */
    private var height = 200
    /**
     * Number of lines reserved for the product name; values of 1 or less fall back to one line in
     * bindProductName.
     */
    private var nameLineCount = 1
    /**
     * Padding in dp, converted to pixels only in applyGridBorder, and applied only when
     * borderEnabled is true.
     */
    private var padding = 0
    /**
     * Decides whether the contact-for-price widget is INVISIBLE (keeps its space) or GONE for
     * products that do not carry the contact tag.
     */
    private var showContactForPrice = false
    /**
     * When true, the title shows the SKU in a smaller font, or is hidden if the SKU is blank.
     */
    private var hideProductName = false

    /**
     * Publicly readable. When true, applyGridBorder replaces the root background with the grid
     * border drawable and applies padding.
     */
    var borderEnabled = false
        private set
    /**
     * Hex colour string for the gridline drawable, applied only when ColorValidator accepts it.
     */
    private var gridlinesColor: String? = null
    /**
     * Read by onCreateViewHolder to pick the image width and by applyConfig to skip the
     * aspect-ratio height. It is also passed to each ProductImageAdapter.
     */
    var isTablet = false
        private set
    /**
     * Product ID of the last row whose quantity was changed through handleQuantityChange or
     * decrementCart. bindPlusMinusControls compares each product against it to show the dimmed
     * loading state. Because the field is shared by all holders, only rows with that ID match.
     */
    var selectedProductID: String = AppConstants.EMPTY_STRING
    /**
     * When null, bindOptionTitle leaves the text colour of the option title unchanged.
     */
    private var primaryTextColor: ColorStateList? = null
    /**
     * When null, bindSubTitle leaves the text colour of the subtitle unchanged.
     */
    private var secondaryTextColor: ColorStateList? = null
    /**
     * True by default; a false value from show_gridlines paints the row background plain white
     * instead of the gridline drawable.
     */
    private var showGridlines = true
    private var plus_minus_at_top = true
    /**
     * True by default, which gives the image pager zero padding instead of 5dp.
     */
    private var removeImagePadding = true


    /**
     * Returns true only for product items, so other item types in the same list are left to other
     * delegates.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        return items[position] is ProductResponse
    }


    override fun onBindViewHolder(items: List<AdapterItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Both casts depend on isForViewType having routed only product items here and on
        // onCreateViewHolder having built a ProductViewHolder; otherwise they throw
        // ClassCastException.
        val item = items[position] as ProductResponse
        val viewHolder = holder as ProductViewHolder
        val product = item.product

        // When the item has no product, nothing is bound, so a recycled holder keeps the views
        // from its previous row.
        if (product != null) {
            // Runs before clearDefaultOptionTitle and bindOptionTitle, so a variant title read
            // from the cart can still be filtered and then displayed.
            if (AppConfig.variantsAsPopupEnabled && showCartVariantTitle) {
                viewHolder.bindVariantPopup(product)
            }

            // Shares its condition with the block below: the chooser shows only in buttons mode
            // without custom product options.
            viewHolder.binding.productGridVariantChooser.visibility = if (AppConfig.variantsAsButtonsEnabled && !AppConfig.customProductOptionsEnabled) View.VISIBLE else View.GONE

            if (AppConfig.variantsAsButtonsEnabled && !AppConfig.customProductOptionsEnabled) {
                // The chooser takes the place of the right-hand layout, so that layout is hidden
                // while the chooser is bound.
                viewHolder.binding.rightCompatLayout.visibility = View.GONE
                viewHolder.binding.productGridVariantChooser.bindProduct(product, centerContents, nameLineCount)
                // A new listener is set on every bind. Selecting a variant forwards the product to
                // onVariantBottomClick, and clearing refreshes the cart, which requires mContext
                // to be an Activity.
                viewHolder.binding.productGridVariantChooser.setGridVariantChooser(object: ProductListener {
                    override fun onProductSelected(product: Product2) {
                        onVariantBottomClick(product)
                    }

                    override fun onCleared() {
                        DimensionUtils.refreshCart(mContext, mContext as Activity)
                    }

                })
            }

            // Must run before bindOptionTitle so that placeholder titles such as "Default Title"
            // are blanked before they are displayed.
            viewHolder.clearDefaultOptionTitle(product)
            viewHolder.bindProductName(product, nameLineCount)
            // The carousel receives the adapter-wide width and height, so every row uses the same
            // image size.
            viewHolder.bindImageCarousel(product.imageUrl, placeholderImg, aspectRatio, width, height, product)
            viewHolder.bindOverlayImage(product, width)
            viewHolder.bindVendor(showVendor, product.vendor)
            viewHolder.bindSubTitle(showSubtitle, product.subTitle, secondaryTextColor)
            viewHolder.bindOptionTitle(showOptionTitle, product.optionTitle, primaryTextColor)
            // Typefaces are reapplied on every bind, so recycled views do not keep a previous
            // row's styling.
            viewHolder.applyTypefaces()
            viewHolder.applyTextAlignment(centerContents)
            viewHolder.bindWishlist(qualaroSqliteHelper, product)
            viewHolder.bindGridlines(showGridlines)
            // Runs after bindGridlines, so when borderEnabled is true the border drawable replaces
            // any gridline background set just before.
            viewHolder.applyGridBorder(mContext, padding)
            viewHolder.bindMetaField(product.metaField)

            // The whole card opens the product; the image pager sets the same click handler in
            // bindImageCarousel.
            holder.itemView.setOnClickListener { onItemClick(product) }
            // A contact-for-price product skips price binding and all cart controls; the tag check
            // and the stock and rating steps below still run.
            if (!viewHolder.handleContactForPrice(product)) {
                viewHolder.bindPrices(product, showMrp, verticalPriceDisplay, decimalDisabled, showDiscount, showSecondaryDiscount)
                // When the config disables plus/minus for multi-variant products and this product
                // does not allow it, the quantity controls are hidden and not bound.
                if (AppConfig.disablePlusMinusForMultipleVariants && !product.isEnablePlusMinusView) {
                    // Hide quantity controls for products with multiple variants
                    viewHolder.binding.rlPlusMinusLayout.visibility = View.GONE
                } else {
                    // The onUpdate callback re-binds this same position with the same item list,
                    // so the row reflects the new cart quantity.
                    viewHolder.bindPlusMinusControls(showPlusMinus, mContext, product) {
                        onBindViewHolder(items, position, holder, payloads)
                    }
                }
                // Runs after bindPlusMinusControls, so in add-to-cart mode the plus/minus layout
                // is always hidden, even if it was just shown.
                if (addToCartEnabled) {
                    viewHolder.binding.addToCartLayout.visibility = View.VISIBLE
                    viewHolder.binding.addButton.visibility = View.VISIBLE
                    viewHolder.binding.badgeLayout.visibility = View.VISIBLE
                    viewHolder.binding.rlPlusMinusLayout.visibility = View.GONE
                    viewHolder.bindQuantityControls(mContext, product) {
                        onBindViewHolder(items, position, holder, payloads)
                    }
                } else {
                    viewHolder.binding.addToCartLayout.visibility = View.GONE
                }
            }

            // Runs after the cart controls so that a tagged product's buy and add-to-cart layouts
            // stay hidden whatever the earlier steps set.
            viewHolder.hideBuyButtonForTaggedProduct(product, viewHolder.binding)
            // Runs after bindPrices, so a locked route hides the prices that were just bound.
            viewHolder.updatePriceVisibility()
            viewHolder.bindStockStatus(product.isStockAvailable)
            viewHolder.bindRatings(product)

            // Visibility follows only AppConfig.customAddToCartLayout; a click always goes to the
            // variant callback.
            viewHolder.binding.customAddToCartView.apply {
                visibility = if (AppConfig.customAddToCartLayout) View.VISIBLE else View.GONE
                setOnClickListener { onVariantBottomClick(product) }
            }
        }
    }


    /**
     * Besides inflating a row, each call resets adapter-wide state: the SQLite helper, the
     * context, the placeholder and the width. It then reapplies the page config, so all existing
     * holders read the values from the latest call.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val productWidgetBinding = ProductWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        qualaroSqliteHelper = QualaroSqliteHelper(parent.context)
        mContext = parent.context
        placeholderImg = DimensionUtils.getPlaceholderDrawable(parent.context)
        // On tablets the width is the full screen width divided by 3.4; for example, 1080px / 3.4
        // = 317.6, which truncates to 317px. Phones use the fixed AppConfig.IMAGE_WIDTH.
        width = if (isTablet) {
            (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt()
        } else {
            AppConfig.IMAGE_WIDTH.toInt()
        }
        // Must come after the width is set, because applyConfig derives the phone image height
        // from it. getJSONObject throws JSONException if either key is absent, and that happens
        // before applyConfig's try block.
        applyConfig(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("search-results-page").getJSONObject("config"))

        return ProductViewHolder(productWidgetBinding)
    }

    /**
     * Copies display settings from the JSON into the adapter fields, falling back to the opt*
     * defaults for missing keys. A null config changes nothing. An exception is logged and stops
     * the remaining assignments, but earlier fields keep their new values. Holders read these
     * fields at bind time, so a later call affects rows bound afterwards.
     */
    fun applyConfig(addOnConfig: JSONObject?) {
        try {
            if (addOnConfig != null) {
                this@ProductGridAdapter.showDiscount = addOnConfig.optBoolean("showDiscount", false)
                this@ProductGridAdapter.showMrp = addOnConfig.optBoolean("showMrp", true)
                // The "nameLines" key takes priority; "nameLineCount" is the fallback, then 1.
                this@ProductGridAdapter.nameLineCount = addOnConfig.optInt(
                    "nameLines",
                    addOnConfig.optInt("nameLineCount", 1)
                )

                // imageHeight is given in dp and stored in pixels. On phones the aspect-ratio rule
                // below can override it.
                if (addOnConfig.has("imageHeight")) {
                    this@ProductGridAdapter.height =
                        DimensionUtils.dpToPx(addOnConfig.getInt("imageHeight"))
                }

                // For example, width 300 and ratio 1.25 give a height of 375. Tablets keep the
                // configured or default height.
                if (!isTablet && width > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                    height = (width * AppConstants.PRODUCT_IMG_ASPECT_RATIO).toInt()
                }


                this@ProductGridAdapter.hidePlaceholderColor =
                    addOnConfig.optBoolean("hide_placeholder_color", true)
                this@ProductGridAdapter.verticalPriceDisplay =
                    addOnConfig.optBoolean("vertical_price_display", false)


                // Vertical display shows the strike-through price in the secondary view, so the
                // main MRP is switched off after being read above.
                if (verticalPriceDisplay) {
                    showMrp = false
                }

                // Writes a global in AppConstants, so the value also affects any other code that
                // reads it, not just this adapter. getBoolean throws for non-boolean values, which
                // the catch below handles.
                if (addOnConfig.has("outOfStockImage")) {
                    AppConstants.OUT_OF_STOCK_IMAGE =
                        addOnConfig.getBoolean("outOfStockImage")
                }
                if (addOnConfig.has("hideOutOfStock")) {
                    AppConstants.HIDE_OUT_OF_STOCK =
                        addOnConfig.getBoolean("hideOutOfStock")
                }

                this@ProductGridAdapter.decimalDisabled =
                    addOnConfig.optBoolean("decimal_disabled", false)
                this@ProductGridAdapter.showPlusMinus =
                    addOnConfig.optBoolean("show_plus_minus", false)

                this@ProductGridAdapter.showVendor =
                    addOnConfig.optBoolean("show_vendor", false)

                this@ProductGridAdapter.centerContents =
                    addOnConfig.optBoolean("center_contents", false)

                this@ProductGridAdapter.showSubtitle =
                    addOnConfig.optBoolean("show_subtitle", false)

                this@ProductGridAdapter.showOptionTitle =
                    addOnConfig.optBoolean("show_option_title", false)


                this@ProductGridAdapter.showSecondaryDiscount =
                    addOnConfig.optBoolean("show_secondary_discount", false)

                this@ProductGridAdapter.aspectRatio = addOnConfig.optDouble("aspect_ratio", 0.0)

                this@ProductGridAdapter.padding = addOnConfig.optInt("padding", 0)

                this@ProductGridAdapter.showContactForPrice =
                    addOnConfig.optBoolean("show_contact_for_price", false)

                this@ProductGridAdapter.borderEnabled =
                    addOnConfig.optBoolean("border_enabled", false)

                this@ProductGridAdapter.gridlinesColor =
                    addOnConfig.optString("gridlines_color", AppConstants.EMPTY_STRING)

                this@ProductGridAdapter.hideProductName =
                    addOnConfig.optBoolean("hideProductName", false)

                // This value and addToCartEnabled come from AppConfig, not from the page JSON, so
                // the config object cannot change them.
                this@ProductGridAdapter.plus_minus_at_top = AppConfig.plus_minus_at_top

                this@ProductGridAdapter.addToCartEnabled = AppConfig.addToCartButtonViewEnabled

                // has() plus getBoolean keeps the field's current value when the key is absent,
                // unlike the opt* calls, which reset it to their default.
                if (addOnConfig.has("remove_image_padding")) {
                    this@ProductGridAdapter.removeImagePadding = addOnConfig.getBoolean("remove_image_padding")
                }

                if (addOnConfig.has("show_gridlines")) {
                    this@ProductGridAdapter.showGridlines = addOnConfig.getBoolean("show_gridlines")
                }

                // Runs last, so the left-aligned grid mode overrides any JSON values for centring,
                // discounts, vertical prices and MRP.
                if (AppConfig.leftAlignedGridView) {
                    centerContents = false
                    showDiscount = false
                    showSecondaryDiscount = false
                    verticalPriceDisplay = false
                    showMrp = true
                }
            }
        } catch (e: Exception) {
            // Logged as non-fatal; the adapter keeps whatever fields were assigned before the
            // failure.
            appController.logException(e, false)
            e.printStackTrace()
        }
    }


    /**
     * Inner class, so every bind method reads and writes the adapter's shared fields, including
     * mContext and selectedProductID.
     */
    inner class ProductViewHolder(val binding: ProductWidgetBinding) :
        RecyclerView.ViewHolder(binding.root)

    {
        /**
         * The subtitle is converted from HTML to plain text and trimmed of whitespace and control
         * characters. A null subtitle leaves the view as it was.
         */
        fun bindSubTitle(
            subTitleFlag: Boolean, subTitle: String?, secondaryTextColor: ColorStateList?) {
            if (subTitle != null) {
                if (subTitleFlag) {
                    binding.subTitleText.text = HtmlCompat.fromHtml(
                        subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim { it <= ' ' }
                    if (secondaryTextColor != null) {
                        binding.subTitleText.setTextColor(secondaryTextColor)
                    }
                    binding.subTitleText.visibility = View.VISIBLE
                } else {
                    binding.subTitleText.visibility = View.GONE
                }
            }
        }

        /**
         * A null vendor leaves the view untouched. Color.parseColor throws
         * IllegalArgumentException if VENDOR_TEXT_COLOR is not a valid colour, and nothing catches
         * it here.
         */
        fun bindVendor(vendorFlag: Boolean, vendor: String?) {
            if (vendor != null) {
                if (vendorFlag) {
                    this.binding.vendorText.visibility = View.VISIBLE
                    this.binding.vendorText.text = vendor
                    this.binding.vendorText.setTypeface(AppConstants.TYPEFACE_BOLD)
                    this.binding.vendorText.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR))
                } else {
                    this.binding.vendorText.visibility = View.GONE
                }
            }
        }

        /**
         * Picks one of two wishlist containers, sets the icon from the local favourites table and
         * installs a toggle click handler. When the wishlist flag is off, both containers are
         * hidden.
         */
        fun bindWishlist(qualaroSqliteHelper: QualaroSqliteHelper?, product: Product2) {

            if (AppConfig.productWishlistFlagEnabled){
                var wishImage: ImageView
                wishImage = binding.wishButtonCenter
                var wishContainer: View = binding.wishlistLayoutCenter
                // The custom add-to-cart layout and the wishlist-at-top setting both move the
                // heart to the secondary container.
                if (AppConfig.customAddToCartLayout || AppConfig.wishlist_at_top) {
                    wishImage = binding.secondaryWishListButtonCenter
                    wishContainer = binding.SecondaryWishlistLayout
                }

                // The icon is recomputed from CartDatabase on every bind, so recycled rows show
                // the correct state.
                if (CartDatabase.isInFavorites(product.productID, qualaroSqliteHelper)) {
                    wishImage.setImageResource(R.drawable.ic_baseline_favorite_36)
                } else {
                    wishImage.setImageResource(R.drawable.ic_baseline_favorite_border_36)
                }

                wishContainer.visibility = View.VISIBLE

                wishContainer.setOnClickListener {
                    // The favourite state is checked again at click time instead of being captured
                    // at bind, so repeated taps toggle correctly.
                    if (!CartDatabase.isInFavorites(product.productID, qualaroSqliteHelper)) {
                        // The icon is animated to filled before the add request, so it changes
                        // even while a remote add is still pending.
                        updateFavoriteIcon(mContext, wishImage, R.drawable.ic_baseline_favorite_36)
                        // When this config flag is on and a user is signed in,
                        // Wishlist.addToWishlist is called with a callback. Otherwise the product
                        // is stored in the local database and a toast is shown right away.
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            Wishlist.addToWishlist(product.productID, null, WishlistAddCallback(product, qualaroSqliteHelper, this@ProductGridAdapter))
                        } else {
                            CartDatabase.addToWishlist(product, qualaroSqliteHelper, mContext)
                            DimensionUtils.showToast(mContext, LanguageManager.fetchTranslation(ToastMessages.itemAddedWishlist(), mContext?.resources?.getString(R.string.item_added_wishlist)))
                        }
                        PushEvents.trackAddToWishlist(product, mContext)
                        AnalyticsTracker.logAddToWishlist(mContext, product)
                        // The in-memory flag is set on both the remote and the local path.
                        product.isFavorite = true

                    } else {
                        if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                            // The remove callback receives the icon view. The outlined icon is
                            // also set below on both paths.
                            Wishlist.removeFromWishlist(product.getProductID(), null, WishlistRemoveCallback(product, qualaroSqliteHelper, this@ProductGridAdapter, wishImage))
                        } else {
                            CartDatabase.removeFromWishlist(product, qualaroSqliteHelper, mContext)
                            DimensionUtils.showToast(mContext, LanguageManager.fetchTranslation(ToastMessages.itemRemovedWishlist(), mContext?.resources?.getString(R.string.item_removed_wishlist)))
                        }
                        PushEvents.trackRemoveFromWishlist(product, mContext)
                        product.isFavorite = false
                        updateFavoriteIcon(mContext, wishImage, R.drawable.ic_baseline_favorite_border_36)
                    }
                }
            } else {
                // Both containers are hidden, because which one is used depends on layout flags
                // that this branch does not check.
                binding.SecondaryWishlistLayout.visibility = View.GONE
                binding.wishlistLayoutCenter.visibility = View.GONE
            }
        }


        /**
         * Zooms the icon out over 250ms, swaps the image when that animation ends, then zooms back
         * in over 250ms, so the whole change takes about 500ms.
         */
        private fun updateFavoriteIcon(
            mContext: Context?,
            v: ImageView,
            newImage: Int
        ) {
            val zoomOut = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out)
            val zoomIn =
                AnimationUtils.loadAnimation(mContext, R.anim.zenbefen_zoom_in)
            zoomIn.setDuration(250)
            zoomOut.setDuration(250)
            zoomOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    v.setImageResource(newImage)
                    v.startAnimation(zoomIn)
                }
            })

            v.startAnimation(zoomOut)
        }

        /**
         * Computes the percentage off the retail price. For example, retail 200 and selling 150
         * give 50 / 200 * 100 = 25. Callers skip this method when the retail price is 0. The
         * background is tinted only if it is a ShapeDrawable, GradientDrawable or ColorDrawable.
         */
        private fun showDiscountPercent(tvAlternateDiscount: FontTextView, product: Product2) {
            try {
                val diffPrice = (product.retailPrice.toFloat() - product.sellingPrice.toFloat()).toFloat()
                val discount = diffPrice / product.retailPrice.toFloat() * 100
                val strValue = PriceFormatter.formatDiscount(discount)
                tvAlternateDiscount.visibility = View.VISIBLE
                tvAlternateDiscount.text = strValue
                val background = tvAlternateDiscount.background
                if (background is ShapeDrawable) {
                    background.paint.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                } else if (background is GradientDrawable) {
                    background.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                } else if (background is ColorDrawable) {
                    background.color = Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR)
                }
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * A positive quantity is shown as is. A zero quantity is bumped to 1 only for a plus
         * action, so a minus leaves "0", which updateCartButton reads as a remove.
         */
        private fun updateQuantityText(product: Product2, isPlusClicked: Boolean) {
            try {
                if (product.quantity.toInt() > 0) {
                    binding.quantityText.text = product.quantity.toString()
                } else {
                    if (isPlusClicked) {
                        product.quantity = 1
                    }
                    binding.quantityText.text = product.quantity.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sets the add button's label, tint and enabled state. The choices follow from the
         * product's options, its stock, the saved cart quantity (productQty) and the quantity
         * currently shown in quantityText. The addButton click handler later dispatches on the
         * label text set here.
         */
        private fun updateCartButton(
            productQty: Int,
            product: Product2
        ) {
            try {
                var bg: Drawable? = null

                if (mContext != null) {
                    bg = ContextCompat.getDrawable(
                        mContext!!, R.drawable.sign_in_button
                    )
                }
                // Products with options or more than one variant cannot be added from the grid, so
                // the button reads "choose options" and the quantity badge is hidden.
                if (product.isHasOptions || (product.variants != null && product.variants.size > 1)) {
                    val chooseOptionText = LanguageManager.fetchTranslation(
                        AppSession.chooseOptions(),
                        mContext!!.getString(R.string.choose_options)
                    )
                    binding.addButton.text = chooseOptionText

                    bg?.colorFilter =
                        PorterDuffColorFilter(
                            Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                            PorterDuff.Mode.SRC_IN
                        )
                    binding.addButton.background = bg
                    binding.addButton.alpha = 1f
                    binding.addButton.isClickable = true
                    binding.addButton.isEnabled = true
                    binding.badgeLayout.visibility = View.GONE
                } else {
                    binding.badgeLayout.visibility = View.VISIBLE
                    // A stock of zero or less gives a grey, half-transparent, disabled "out of
                    // stock" button.
                    if (product.availableQuantity.toInt() > 0) {
                        if (productQty > 0) {
                            // Parses the displayed quantity; non-numeric text throws
                            // NumberFormatException, which the outer catch handles.
                            val quantity = binding.quantityText.text.toString().trim { it <= ' ' }
                                .toInt()
                            // Example with 2 saved in the cart: shown 2 gives a disabled "in
                            // cart", shown 0 gives "remove", and shown 3 gives "update cart".
                            if (productQty == quantity) {
                                val addBtnText = LanguageManager.fetchTranslation(
                                    AppSession.inCart(),
                                    mContext!!.getString(R.string.in_cart)
                                )
                                binding.addButton.text = addBtnText
                                bg?.colorFilter = PorterDuffColorFilter(
                                    Color.GRAY,
                                    PorterDuff.Mode.SRC_IN
                                )
                                binding.addButton.background = bg
                                binding.addButton.alpha = 0.5f
                                binding.addButton.isClickable = false
                                binding.addButton.isEnabled = false
                            } else {
                                if (quantity == 0) {
                                    val addBtnText = LanguageManager.fetchTranslation(AppSession.removeCart(), mContext!!.getString(R.string.remove_cart))
                                    binding.addButton.text = addBtnText
                                } else {
                                    val addBtnText = LanguageManager.fetchTranslation(AppSession.updateCart(), mContext!!.getString(R.string.upate_cart))
                                    binding.addButton.text = addBtnText
                                }
                                bg?.colorFilter = PorterDuffColorFilter(
                                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                    PorterDuff.Mode.SRC_IN
                                )
                                binding.addButton.background = bg
                                binding.addButton.alpha = 1f
                                binding.addButton.isClickable = true
                                binding.addButton.isEnabled = true
                            }
                        } else {
                            // Nothing saved in the cart yet, so the button offers a plain add.
                            val addBtnText = LanguageManager.fetchTranslation(AppSession.addToCart(), mContext!!.getString(R.string.add_to_cart))
                            binding.addButton.text = addBtnText
                            bg?.colorFilter = PorterDuffColorFilter(
                                Color.parseColor(AppConstants.BUY_BUTTON_COLOR),
                                PorterDuff.Mode.SRC_IN
                            )
                            binding.addButton.background = bg
                            binding.addButton.alpha = 1f
                            binding.addButton.isClickable = true
                            binding.addButton.isEnabled = true
                        }
                    } else {
                        val addBtnText = LanguageManager.fetchTranslation(AppSession.outOfStock(), mContext!!.getString(R.string.out_of_stock_text))
                        binding.addButton.text = addBtnText
                        bg?.colorFilter =
                            PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                        binding.addButton.background = bg
                        binding.addButton.alpha = 0.5f
                        binding.addButton.isClickable = false
                        binding.addButton.isEnabled = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Hidden uses INVISIBLE rather than GONE, so the price rows keep their space and card
         * heights stay aligned. Showing again does not restore the discount views; bindPrices
         * controls those.
         */
        private fun setContentVisible(isVisible: Boolean) {
            if (isVisible) {
                binding.priceLayout.visibility = View.VISIBLE
                if (verticalPriceDisplay) {
                    binding.tvSecondaryRetailPrice.visibility = View.VISIBLE
                }
            } else {
                binding.priceLayout.visibility = View.INVISIBLE
                if (verticalPriceDisplay) {
                    binding.tvSecondaryRetailPrice.visibility = View.INVISIBLE
                }
                // The discount views keep their space only when secondary discounts are enabled;
                // otherwise they collapse.
                binding.tvAlternateDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
                binding.tvSecondaryDiscount.visibility = if (showSecondaryDiscount) View.INVISIBLE else View.GONE
            }
        }

        /**
         * Updates the decrement button for the current quantity. At 0 the loading state is cleared
         * and the empty-cart layout is shown. At 1 a delete icon signals that the next tap removes
         * the item. Above 1 a plain minus icon is shown.
         */
        private fun updateQuantityButtons(
            mContext: Context?,
            product: Product2
        ) {
            if (product.quantity != null && product.quantity.toInt() == 0) {
                updateCartStateFlag(false)

                // A quantity of 0 shows emptyCartLayout and hides quantityCountLayout.
                product.quantity?.let { updateQuantityVisibility(it.toInt()) }
            } else if (product.quantity != null && product.quantity.toInt() == 1) {
                if (mContext != null) {
                    binding.decrementButton.setImageDrawable(
                        AppCompatResources.getDrawable(mContext, R.drawable.ic_delete)
                    )
                }
                // When mContext is null, the existing drawable is tinted without being replaced.
                DrawableCompat.setTint(
                    binding.decrementButton.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
            } else {
                if (mContext != null) {
                    binding.decrementButton.setImageDrawable(
                        AppCompatResources.getDrawable(
                            mContext,
                            R.drawable.ic_remove_circle_outline
                        )
                    )
                }
                DrawableCompat.setTint(
                    binding.decrementButton.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
            }
        }

        /**
         * Exactly one of the two layouts is visible: the counter when qty > 0, and the empty-cart
         * view otherwise.
         */
        private fun updateQuantityVisibility(qty: Int) {
            binding.quantityCountLayout.visibility = if (qty > 0) View.VISIBLE else View.GONE
            binding.emptyCartLayout.visibility = if (qty <= 0) View.VISIBLE else View.GONE
        }

        /**
         * Used by the contact-for-price path to hide the add-to-cart layout and the plus/minus
         * frame.
         */
        private fun hideBadges() {
            binding.addToCartLayout.visibility = View.GONE
            binding.frameLayout.visibility = View.GONE
        }

        /**
         * True when every option has a selected value or is optional. A null option list counts as
         * true, and so does an empty list.
         */
        private fun allOptionsSelected(selectedProduct: Product2): Boolean {
            return selectedProduct.options?.all { it.selectedOptionValue != null || it.optional } ?: true
        }

        /**
         * Backs the add-to-cart layout. It loads the saved cart quantity into the product, sets
         * the label and installs plus, add and minus handlers. The handlers capture savedQuantity
         * from bind time, so labels compare against that value until onUpdate re-binds the row.
         */
        fun bindQuantityControls(
            mContext: Context?,
            currentProduct: Product2,
            onUpdate: () -> Unit
        ) {
            try {
                val savedQuantity = CartDatabase.getCartQuantity(currentProduct, appController.dataManager().sqliteHelper())
                currentProduct.quantity = savedQuantity
                updateQuantityText(currentProduct, true)
                // Throws if the cart lookup returned null; the outer catch logs it and skips the
                // rest of the setup.
                updateCartButton(savedQuantity!!, currentProduct)
                if (mContext != null) {
                    val shape: Drawable? = ContextCompat.getDrawable(
                        mContext, R.drawable.rounded_quantity_border
                    )
                    // The cast assumes the rounded border resource is a GradientDrawable;
                    // otherwise the outer catch ends the setup.
                    val gradientDrawable = shape as GradientDrawable
                    gradientDrawable.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
                    binding.badgeLayout.background = gradientDrawable
                }

                // PLUS
                binding.plusButton.setOnClickListener {
                    try {
                        // incrementQuantity returning false means the cap was reached, and only
                        // then is the limit toast shown. The plus button changes only the
                        // displayed quantity and the label, not the database.
                        if (currentProduct.incrementQuantity()) {
                            updateQuantityText(currentProduct, true)
                            updateCartButton(savedQuantity!!, currentProduct)
                        } else if (mContext != null) {
                            // Hit cap
                            val message = LanguageManager.fetchTranslation(AppSession.quantityLimitReached(), mContext.getString(R.string.toast_product_quantity_limit_reached))
                            PhotoRequestHelper.showToast(mContext, message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // ADD/REMOVE/UPDATE
                binding.addButton.setOnClickListener {
                    try {
                        // The action depends on the label currently shown, compared
                        // case-insensitively with the translated "remove" and "choose options"
                        // strings. Any other label is treated as add or update.
                        val removeLabel = LanguageManager.fetchTranslation(AppSession.removeCart(), mContext!!.getString(R.string.remove_cart))
                        val chooseOptions = LanguageManager.fetchTranslation(AppSession.chooseOptions(), mContext.getString(R.string.choose_options))
                        when (binding.addButton.text.toString().lowercase()) {
                            removeLabel!!.lowercase() -> {
                                // A zero or lower shown quantity deletes the cart row. Otherwise
                                // the lower quantity set by the minus button is written back.
                                if (currentProduct.quantity.toInt() <= 0) {
                                    removeFromCart(mContext, currentProduct)
                                    val message = LanguageManager.fetchTranslation(
                                        AppSession.cartProductRemoved(),
                                        mContext.getString(R.string.toast_cart_product_removed)
                                    )
                                    PhotoRequestHelper.showToast(mContext, message)
                                    onUpdate()
                                } else {
                                    CartDatabase.updateQuantity(currentProduct)
                                    handleQuantityChange(mContext, currentProduct, true, false, onUpdate)
                                    val fmt = LanguageManager.fetchTranslation(
                                        AppSession.cartQuantityMessage(),
                                        mContext.getString(R.string.toast_cart_quantity_message)
                                    )
                                    // The translated message contains a {{quantity}} placeholder
                                    // that is replaced with the new count.
                                    PhotoRequestHelper.showToast(mContext, fmt!!.replace("{{quantity}}", currentProduct.quantity.toString()))
                                }
                            }
                            chooseOptions!!.lowercase() -> onItemClick(currentProduct)
                            else -> {
                                // When nothing was picked yet, the quantity is first raised to 1,
                                // so a single tap adds one item; the cap blocks the add with a
                                // toast.
                                if (currentProduct.quantity.toInt() > 0) {
                                    addToCart(currentProduct)
                                } else {
                                    if (currentProduct.incrementQuantity()) {
                                        addToCart(currentProduct)
                                    } else {
                                        val message = LanguageManager.fetchTranslation(AppSession.quantityLimitReached(), mContext.getString(R.string.toast_product_quantity_limit_reached)
                                        )
                                        PhotoRequestHelper.showToast(mContext, message)
                                    }
                                }
                                // Re-binds the row, so the label and savedQuantity are refreshed
                                // from the database.
                                onUpdate()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                // MINUS
                binding.minusButton.setOnClickListener {
                    // Never goes below 0 and writes nothing to the database. For example, with 2
                    // in the cart, two taps show 0 and the label turns to "remove" until the add
                    // button is pressed.
                    if (currentProduct.quantity.toInt() > 0) {
                        currentProduct.decrementQuantity()
                        updateQuantityText(currentProduct, false)
                    }
                    updateCartButton(savedQuantity!!, currentProduct)
                }

                DrawableCompat.setTint(
                    binding.plusButton.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
                DrawableCompat.setTint(
                    binding.minusButton.drawable,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                )
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
            }
        }

        /**
         * Does nothing when the context is null. For plus, a tap from the add card on a product
         * already in the cart only sets the loading state. Any other plus needs all required
         * options selected, then raises the quantity and writes the cart. Minus goes to
         * decrementCart.
         */
        private fun handleQuantityChange(
            mContext: Context?,
            product: Product2,
            isPlus: Boolean,
            isPlusMinusTrigger: Boolean,
            onUpdate: () -> Unit
        ) {
            mContext?.let { ctx ->
                if (isPlus) {
                    // Marks this row as the selected product so re-binds keep the dimmed loading
                    // state.
                    if (CartDatabase.isProductInCart(product) && isPlusMinusTrigger) {
                        selectedProductID = product.productID
                        updateCartStateFlag(true)
                    } else {
                        // only proceed when all required options are selected
                        if (allOptionsSelected(product)) {
                            if (product.incrementQuantity()) {
                                this.addProductToCart(ctx, product)
                                selectedProductID = product.productID
                                updateCartStateFlag(true)
                                // notify parent that quantity changed (if requested)
                                if (isPlusMinusTrigger) onUpdate()
                            } else {
                                PhotoRequestHelper.showToast(ctx, LanguageManager.fetchTranslation(AppSession.quantityLimitReached(), ctx.getString(R.string.toast_product_quantity_limit_reached)))
                            }
                        }
                    }
                } else {
                    decrementCart(ctx, product)

                }
            }
        }

        /**
         * Deletes the cart row only when the context is present and all required options are
         * selected. The removal cause is recorded as "manual" in the analytics payload.
         */
        private fun removeFromCart(mContext: Context?, product: Product2) {
            if (mContext != null && allOptionsSelected(product)) {
                CartDatabase.deleteFromCart(
                    product,
                    Screen.COLLECTION.key,
                    JSONObject().apply { put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "manual") }
                )
                // Makes data binding re-evaluate all expressions on the next frame, so views bound
                // to the product refresh.
                binding.invalidateAll()

                PushEvents.trackRemoveFromCart(product)
                PushEvents.trackCartUpdated(mContext)

                PhotoRequestHelper.showToast(mContext, LanguageManager.fetchTranslation(AppSession.cartProductRemoved(), mContext.getString(R.string.toast_cart_product_removed)))
                refreshCart(mContext)
                updateQuantityButtons(mContext, product)
            }
        }

        /**
         * Moves the plus/minus frame to one of three places: under the image with the right layout
         * below it, at the image top, or at the parent bottom. The old bottom link is cleared
         * first so that constraints from an earlier layout do not remain.
         */
        private fun applyPlusMinusConstraints() {
            val set = ConstraintSet()
            set.clone(binding.rootLayout)
            set.clear(binding.frameLayout.id, ConstraintSet.BOTTOM)
            if (AppConfig.showPlusMinusAtImageBottom) {
                set.clear(binding.rightCompatLayout.id, ConstraintSet.TOP)
                set.clear(binding.frameLayout.id, ConstraintSet.TOP)
                set.connect(binding.frameLayout.id, ConstraintSet.BOTTOM, binding.imagePager.id, ConstraintSet.BOTTOM)
                set.connect(binding.rightCompatLayout.id, ConstraintSet.TOP, binding.frameLayout.id, ConstraintSet.BOTTOM)
            } else if (AppConfig.plus_minus_at_top) {
                set.connect(binding.frameLayout.id, ConstraintSet.TOP, binding.imagePager.id, ConstraintSet.TOP)
            } else {
                set.connect(binding.frameLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            set.applyTo(binding.rootLayout)

        }

        /** Update "in cart" visuals (dim buttons, toggle containers) */
        private fun updateCartStateFlag(isQuantityTriggered: Boolean) {
            // True dims the right layout, shows the loading view and hides the buy button; false
            // restores all three.
            binding.rightCompatLayout.alpha = if (isQuantityTriggered) 0.5f else 1f
            binding.loadingView.visibility = if (isQuantityTriggered) View.VISIBLE else View.GONE
            binding.buyButtonLayout.visibility = if (!isQuantityTriggered) View.VISIBLE else View.GONE
        }

        /**
         * Throws ClassCastException unless the context is an Activity.
         */
        private fun refreshCart(mContext: Context) {
            DimensionUtils.refreshCart(mContext, mContext as Activity)
        }

        /**
         * Works only when the context is present, required options are selected and
         * decrementQuantity succeeds. Reaching 0 deletes the cart row; any other value updates it.
         * Both cases mark the row as selected, refresh the cart and update the decrement icon.
         */
        private fun decrementCart(mContext: Context?, product: Product2) {
            if (mContext != null) {
                if (allOptionsSelected(product)) {
                    if (product.decrementQuantity()) {
                        // If quantity reached 0 → remove from cart
                        if (product.quantity != null && product.quantity.toInt() == 0) {
                            selectedProductID = product.productID
                            CartDatabase.deleteFromCart(
                                product,
                                Screen.COLLECTION.key,
                                JSONObject().apply {
                                    put(AnalyticsKeys.CAUSE_OF_REMOVE.key, "manual")
                                }
                            )
                            binding.invalidateAll()
                            PushEvents.trackRemoveFromCart(product)
                            PushEvents.trackCartUpdated(mContext)

                            PhotoRequestHelper.showToast(
                                mContext,
                                LanguageManager.fetchTranslation(AppSession.cartProductRemoved(), mContext.getString(R.string.toast_cart_product_removed))
                            )
                        }
                        // Otherwise update cart quantity
                        else {
                            selectedProductID = product.productID
                            CartDatabase.updateQuantity(product)
                            binding.invalidateAll()

                            val fmt = LanguageManager.fetchTranslation(
                                AppSession.cartQuantityMessage(),
                                mContext.getString(R.string.toast_cart_quantity_message)
                            )

                            PhotoRequestHelper.showToast(mContext, fmt!!.replace("{{quantity}}", product.quantity.toString()))
                        }

                        refreshCart(mContext)
                        updateQuantityButtons(mContext, product)
                    }
                }
            }
        }

        /**
         * Writes the product to the cart: it updates an existing row or inserts a new one. Then it
         * refreshes the quantity text, buttons and cart badge, and tracks the add. Nothing happens
         * if a required option is unselected. Any exception is logged and reported to
         * ApiErrorTracker.
         */
        private fun addToCart(product: Product2) {
            try {
                if (allOptionsSelected(product)) {
                    // Update or insert into cart
                    if (CartDatabase.isProductInCart(product)) {
                        val updated: Boolean = CartDatabase.updateQuantity(product)
                        if (updated) {
                            val fmt = LanguageManager.fetchTranslation(
                                AppSession.cartQuantityMessage(),
                                mContext!!.getString(R.string.toast_cart_quantity_message)
                            )
                            val msg = fmt!!.replace("{{quantity}}", product.quantity.toString())
                            PhotoRequestHelper.showToast(mContext!!, msg)
                        } else {
                            try {
                                // A failed update shows the restriction toast only when cart
                                // limits are enabled and the limit is reached; otherwise it fails
                                // silently.
                                if (AppConfig.restrictCartLimitEnabled && CartDatabase.isCartLimitReached(product)) {
                                    mContext?.let { ctx ->
                                        val msg = LanguageManager.fetchTranslation(AppSession.cartQuantityLimitRestricted(), ctx.getString(R.string.toast_cart_quantity_limit_restricted))
                                        PhotoRequestHelper.showToast(ctx, msg)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // The source key is tagged with ":addBtnPlusClicked" so inserts from this
                        // button can be told apart from inserts made by addProductToCart.
                        if (CartDatabase.insertIntoCart(
                                product,
                                appController.dataManager().sqliteHelper(),
                                mContext,
                                Screen.COLLECTION.key + ":addBtnPlusClicked"
                            )
                        ) {
                            mContext?.let { ctx ->
                                val msg = LanguageManager.fetchTranslation(AppSession.cartProductAdded(), ctx.getString(R.string.toast_cart_product_added))
                                PhotoRequestHelper.showToast(ctx, msg)
                            }
                        }
                    }

                    // Update UI after DB change
                    updateQuantityText(product, true)
                    updateQuantityButtons(mContext, product)
                    mContext?.let { refreshCart(it) }

                    // Track event
                    PushEvents.trackAddToCart(product)
                    // Wakes one thread waiting on this holder's monitor. notify must be called
                    // while holding that monitor, so the block synchronizes on the holder first.
                    synchronized(this) {
                        (this as java.lang.Object).notify()
                    }

                }
            } catch (e: Exception) {
                appController.logException(e, false)
                e.printStackTrace()
                ApiErrorTracker.trackError(
                    Screen.COLLECTION.key,
                    "addBtnPlusClicked",
                    e
                )
            }
        }

        /**
         * Same insert-or-update as addToCart but without the options check, which
         * handleQuantityChange has already done, and without the cart-limit toast.
         */
        private fun addProductToCart(mContext: Context?, product: Product2) {
            if (mContext != null) {
                if (CartDatabase.isProductInCart(product)) {
                    CartDatabase.updateQuantity(product)
                    val fmt = LanguageManager.fetchTranslation(
                        AppSession.cartQuantityMessage(),
                        mContext.getString(R.string.toast_cart_quantity_message)
                    )
                    val msg = fmt!!.replace("{{quantity}}", product.quantity.toString())
                    PhotoRequestHelper.showToast(mContext, msg)
                    binding.invalidateAll()
                } else {
                    if (CartDatabase.insertIntoCart(
                            product,
                            appController.dataManager().sqliteHelper(),
                            mContext,
                            Screen.COLLECTION.key
                        )
                    ) {
                        val msg = LanguageManager.fetchTranslation(
                            AppSession.cartProductAdded(),
                            mContext.getString(R.string.toast_cart_product_added)
                        )
                        PhotoRequestHelper.showToast(mContext, msg)

                        binding.invalidateAll()
                    }
                }

                updateQuantityButtons(mContext, product)
                refreshCart(mContext)
                PushEvents.trackAddToCart(product)
            }
        }

        /**
         * Hides the buy and add-to-cart layouts when the product carries the configured tag; an
         * empty tag setting turns the check off.
         */
        fun hideBuyButtonForTaggedProduct(selectedProduct: Product2, holder: ProductWidgetBinding) {
            try {
                if (AppConstants.HIDE_BUY_BUTTON_TAG.isNotEmpty()) {
                    if (selectedProduct.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                        holder.buyButtonLayout.visibility = View.GONE
                        holder.addToCartLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns true only when contact-for-price is enabled and the product carries its tag. In
         * that case prices and badges are hidden and the contact widget is shown.
         */
        fun handleContactForPrice(product: Product2): Boolean {
            // Products carrying the contact-for-price tag show the contact widget instead of prices
            if (AppConfig.contactForPriceEnabled) {
                if (PhotoRequestHelper.hasContactForPriceTag(product.tags)) {
                    this@ProductGridAdapter.mContext?.let { context ->
                        binding.contactForPriceWidget.bind(context, product.name, product.productID)
                    }
                    setContentVisible(false)
                    hideBadges()
                    binding.contactForPriceWidget.visibility = View.VISIBLE
                    return true
                }
            }
            // Reached for untagged products while the feature is on: prices are shown again and
            // the widget is hidden, either keeping its space or collapsing.
            if (AppConfig.contactForPriceEnabled) {
                setContentVisible(true)
                binding.contactForPriceWidget.visibility = if (showContactForPrice) View.INVISIBLE else View.GONE
            }
            return false
        }

        /**
         * When gridlines are off the background is white. When on, a 2-unit border drawable in
         * gridlinesColor is used, and the background is left alone if the colour fails validation
         * or mContext is null.
         */
        fun bindGridlines(showGridlines: Boolean) {
            if (!showGridlines) {
                binding.rootLayout.setBackgroundColor(Color.WHITE)
            } else {
                val color = gridlinesColor
                if (color != null && ColorValidator.isHexColorInputValid(color)) {
                    binding.rootLayout.background = mContext?.let {
                        GridBorderDrawable(it, Color.parseColor(gridlinesColor), 2)
                    }
                }
            }
        }

        /**
         * Sets the product variable on the binding, then fills the title. It shows the name, or
         * the SKU at 12sp converted to pixels when names are hidden, or hides the title when the
         * SKU is blank too.
         */
        fun bindProductName(product: Product2, lineCount: Int) {
            binding.setProduct(product)
            val text = binding.titleText

            when {
                !hideProductName -> {
                    text.text = product.name
                }
                !product.sku.isBlank() -> {
                    mContext?.let {
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PhotoRequestHelper.spToPx(12f, it))
                    }
                    text.text = product.sku
                }
                else -> {
                    text.visibility = View.GONE
                }
            }

            // Values of 1 or less, including 0 and negatives, give a single line.
            if (lineCount > 1) {
                text.setLines(lineCount)
            } else {
                text.setLines(1)
            }

        }

        /**
         * Shown only when the config flag is on and the metafield is non-empty; the badge colour
         * is applied only when one is configured.
         */
        fun bindMetaField(metaField: String) {
            val view = binding.metaFieldText
            if (AppConfig.showMetafieldInGridAndSlider && metaField.isNotEmpty()) {
                view.setTypeface(AppConstants.TYPEFACE_BOLD)
                if (AppConstants.BADGE_COLOR.isNotEmpty()) {
                    view.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR))
                }
                view.text = metaField
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * When the flag is on, the title is shown as "PER" followed by the option title in upper
         * case, using the default locale. A null title leaves the view unchanged.
         */
        fun bindOptionTitle(
            optionTitleFlag: Boolean,
            optionTitle: String?,
            primaryTextColor: ColorStateList?
        ) {
            if (optionTitleFlag) {
                if (optionTitle != null) {
                    val formattedOptionTitle = "PER" + optionTitle.uppercase(Locale.getDefault())
                    binding.optionTitleText.visibility = View.VISIBLE
                    binding.optionTitleText.text = formattedOptionTitle
                    if (primaryTextColor != null) {
                        binding.optionTitleText.setTextColor(primaryTextColor)
                    }
                }
            } else {
                binding.optionTitleText.visibility = View.GONE
            }
        }

        /**
         * The out-of-stock overlay appears only when the global image flag is on and the product
         * is unavailable. An overlay image URL gives the image on a half-transparent white
         * background (alpha 128 of 255); otherwise text on half-transparent black is shown.
         */
        fun bindStockStatus(stockAvailable: Boolean) {
            if (AppConstants.OUT_OF_STOCK_IMAGE && !stockAvailable) {
                binding.bottomLayout.visibility = View.VISIBLE
                if (AppConstants.OUT_OF_STOCK_IMAGE_URL.isNotEmpty()) {
                    binding.outOfStockText.visibility = View.GONE
                    binding.outOfStockImage.visibility = View.VISIBLE


                    binding.outOfStockImage.loadImage(AppConstants.OUT_OF_STOCK_IMAGE_URL)
                    mContext?.let {
                        val translucentColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.white), 128)
                        binding.bottomLayout.setBackgroundColor(translucentColor)
                    }
                } else {
                    binding.outOfStockText.visibility = View.VISIBLE
                    binding.outOfStockImage.visibility = View.GONE
                    mContext?.let {
                        val translucentColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.black), 128)
                        binding.bottomLayout.setBackgroundColor(translucentColor)
                    }
                }
            } else {
                binding.bottomLayout.visibility = View.GONE
            }
        }


        /**
         * Sizes the overlay as a percentage of the image width, using integer maths. For example,
         * width 300 and scale 40 give 300 * 40 / 100 = 120px. Non-square overlays take their
         * height from the adapter image height.
         */
        fun bindOverlayImage(product: Product2, width: Int) {
            val overlayImage = product.overlayImage

            if (overlayImage?.url?.isNotEmpty() == true) {
                // Calculate target size based on image width
                val scalePercentage: Int = product.overlayImage!!.scalePercentage
                val targetSize = width * scalePercentage / 100

                binding.overlayImageView.layoutParams.width = targetSize

                if (product.overlayImage!!.square) {
                    binding.overlayImageView.layoutParams.height = targetSize // square
                } else {
                    binding.overlayImageView.layoutParams.height = height * scalePercentage / 100
                }

                // Adjust ConstraintLayout position based on overlay position
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.rootLayout)
                constraintSet.clear(binding.lLRatingView.id, ConstraintSet.START)

                // Positions other than 1, 2 and 3 add no horizontal constraint.
                when (product.overlayImage!!.position) {
                    1 -> { // left
                        constraintSet.connect(binding.overlayImageView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    }

                    2 -> { // right
                        constraintSet.connect(binding.overlayImageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }

                    3 -> { // center
                        constraintSet.connect(binding.overlayImageView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(binding.overlayImageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                }

                constraintSet.applyTo(binding.rootLayout)

                // The bitmap is loaded at the target size and fitted inside it without other
                // transforms.
                val options = RequestOptions()
                    .override(targetSize, targetSize)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()

                // Needs mContext; a null context throws here.
                Glide.with(mContext!!)
                    .load(product.overlayImage!!.url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(binding.overlayImageView)

                binding.overlayImageView.visibility = View.VISIBLE
            } else {
                binding.overlayImageView.visibility = View.GONE
            }
        }


        /**
         * Handles three cases. A zero selling price hides all price views. A retail price at or
         * below the selling price shows only the selling price. Otherwise the strike-through MRP
         * and discount views are shown as the flags allow. Global discount and membership rules
         * are applied afterwards.
         */
        fun bindPrices(
            product: Product2,
            mrpFlag: Boolean,
            secondaryMrpFlag: Boolean,
            decimalDisabled: Boolean,
            discountFlag: Boolean,
            alternateDiscountFlag: Boolean
        ) {
            binding.tvSellingPrice.text = PriceFormatter.formatPrice(product.sellingPrice, decimalDisabled)
            // A null retail price is stored back as 0, so any positive selling price then falls
            // into the no-discount branch.
            if (product.retailPrice == null) {
                product.retailPrice = 0.0f
            }
            binding.tvSellingPrice.visibility = View.VISIBLE
            if (product.sellingPrice == 0.0f) {
                binding.tvRetailPrice.visibility = View.GONE
                binding.tvSellingPrice.visibility = View.GONE
                binding.tvDiscountPercentage.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
            } else if (product.retailPrice == product.sellingPrice ||
                product.retailPrice.toFloat() < product.sellingPrice.toFloat()
            ) {
                binding.tvRetailPrice.visibility = View.GONE
                binding.tvDiscountPercentage.visibility = View.GONE
                binding.tvAlternateDiscount.visibility = View.GONE
                binding.tvSecondaryRetailPrice.visibility = View.GONE
            } else {
                // SELLING_PRICE_LABEL is a text size in sp; 0 keeps the layout's size.
                if (AppConstants.SELLING_PRICE_LABEL != 0) {
                    binding.tvSellingPrice.textSize = AppConstants.SELLING_PRICE_LABEL.toFloat()
                }

                val oldPriceText = binding.tvRetailPrice
                if (mrpFlag) {
                    oldPriceText.visibility = View.VISIBLE
                    oldPriceText.text = PriceFormatter.formatPrice(product.retailPrice, decimalDisabled)
                    // The flag is OR-ed into the existing paint flags, so other paint settings are
                    // kept.
                    oldPriceText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or oldPriceText.paintFlags
                } else {
                    oldPriceText.visibility = View.GONE
                }

                val oldPriceVariant = binding.tvSecondaryRetailPrice
                if (secondaryMrpFlag) {
                    oldPriceVariant.text =
                        PriceFormatter.formatPrice(product.retailPrice, decimalDisabled)
                    oldPriceVariant.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or oldPriceVariant.paintFlags
                    oldPriceVariant.visibility = View.VISIBLE
                } else {
                    oldPriceVariant.visibility = View.GONE
                }

                val discountText = binding.tvDiscountPercentage
                if (discountFlag) {
                    if (AppConfig.showDiscountValue) {
                        PhotoRequestHelper.setDiscountValue(
                            product.retailPrice.toFloat(),
                            product.sellingPrice.toFloat(),
                            discountText
                        )
                    } else {
                        // For example, retail 80 and selling 60 give 20 / 80 * 100 = 25.
                        val diffPrice =
                            product.retailPrice.toFloat() - product.sellingPrice.toFloat()
                        val discount = diffPrice / product.retailPrice.toFloat() * 100.0f
                        discountText.text = PriceFormatter.formatDiscount(discount)
                    }

                    discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR))
                    discountText.visibility = View.VISIBLE
                } else {
                    discountText.visibility = View.GONE
                }
                // In the left-aligned grid, the secondary discount is pinned to the parent end
                // with a horizontal bias: 1 for right, 0.5 for center, 0 otherwise.
                if (AppConfig.leftAlignedGridView) {
                    val layoutParams =
                        binding.tvSecondaryDiscount.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.horizontalBias = when (AppConfig.showDiscountPosition) {
                        AppConstants.ALIGN_RIGHT -> 1f
                        AppConstants.ALIGN_CENTER -> 0.5f
                        else -> 0f
                    }
                    binding.tvSecondaryDiscount.layoutParams = layoutParams
                    if (product.retailPrice != 0.0f){
                        this.showDiscountPercent(binding.tvSecondaryDiscount, product)
                    }

                }
                // The alternate discount replaces the secondary one, so tvSecondaryDiscount is
                // hidden first.
                if (alternateDiscountFlag) {
                    binding.tvSecondaryDiscount.visibility = View.GONE
                    if (product.retailPrice != 0.0f){
                        this.showDiscountPercent(binding.tvAlternateDiscount, product)
                    }
                } else {
                    binding.tvAlternateDiscount.visibility = View.GONE
                }
            }
            // Runs after the branches above and on every path, so the global discount layout
            // overrides whatever they set.
            if(AppConfig.showDiscountInAllPages){
                binding.tvAlternateDiscount.visibility = View.GONE
                binding.tvSecondaryRetailPrice.visibility = View.GONE
                PhotoRequestHelper.applyDiscountInAllPages(binding.tvRetailPrice, binding.tvSellingPrice, binding.tvDiscountPercentage, product.retailPrice.toFloat(), product.sellingPrice.toFloat())
            }
            // The membership helper receives the strike-through and discount views that the
            // current layout uses, so it works on the visible ones.
            PhotoRequestHelper.bindMembershipPrice(
                product.sellingPrice.toFloat(),
                binding.tvMembershipPrice,
                binding.ivMembership,
                binding.clMembership,
                decimalDisabled,
                product.metaField,
                if (secondaryMrpFlag) binding.tvSecondaryRetailPrice else binding.tvRetailPrice,
                if (AppConfig.leftAlignedGridView) binding.tvSecondaryDiscount else if (alternateDiscountFlag) binding.tvAlternateDiscount else binding.tvDiscountPercentage
            )
        }


        /**
         * Builds a new image adapter on every bind, so a recycled pager never keeps another
         * product's images.
         */
        fun bindImageCarousel(imageUrl: String, placeholder: Drawable?, aspectRatio: Double, width: Int, height: Int, product: Product2) {
            binding.imagePager.setOnClickListener { onItemClick(product) }
            val imageAdapter = ProductImageAdapter(
                imageUrl,
                isTablet,
                placeholder,
                aspectRatio,
                width,
                height,
                false,
                product,
                ProductImageSelectCallback(product)
            )
            binding.imagePager.adapter = imageAdapter
            // 5dp of padding unless removeImagePadding is set, in which case it is zero.
            var padding = DimensionUtils.dpToPx(5.0)
            if (removeImagePadding) {
                padding = 0
            }
            binding.imagePager.setPadding(padding, padding, padding, padding)
        }

        /**
         * When enabled, the controls are tinted with the buy colour, the saved cart quantity is
         * loaded and the handlers are wired. The loading state is shown if this row is the last
         * one changed. Otherwise the whole layout is hidden.
         */
        fun bindPlusMinusControls(plusMinusFlag: Boolean, mContext: Context?, product: Product2, onUpdate: () -> Unit) {
            if (plusMinusFlag) {
                AppConstants.BUY_BUTTON_COLOR?.let {
                    binding.addToCartCard.setCardBackgroundColor(Color.parseColor(it))
                    DrawableCompat.setTint(binding.incrementButton.drawable, Color.parseColor(it))
                    DrawableCompat.setTint(binding.decrementButton.drawable, Color.parseColor(it))
                }
                val count = CartDatabase.getCartQuantity(product, appController.dataManager().sqliteHelper())
                product.quantity = count
                if (count != null) {
                    updateQuantityVisibility(count.toInt())
                }
                // Despite its name, this is true only for the product last changed through these
                // controls, not for every product in the cart.
                val isInCart = selectedProductID == product.productID

                binding.rightCompatLayout.alpha = if (isInCart) 0.5f else 1f
                binding.loadingView.visibility = if (isInCart) View.VISIBLE else View.GONE
                binding.buyButtonLayout.visibility = if (isInCart) View.GONE else View.VISIBLE
                if (isInCart) {
                    updateQuantityButtons(mContext, product)
                }

                // In popup mode the card opens the variant chooser. Otherwise it adds through
                // handleQuantityChange with the trigger flag set, so onUpdate can re-bind.
                binding.addToCartCard.setOnClickListener {
                    if (AppConfig.variantsAsPopupEnabled) {
                        onVariantBottomClick(product)
                    } else {
                        handleQuantityChange(mContext, product, true, true, onUpdate) }
                }

                // The increment and decrement buttons pass the trigger flag as false, so they
                // never call onUpdate and always go through the add or decrement path.
                binding.incrementButton.setOnClickListener { handleQuantityChange(mContext, product, true, false, onUpdate) }
                binding.decrementButton.setOnClickListener { handleQuantityChange(mContext, product, false, false, onUpdate) }

                applyPlusMinusConstraints()
                binding.rlPlusMinusLayout.visibility = if (AppConfig.customAddToCartLayout) View.GONE else View.VISIBLE
            } else {
                binding.rlPlusMinusLayout.visibility = View.GONE
            }
        }

        /**
         * The rating pill appears only when both the review count and the star rating are
         * positive. Its background is tinted very light grey, and it is pinned to the image bottom
         * on the left, centre or right.
         */
        fun bindRatings(product: Product2) {
            try {
                if ((product.reviewCount != null && product.reviewCount.toInt() > 0) && (product.starRating != null && product.starRating.toDouble() > 0.0)) {
                    binding.reviewCountText.text = product.reviewCount.toString()
                    binding.ratingText.text = product.starRating.toString()
                    mContext?.let {
                        val color = ContextCompat.getColor(it, R.color.very_light_grey)
                        binding.lLRatingView.background.colorFilter = PhotoRequestHelper.colorFilterOf(color)
                    }
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.rootLayout)
                    constraintSet.clear(binding.lLRatingView.id, ConstraintSet.START)
                    // The position string is compared case-insensitively. A null value or any
                    // other value falls to the left placement.
                    if (AppConfig.showRatingsPostion?.equals(AppConstants.ALIGN_CENTER, ignoreCase = true) == true) {
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.BOTTOM, binding.imagePager.id, ConstraintSet.BOTTOM)
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    } else if (AppConfig.showRatingsPostion?.equals(AppConstants.ALIGN_RIGHT, ignoreCase = true) == true) {
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.BOTTOM, binding.imagePager.id, ConstraintSet.BOTTOM)
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    } else {
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(binding.lLRatingView.id, ConstraintSet.BOTTOM, binding.imagePager.id, ConstraintSet.BOTTOM)
                    }
                    constraintSet.applyTo(binding.rootLayout)

                    // hide rating pill when the grid is left aligned
                    binding.lLRatingView.visibility = if (AppConfig.leftAlignedGridView) View.GONE else View.VISIBLE
                } else {
                    binding.lLRatingView.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Hide prices when the route is locked
        fun updatePriceVisibility() {
            // Only hides; when prices are not locked, the visibility from earlier bind steps is
            // kept.
            if (AppConfig.lockedRouteHidePrice) {
                setContentVisible(false)
            }
        }

        /**
         * Resets the title, prices and subtitle to the default fonts, with a bold selling price.
         * The title is switched to bold afterwards if the config asks for it.
         */
        fun applyTypefaces() {
            binding.titleText.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvRetailPrice.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.tvSellingPrice.typeface = AppConstants.TYPEFACE_BOLD
            binding.subTitleText.typeface = AppConstants.TYPEFACE_DEFAULT
            if (AppConfig.boldProductNameEnabled) {
                binding.titleText.typeface = AppConstants.TYPEFACE_BOLD
            }
        }

        /**
         * Every listed text view gets one alignment constant for centred content and another
         * otherwise. The price row's gravity follows the same choice.
         */
        fun applyTextAlignment(centreContentsFlag: Boolean) {
            val alignmentType = if (centreContentsFlag) 4 else 2
            binding.titleText.textAlignment = alignmentType
            binding.vendorText.textAlignment = alignmentType
            binding.subTitleText.textAlignment = alignmentType
            binding.optionTitleText.textAlignment = alignmentType
            binding.tvDiscountPercentage.textAlignment = alignmentType
            binding.tvSecondaryRetailPrice.textAlignment = alignmentType
            binding.metaFieldText.textAlignment = alignmentType

            binding.priceLayout.apply {
                gravity = if (centreContentsFlag) {
                    Gravity.CENTER
                } else {
                    (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
                    Gravity.START
                }
            }
        }

        /**
         * Does nothing unless borderEnabled is true and a context is given. The padding value is
         * in dp.
         */
        fun applyGridBorder(mContext: Context?, padding: Int) {
            if (borderEnabled && mContext != null) {
                binding.rootLayout.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.grid_border_line
                )
                val paddingPx = DimensionUtils.dpToPx(padding)
                binding.rootLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
            }
        }

        // Shows the option title of the variant already in the cart
        fun bindVariantPopup(product: Product2) {
            // Copies the option value stored in the cart for this product into optionTitle. A null
            // lookup throws and is caught here, and an empty value leaves the title as it was.
            try {
                val optionTitle = CartDatabase.getCartOptionValue(
                    product.productID,
                    appController.dataManager().sqliteHelper()
                )

                if (optionTitle!!.length > 0) {
                    product.optionTitle = optionTitle
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Clears placeholder variant titles such as "Default Title"
        fun clearDefaultOptionTitle(product: Product2) {
            // Exact matches of the four listed spellings are blanked; other capitalisations are
            // kept.
            val optionTitle = product.optionTitle

            if (optionTitle == "Default Title" || optionTitle == "Default" || optionTitle == "default title" || optionTitle == "default") {
                product.optionTitle = AppConstants.EMPTY_STRING
            }

            // With the flag on, titles equal to the configured default variant are blanked as
            // well.
            if (AppConfig.hideDefaultVariantEnabled) {
                if (product.optionTitle == AppConfig.default_variant) {
                    product.optionTitle = AppConstants.EMPTY_STRING
                }
            }
        }

    }

}
