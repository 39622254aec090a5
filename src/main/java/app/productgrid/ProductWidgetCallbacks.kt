package app.productgrid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.api.Screen
import app.cart.limits.Wishlist
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.localization.WishlistKeys
import app.resources.DrawableResources
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.Product2

// Listeners and callbacks of ProductWidgetAdapter's product cells.

/** What changed between the adapter's product list and a new one: products match by id, then by what a cell shows. */
class ProductDiffCallback(
    private val oldProducts: List<Product2>,
    private val newProducts: List<Product2>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldProducts.size

    override fun getNewListSize(): Int = newProducts.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldProducts[oldItemPosition].productID == newProducts[newItemPosition].productID

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldProducts[oldItemPosition]
        val new = newProducts[newItemPosition]
        return old === new || (old.name == new.name && old.imageUrl == new.imageUrl &&
            old.sellingPrice == new.sellingPrice && old.retailPrice == new.retailPrice &&
            old.quantity == new.quantity && old.isFavorite == new.isFavorite)
    }
}

/**
 * Taps on a product cell's images (the image pager takes the taps of that part of the cell): they open the product,
 * as a tap on the rest of the cell does.
 */
class ProductImageClickListener(private val adapter: ProductWidgetAdapter) : (Product) -> Unit {
    override fun invoke(product: Product) {
        val context = adapter.context ?: return
        NavigationHelper.openProductDetails(context, product, Screen.HOME.key, AppConstants.EMPTY_STRING)
    }
}

/** The wishlist icon's change: once [view] has zoomed out it shows [newImage] and zooms back in with [zoomIn]. */
class WishlistAnimationListener(
    private val view: ImageView,
    private val newImage: Int,
    private val zoomIn: Animation
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.setImageResource(newImage)
        view.startAnimation(zoomIn)
    }
}

/**
 * Result of adding a product to the Growave wishlist from a product cell. On success the product is kept in the
 * local wishlist too (which the cells' hearts read) and the "added" message shows; on failure the product is
 * not a favourite and the cells are redrawn (the heart turns back).
 */
class WishlistAddCallback(
    private val product: Product2,
    private val dbHelper: QualaroSqliteHelper?,
    private val adapter: ProductWidgetAdapter
) : Wishlist.WishlistCallback {

    override fun success() {
        onMainThread {
            val context = adapter.context ?: return@onMainThread
            CartDatabase.addToWishlist(product, dbHelper, context)
            product.isFavorite = true
            DimensionUtils.showToast(
                context,
                LanguageManager.fetchTranslation(WishlistKeys.addedToWishlistText(), context.getString(StringRes.item_added_wishlist))
            )
        }
    }

    override fun failure() {
        onMainThread {
            product.isFavorite = false
            adapter.notifyDataSetChanged()
            adapter.context?.let { showWishlistError(it) }
        }
    }
}

/**
 * Result of removing a product from the Growave wishlist from a product cell ([holder]'s [wishListImage]). On
 * success the product leaves the local wishlist too, its heart is emptied and the "removed" message shows; on
 * failure the heart stays full.
 */
class WishlistRemoveCallback(
    private val adapter: ProductWidgetAdapter,
    private val product: Product2,
    private val holder: ProductWidgetAdapter.ProductViewHolder,
    private val wishListImage: ImageView,
    private val dbHelper: QualaroSqliteHelper?
) : Wishlist.WishlistCallback {

    override fun success() {
        onMainThread {
            val context = adapter.context ?: return@onMainThread
            CartDatabase.removeFromWishlist(product, dbHelper, context)
            product.isFavorite = false
            if (holder.bindingAdapterPosition != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                wishListImage.setImageResource(DrawableResources.ic_baseline_favorite_border_36)
            }
            DimensionUtils.showToast(
                context,
                LanguageManager.fetchTranslation(WishlistKeys.removedFromWishlistText(), context.getString(StringRes.item_removed_wishlist))
            )
        }
    }

    override fun failure() {
        onMainThread {
            product.isFavorite = true
            wishListImage.setImageResource(DrawableResources.ic_baseline_favorite_36)
            adapter.context?.let { showWishlistError(it) }
        }
    }
}

private fun showWishlistError(context: Context) {
    DimensionUtils.showToast(
        context,
        LanguageManager.fetchTranslation("generic_error_message", context.getString(StringRes.generic_error_message))
    )
}

/** Wishlist results may arrive on a network thread: the cells are changed on the main thread. */
private fun onMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
