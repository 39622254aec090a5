package app.productlist

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import analytics.AnalyticsHolder
import app.api.Screen
import app.cart.limits.Wishlist
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.R
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.NavigationHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.Product
import com.qualaro.model.Product2
import translations.ToastMessages

// Callbacks of ProductGridAdapter's product cells.

/**
 * Taps on a product cell's images (the image pager takes the taps of that part of the cell): they open [product]
 * over the screen showing the grid, as a tap on the rest of the cell does.
 */
class ProductImageSelectCallback(private val product: Product2) : (Product) -> Unit {
    override fun invoke(tapped: Product) {
        val context = AnalyticsHolder.currentContext() ?: return
        NavigationHelper.openProductDetails(context, product, Screen.COLLECTION.key, AppConstants.EMPTY_STRING)
    }
}

/**
 * Result of adding [product] to the Growave wishlist from a product cell: on success it is kept in the local
 * wishlist too (which the cells' hearts read) and the "added" message shows; on failure it is no favourite and
 * the error shows.
 */
class WishlistAddCallback(
    private val product: Product2,
    private val dbHelper: QualaroSqliteHelper?,
    private val adapter: ProductGridAdapter
) : Wishlist.WishlistCallback {

    override fun success() {
        onMainThread {
            val context = adapter.mContext ?: return@onMainThread
            CartDatabase.addToWishlist(product, dbHelper, context)
            product.isFavorite = true
            DimensionUtils.showToast(
                context,
                LanguageManager.fetchTranslation(ToastMessages.itemAddedWishlist(), context.getString(R.string.item_added_wishlist))
            )
        }
    }

    override fun failure() {
        onMainThread {
            product.isFavorite = false
            adapter.mContext?.let { showWishlistError(it) }
        }
    }
}

/**
 * Result of removing [product] from the Growave wishlist from a product cell ([wishImage] its heart): on success it
 * leaves the local wishlist too and the "removed" message shows; on failure the heart is full again.
 */
class WishlistRemoveCallback(
    private val product: Product2,
    private val dbHelper: QualaroSqliteHelper?,
    private val adapter: ProductGridAdapter,
    private val wishImage: ImageView
) : Wishlist.WishlistCallback {

    override fun success() {
        onMainThread {
            val context = adapter.mContext ?: return@onMainThread
            CartDatabase.removeFromWishlist(product, dbHelper, context)
            product.isFavorite = false
            DimensionUtils.showToast(
                context,
                LanguageManager.fetchTranslation(ToastMessages.itemRemovedWishlist(), context.getString(R.string.item_removed_wishlist))
            )
        }
    }

    override fun failure() {
        onMainThread {
            product.isFavorite = true
            wishImage.setImageResource(R.drawable.ic_baseline_favorite_36)
            adapter.mContext?.let { showWishlistError(it) }
        }
    }
}

private fun showWishlistError(context: Context) {
    DimensionUtils.showToast(
        context,
        LanguageManager.fetchTranslation("generic_error_message", context.getString(R.string.generic_error_message))
    )
}

/** Wishlist results may arrive on a network thread: the cells are changed on the main thread. */
private fun onMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}
