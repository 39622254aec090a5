/*
 * Shows cart products in a RecyclerView, each row with name, option title, rounded image, prices
 * and a delete icon. Assigning `products` rebinds every row. `onBindViewHolder` fills each row and
 * hands price display to `bindPrices`. A delete tap disables the icon, fades the row's delete
 * layout, waits 500 ms, then passes the product to `onDeleteProduct`. The adapter never removes
 * the item itself, so the caller must assign a new list. When `isOffline` is true, the row texts
 * are recoloured white.
 */
package app.shopping

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LiveVideoCartItemBinding
import app.resources.AnimRes
import app.resources.ColorRes
import app.util2.PriceFormatter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.qualaro.image.QualaroImageView
import com.qualaro.model.Product2
import com.qualaro.robin.kotlin.errorReporter
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CartAdapter(
    private val mContext: Context,
    private val isOffline: Boolean,
    private val onDeleteProduct: (Product2) -> Unit
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so every visible row rebinds. Entries may be null by
     * type, but a null at a bound position throws at the `!!` in onBindViewHolder.
     */
    var products: List<Product2?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Both prices are converted with `!!.toFloat()`. A null or unconvertible price throws before
     * any view changes, so the exception is logged and the recycled row keeps the price texts and
     * visibility from its previous bind.
     */
    private fun bindPrices(
        product: Product2,
        holder: CartViewHolder
    ) {
        try {
            val retailPrice = product.retailPrice!!.toFloat()
            val sellingPrice = product.sellingPrice!!.toFloat()
            // Retail price and discount are shown only when retail is non-zero and strictly above
            // selling. With retail 150 and selling 150, both views are hidden.
            val isRetailValid = retailPrice != sellingPrice &&
                    retailPrice != 0f &&
                    retailPrice >= sellingPrice

            if (!isRetailValid) {
                holder.retailPrice.visibility = View.GONE
                holder.discountView.visibility = View.GONE
            } else {
                val decimalFormat = DecimalFormat("#").apply { roundingMode = RoundingMode.CEILING}
                holder.retailPrice.visibility = View.VISIBLE
                holder.discountView.visibility = View.VISIBLE
                holder.retailPrice.text = PriceFormatter.formatPrice(retailPrice)
                holder.sellingPrice.text = PriceFormatter.formatPrice(sellingPrice)
                // Example: retail 200 and selling 150 give (50 / 200) * 100 = 25, which is passed
                // to formatDiscount.
                val discount = ((retailPrice - sellingPrice) / retailPrice) * 100
                if (discount > 0) {
                    holder.discountView.text = PriceFormatter.formatDiscount(discount)
                } else {
                    holder.retailPrice.visibility = View.GONE
                    holder.discountView.visibility = View.GONE
                }
            }
            // Runs in both branches, so the selling price is shown whenever both prices converted.
            holder.sellingPrice.text = PriceFormatter.formatPrice(sellingPrice)
        } catch (e: Exception) {
            errorReporter.logException(e, true)
        }
    }

    /**
     * Looks up the product by adapterPosition at click time, so a row that has moved since binding
     * deletes its current item. A holder no longer in the adapter reports -1, getOrNull returns
     * null, and the click is ignored.
     */
    private fun handleDeleteClick(holder: CartViewHolder, position: Int, view: View) {
        val product = products.getOrNull(holder.adapterPosition) ?: return
        // Blocks repeated taps during the fade. onBindViewHolder re-enables the icon when the row
        // is rebound.
        view.isEnabled = false
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Fade out the delete layout using a coroutine
                val loadAnimation = AnimationUtils.loadAnimation(
                    FacebookSdk.getApplicationContext(),
                    AnimRes.zenbefen_fade_out
                )
                holder.deleteLayout.startAnimation(loadAnimation)
                // Gives the fade time to play before the callback can replace the list.
                delay(500)
                // The inner catch logs callback failures separately from animation failures.
                try {
                    onDeleteProduct(product)
                } catch (e: Exception) {
                    errorReporter.logException(e, true)
                }
            } catch (e: Exception) {
                errorReporter.logException(e, true)
            }
        }
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.productName.text = products[position]!!.name
        // show the option title unless it is the default one
        if(products[position]!!.optionTitle?.contentEquals("Default Title") != true){
            holder.optionTitle.text = products[position]!!.optionTitle
        } else {
            holder.optionTitle.text = ""
        }
        // Load the image
        holder.productImage.loadImage(
            "${products[position]?.imageUrl}",
            RequestOptions.bitmapTransform(RoundedCorners(20))
        )
        // Click listener for delete icon
        holder.deleteIcon.isEnabled = true
        // The listener is replaced on every bind, so a recycled holder never keeps an older row's
        // handler.
        holder.deleteIcon.setOnClickListener { view ->
            handleDeleteClick(holder, position, view)
        }
        // Bind prices
        bindPrices(products[position]!!, holder)

        // isOffline is fixed for the adapter's lifetime, so this branch either runs for every row
        // or for none.
        if (isOffline){
            holder.productName.setTextColor(ContextCompat.getColor(mContext,ColorRes.white))
            holder.optionTitle.setTextColor(ContextCompat.getColor(mContext,ColorRes.white))
            holder.retailPrice.setTextColor(ContextCompat.getColor(mContext,ColorRes.white))
            holder.sellingPrice.setTextColor(ContextCompat.getColor(mContext,ColorRes.white))
        }

    }

    override fun getItemCount(): Int {
        return products.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val binding = LiveVideoCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartViewHolder(binding)
    }

    /**
     * Caches the binding's views once per holder, so binds do not look them up again.
     */
    class CartViewHolder(itemView: LiveVideoCartItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val productImage: QualaroImageView = itemView.productImage
        val productName: CustomTextView = itemView.productNameText
        val sellingPrice: CustomTextView = itemView.sellingPriceText
        val retailPrice: CustomTextView = itemView.retailPriceText
        val discountView: CustomTextView = itemView.discountText
        val deleteIcon: AppCompatImageView = itemView.deleteImage
        val optionTitle: CustomTextView = itemView.optionTitleText
        val deleteLayout: ConstraintLayout = itemView.deleteLayout
    }
}
