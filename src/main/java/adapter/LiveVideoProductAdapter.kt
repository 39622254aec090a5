package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ZenbefenLiveVideoProductItemBinding
import app.core.ShopifyUtils
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.model2.LiveVideoResponse
import app.model2.Product2
import app.util2.PriceFormatter
import app.viewmodel.ZenbefenAnalyticsViewModel
import zenbefen.analytics.ZenbefenAnalytics

/**
 * The products of a live video in its product sheet: image, name, price (the lowest of its variants), sold out
 * when no variant has stock; the one on air ([currentIndex]) is headed "Live now". Tapping a product calls
 * [onItemClick] (false, index) to open it; its heart saves it to the wishlist, reports the wishlist event
 * and calls [onItemClick] (true, index).
 */
class LiveVideoProductAdapter(
    private val products: List<Product2?>,
    private val context: Context,
    private val currentIndex: Int,
    private val isSheetOpen: Boolean,
    private val analyticsViewModel: ZenbefenAnalyticsViewModel,
    private val liveVideoResponse: LiveVideoResponse,
    private val campaignId: String,
    private val onItemClick: (Boolean, Int) -> Unit
) : RecyclerView.Adapter<LiveVideoProductAdapter.ProductHolder>() {

    companion object {
        /** Set when a product of the list opens its own sheet: the list sheet's dismissal then isn't the user's. */
        @JvmStatic
        var isSuppressed: Boolean = false
    }

    class ProductHolder(val binding: ZenbefenLiveVideoProductItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder =
        ProductHolder(ZenbefenLiveVideoProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = products[position] ?: return
        val b = holder.binding
        b.productNameText.text = product.title
        b.itemHeadingText.text = if (position == currentIndex) "Live now" else ""
        b.itemHeadingText.visibility = if (position == currentIndex) View.VISIBLE else View.GONE
        val prices = product.variants.orEmpty().mapNotNull { it?.price?.toFloatOrNull() }
        val price = prices.minOrNull() ?: product.sellingPrice?.toFloatOrNull() ?: 0f
        b.sellingPriceText.text = PriceFormatter.formatPrice(price)
        b.retailPriceText.visibility = View.GONE
        b.discountText.visibility = View.GONE
        ShopifyUtils.loadImage(b.productImage, product.image?.src, context)
        val inStock = product.variants.isNullOrEmpty() || product.variants!!.any {
            it != null && (it.inventoryManagement == null || it.inventoryPolicy == "continue" || (it.inventoryQuantity ?: 0) > 0)
        }
        b.soldOutButton.visibility = if (inStock) View.GONE else View.VISIBLE
        b.addCartOrBuyNowLayout.visibility = if (inStock) View.VISIBLE else View.GONE
        b.addCartOrBuyNowText.text = if (inStock) "Add to cart" else ""
        val open = View.OnClickListener {
            isSuppressed = isSheetOpen
            onItemClick(false, holder.bindingAdapterPosition)
        }
        b.root.setOnClickListener(open)
        b.addCartOrBuyNowText.setOnClickListener(open)
        b.wishlistButton.setOnClickListener {
            val item = com.qualaro.model.Product2().apply {
                name = product.title
                productID = product.id.toString()
                imageUrl = product.image?.src
                handle = product.handle
                sellingPrice = price
            }
            CartDatabase.addToWishlist(item, QualaroSqliteHelper(context), context)
            ZenbefenAnalytics.recordProductEvent(analyticsViewModel, liveVideoResponse, item, campaignId,
                ZenbefenAnalytics.WISHLIST_EVENT)
            onItemClick(true, holder.bindingAdapterPosition)
        }
    }
}
