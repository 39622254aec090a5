/*
 * items holds the order's lines as Product2, and picked holds their indexes. The adapter shows one
 * checkable row per item and toggles indexes in picked. onCreate wires the buttons and asks the
 * view model for the reorder data. The order.line_items from the response are mapped by toProduct
 * and passed to showItems; the error path also calls showItems, with an empty list. addToCart
 * turns the picked indexes back into products and writes them to the cart database before opening
 * the cart.
 */
package com.qualaro.robin.kotlin.ui.reorderproduct.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.RetrofitProvider
import app.api.Screen
import app.binding.ReorderFragmentBinding
import app.localdb.CartDatabase
import app.repository.ReOrderRepository
import app.resources.StringRes
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.viewmodel.OrderViewModel
import com.qualaro.model.Product2
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import org.json.JSONObject
import translations.AppSession

/**
 * Re-order of a past order (extra `orderId`, opened from the orders list): the order's items (store API
 * /orders/reorder), all picked at first; "Add to cart" puts the picked ones into the cart and opens it.
 */
class ReOrderActivityKt : AppCompatActivity() {

    private lateinit var binding: ReorderFragmentBinding
    private val items = mutableListOf<Product2>()
    /**
     * Holds indexes into items, not ids. showItems clears it whenever items is replaced, so no
     * index outlives its list.
     */
    private val picked = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReorderFragmentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.reorderList.layoutManager = LinearLayoutManager(this)
        binding.reorderList.adapter = ItemAdapter()
        binding.selectAllButton.text = LanguageManager.translateOr("reorder_page_button_select_all", getString(StringRes.reorder_page_button_select_all))
        binding.addToCartButton.text = LanguageManager.translateOr(AppSession.addToCart(), getString(StringRes.add_to_cart))
        binding.selectAllButton.setOnClickListener {
            // Adds every index; indexes already picked stay as they are, since the set ignores
            // duplicates.
            picked.addAll(items.indices)
            binding.reorderList.adapter?.notifyDataSetChanged()
        }
        binding.addToCartButton.setOnClickListener { addToCart() }
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderViewModel(
                ReOrderRepository.create(this@ReOrderActivityKt, RetrofitProvider.getRetrofit().create(ReOrderApi::class.java))
            ) as T
        })[OrderViewModel::class.java]
        // The shimmer stays until showItems runs, on success or on failure.
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        // The body is parsed as JSON, and each entry of order.line_items becomes one item in the
        // response's order.
        viewModel.reOrder(intent.getStringExtra("orderId").orEmpty(), { body ->
            showItems(JSONObject(body.string()).getJSONObject("order").getJSONArray("line_items").let { lines ->
                (0 until lines.length()).map { toProduct(lines.getJSONObject(it)) }
            })
        }, { error ->
            MyApplicationKt.logException(error, false)
            // A failure is logged and shown as an empty list, which also hides the add-to-cart
            // bar.
            showItems(emptyList())
        })
    }

    /**
     * Required keys are read with getString and optional ones with optString and defaults.
     * org.json's getString also turns numbers into text, e.g. a price of 12.5 gives "12.5", which
     * is then parsed to 12.5f.
     */
    private fun toProduct(line: JSONObject) = Product2().apply {
        setProductID(line.getString("product_id"))
        setName(line.getString("name"))
        setSku(line.optString("sku"))
        // The line price becomes both the selling price and the original price. The line's
        // total_discount goes into the retail price.
        setSellingPrice(line.getString("price").toFloat())
        setOriginalSellingPrice(line.getString("price").toFloat())
        setRetailPrice(line.optString("total_discount", "0").toFloat())
        setQuantity(line.getString("quantity").toInt())
        setVendor(line.optString("vendor"))
        // The variant id is stored as the option string, and the variant title as the option
        // title.
        setOptionString(line.getString("variant_id"))
        setOptionTitle(line.optString("variant_title"))
        // fulfillable_quantity becomes the available quantity, with 0 when it is absent.
        setAvailableQuantity(line.optString("fulfillable_quantity", "0").toInt())
        // The image URL is set only when the line has an image object.
        line.optJSONObject("image")?.optString("src")?.let { setImageUrl(it) }
        customAttributes = JSONObject()
    }

    private fun showItems(products: List<Product2>) {
        binding.shimmerFrameLayout.visibility = View.GONE
        items.clear()
        items.addAll(products)
        picked.clear()
        // Every item starts out picked.
        picked.addAll(items.indices)
        binding.reorderList.adapter?.notifyDataSetChanged()
        binding.addToCartButtonLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun addToCart() {
        // When nothing is picked, the tap does nothing and the screen stays open.
        if (picked.isEmpty()) return
        val db = MyApplicationKt.appProvider.getInstance().getDbHelper()
        // Sorting the indexes makes the inserts follow list order. Products that hasCartItem finds
        // already in the cart are skipped rather than inserted again.
        picked.sorted().map { items[it] }.forEach { product ->
            if (!CartDatabase.hasCartItem(product, db)) {
                // Each insert is tagged with the MY_ORDER screen key followed by ":reorder".
                CartDatabase.insertIntoCart(product, db, this, Screen.MY_ORDER.key + ":reorder")
            }
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, a cart screen already in this task is brought forward and
        // the activities above it are closed. This screen finishes in either case.
        startActivity(Intent(this, CartActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Each row is a plain CheckedTextView built in code, full width with its height wrapping
         * the text.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CheckedTextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val product = items[position]
            (holder.itemView as CheckedTextView).apply {
                // Example row: a product named "Mug" with quantity 2 shows "Mug x2" followed by
                // its formatted selling price.
                text = "${product.getName()} x${product.getQuantity()}  ${PriceFormatter.formatPrice(product.getSellingPrice())}"
                isChecked = position in picked
                setOnClickListener {
                    // Toggles the row: remove returns false when the index was not picked, and the
                    // index is then added. The row is rebound to show its new check state.
                    if (!picked.remove(position)) picked.add(position)
                    notifyItemChanged(position)
                }
            }
        }
    }
}
