/*
 * Shows a list of wishlist products as cards, each with a name, option title, formatted price,
 * image and one action button. The view holder picks the button label from stock, option and cart
 * state. When the button is clicked it branches on that label. Tapping a card opens product
 * details, and tapping the product image asks for confirmation before removal. The adapter holds
 * the product list and a listener. The holder reports add and remove events back through that
 * listener.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.Screen
import app.binding.WishlistProductBindingBase
import app.core.ShopifyUtils
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.ColorRes
import app.resources.DrawableResources
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.PriceFormatter
import com.qualaro.image.QualaroImageView
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import translations.ToastMessages

/**
 * Items are read by position from favoritesProducts, and getItemCount uses its size. No method
 * here replaces the list.
 */
class WishlistAdapter(
    val context: Context,
    private var favoritesProducts: List<Product2>,
    private val listerner: WishlistListener,
) : RecyclerView.Adapter<WishlistAdapter.WishlistViewHolder>() {
    private lateinit var binding: WishlistProductBindingBase

    /**
     * Callbacks raised from the view holder. onRemoveItem fires only after the user confirms, and
     * onAddToCart fires only after the product has been inserted into the cart database.
     */
    interface WishlistListener {
        fun onViewInCart(product: Product2)
        fun onAddToCart(product: Product2)
        fun onRemoveItem(product: Product2)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): WishlistViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = WishlistProductBindingBase.inflate(inflater, parent, false)
        return WishlistViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: WishlistViewHolder,
        position: Int,
    ) {
        val product = favoritesProducts[position]
        holder.bind(product)
    }

    override fun getItemCount(): Int = favoritesProducts.size

    inner class WishlistViewHolder(private val binding: WishlistProductBindingBase) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, before any bind changes the colour. Because
         * holders are recycled, restoring it on each bind undoes the red text left by an
         * out-of-stock product.
         */
        private val defaultTextColors: ColorStateList = binding.actionButton.textColors
        fun bind(product: Product2) {
            val qualaroSqliteHelper = QualaroSqliteHelper(context)
            // Each label is a translation, or the string resource when no translation exists.
            // handleButtonClick later compares the button text against these same strings, so
            // viewInCart and chooseOptions must differ. If they were equal, the viewInCart branch
            // would always win.
            val moveToCart = LanguageManager.translateOr(ToastMessages.moveToCartKey(), context.resources.getString(StringRes.wishlist_page_button_move_to_cart))
            val viewInCart = LanguageManager.translateOr(ToastMessages.viewInCartKey(), context.resources.getString(StringRes.wishlist_page_button_view_in_cart))
            val outOfStock = LanguageManager.translateOr(ToastMessages.outOfStockKey(), context.getString(StringRes.wishlist_page_button_out_of_stock))
            val chooseOptions = LanguageManager.translateOr(ToastMessages.chooseOptionsKey(), context.getString(StringRes.wishlist_page_button_choose_options))
            binding.secondaryImage.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.priceText.text = product.name
            binding.ratingText.text = product.optionTitle

            binding.nameText.text = PriceFormatter.formatPrice(product.sellingPrice)
            binding.actionButton.background = ContextCompat.getDrawable(context, DrawableResources.bg_fav_add_to_bag)
            (binding.actionButton.background as GradientDrawable).setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR))

            // The image is loaded only when the URL is non-empty.
            if (product.getImageUrl().isNotEmpty()) {
                binding.secondaryImage.loadImage(product.imageUrl)
            }
            if (AppConfig.boldProductNameEnabled) {
                binding.priceText.setTypeface(AppConstants.TYPEFACE_BOLD)
            }
            val actionButton = binding.actionButton
            // Resets the state a recycled holder may carry from an earlier out-of-stock bind.
            actionButton.isEnabled = true
            actionButton.setTextColor(defaultTextColors)
            // Branch order decides the label. An in-stock product with options shows chooseOptions
            // even when it is already in the cart. An out-of-stock product already in the cart
            // shows viewInCart. Only an in-stock product with no options that is not in the cart
            // gets moveToCart.
            when {
                product.isStockAvailable && product.options.size > 0 -> {
                    actionButton.text = chooseOptions
                    // context may be not a valid activity
                    VariantsBottomSheetFragment(product, actionButton.context, actionButton.context as Activity)
                }

                CartDatabase.isProductInCart(product) -> {
                    actionButton.text = viewInCart
                }

                !product.isStockAvailable -> {
                    actionButton.text = outOfStock
                    actionButton.setTextColor(ContextCompat.getColor(actionButton.context, ColorRes.red))
                    actionButton.isEnabled = false
                }

                else -> {
                    actionButton.text = moveToCart
                }
            }

            // The handler reads the label at click time instead of rebinding the product state.
            actionButton.setOnClickListener {
                handleButtonClick(actionButton, viewInCart, chooseOptions, product, qualaroSqliteHelper)
            }

            binding.productCard.setOnClickListener {
                openProductDetails(product)
            }

            binding.productImage.setOnClickListener {
                confirmRemoveItem(binding.productImage, product)
            }

            binding.productImage.imageTintList =
                ColorStateList.valueOf(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
        }

        private fun handleButtonClick(
            button: Button,
            viewInCart: String,
            chooseOptions: String,
            product: Product2,
            qualaroSqliteHelper: QualaroSqliteHelper,
        ) {
            // Any label other than the two compared here, in practice moveToCart, falls to the
            // add-to-cart branch. The outOfStock label never reaches it because that button is
            // disabled.
            when (button.text) {
                viewInCart -> {
                    // context may be not a valid activity
                    val intent = Intent(button.context, CartActivity::class.java)
                    button.context.startActivity(intent)
                }

                chooseOptions -> {
                    listerner.onViewInCart(product)
                }

                else -> {
                    // This sets quantity on the same product object held in the adapter's list
                    // before inserting it.
                    product.quantity = 1
                    CartDatabase.insertIntoCart(product, qualaroSqliteHelper, button.context, Screen.WISHLIST.key)
                    DimensionUtils.adjustToActivity(button.context, button.context as Activity)
                    listerner.onAddToCart(product)
                }
            }
        }

        /**
         * Opens details for one product, passing its id under the "productID" extra.
         */
        private fun openProductDetails(product: Product2) {
            val intent =
                Intent(context, ProductDetailsActivity::class.java).apply {
                    putExtra("productID", product.productID)
                }
            context.startActivity(intent)
        }

        /**
         * Removal reaches the listener only through onConfirm. Dismissing the confirmation leaves
         * the list unchanged.
         */
        private fun confirmRemoveItem(
            anchorView: QualaroImageView,
            product: Product2,
        ) {
            ShopifyUtils.showRemoveConfirmation(
                anchorView.context,
                object : ShopifyUtils.ConfirmCallback {
                    override fun onConfirm() {
                        listerner.onRemoveItem(product)
                    }
                },
                AppConstants.EMPTY_STRING,
                LanguageManager.translateOr(ToastMessages.removeItemKey(), anchorView.context.getString(StringRes.wishlist_page_message_remove_item)),
            )
        }
    }
}
