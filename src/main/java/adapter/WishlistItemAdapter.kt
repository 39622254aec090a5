package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.Screen
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.resources.R
import app.resources.StringRes
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.PriceFormatter
import com.qualaro.model.Product2
import translations.ToastMessages

/**
 * The wishlist as a list (wishlist v2): each product with its price, a "Move to cart" button (or "Choose options"
 * when the product has options to pick first, "Out of stock" when it can't be bought) and a remove button.
 * Moving puts one of the product in the cart before telling the screen ([ItemListener.onMoveToCartClick]).
 */
class WishlistItemAdapter(
    private val context: Context,
    private val products: List<Product2>,
    private val listener: ItemListener,
) : RecyclerView.Adapter<WishlistItemAdapter.ItemViewHolder>() {

    interface ItemListener {
        fun onVariantClick(product: Product2)
        fun onMoveToCartClick(product: Product2)
        fun onRemoveClick(product: Product2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.template_wishlist_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(products[position])

    override fun getItemCount(): Int = products.size

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.wishlist_item_image)
        private val name: TextView = view.findViewById(R.id.wishlist_item_name)
        private val price: TextView = view.findViewById(R.id.wishlist_item_price)
        private val action: Button = view.findViewById(R.id.wishlist_item_action)
        private val remove: Button = view.findViewById(R.id.wishlist_item_remove)

        fun bind(product: Product2) {
            name.text = product.name
            price.text = PriceFormatter.formatPrice(product.sellingPrice)
            if (!product.imageUrl.isNullOrEmpty()) ImageLoader.load(context).load(product.imageUrl).into(image)
            val hasOptions = product.variants.size > 1
            action.isEnabled = product.isStockAvailable
            action.text = when {
                !product.isStockAvailable -> LanguageManager.translateOr(ToastMessages.outOfStockKey(), context.getString(StringRes.wishlist_page_button_out_of_stock))
                hasOptions -> LanguageManager.translateOr(ToastMessages.chooseOptionsKey(), context.getString(StringRes.wishlist_page_button_choose_options))
                else -> LanguageManager.translateOr(ToastMessages.moveToCartKey(), context.getString(StringRes.wishlist_page_button_move_to_cart))
            }
            action.setOnClickListener {
                if (hasOptions) {
                    listener.onVariantClick(product)
                } else {
                    product.variants.firstOrNull()?.let { variant ->
                        product.optionString = variant.variantId
                        product.optionTitle = variant.variantTitle ?: ""
                    }
                    product.quantity = 1
                    if (CartDatabase.insertIntoCart(product, QualaroSqliteHelper(context), context, Screen.WISHLIST.key)) {
                        listener.onMoveToCartClick(product)
                    }
                }
            }
            remove.setOnClickListener { listener.onRemoveClick(product) }
        }
    }
}
