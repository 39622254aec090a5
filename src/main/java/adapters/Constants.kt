/*
 * Builds the option-value rows entirely in code: a horizontal LinearLayout with a weighted title
 * and an end-aligned price. setItems replaces every row and redraws the whole list. isAvailable
 * decides, for each item, the text colour, whether the row is enabled, and whether it gets a click
 * listener. The stock figure passed to the callback may be null; VariantAdapter replaces null with
 * the cart maximum.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.OptionValueWithQtyPrice
import app.util2.PriceFormatter

/**
 * Values of the last option of a live/replay product (e.g. the sizes), each with its price; sold-out values
 * are greyed and cannot be chosen. Choosing one calls [onValueSelected] with its title, position and stock.
 * [showStock] adds the remaining quantity to each row.
 */
open class Constants(
    private val context: Context,
    private val showStock: Boolean,
    private val onValueSelected: (title: String, position: Int, quantity: Int?) -> Unit
) : RecyclerView.Adapter<Constants.ValueHolder>() {

    /**
     * setItems copies the given values into this list, so later changes to the caller's list don't
     * reach the rows until setItems runs again.
     */
    private val items = ArrayList<OptionValueWithQtyPrice>()

    fun setItems(values: List<OptionValueWithQtyPrice>) {
        items.clear()
        items.addAll(values)
        notifyDataSetChanged()
    }

    class ValueHolder(val row: LinearLayout, val title: TextView, val price: TextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueHolder {
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // This is the 12dp padding in pixels. At density 3.0, it gives 36px on each side.
            val p = (12 * density).toInt()
            setPadding(p, p, p, p)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context).apply { textSize = 15f }
        val price = TextView(context).apply { textSize = 15f; gravity = Gravity.END }
        /**
         * A width of 0 with weight 1 gives the title all the space the price doesn't use, which
         * pushes the price to the right edge.
         */
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(price, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ValueHolder(row, title, price)
    }

    override fun onBindViewHolder(holder: ValueHolder, position: Int) {
        val item = items[position]
        val available = isAvailable(item)
        val name = item.name ?: ""
        // The stock count is appended only when showStock is on, the quantity is known and the
        // value is available. For example, name M with quantity 3 shows "M (3)"; a sold-out value
        // shows just its name.
        holder.title.text = if (showStock && item.quantity != null && available) "$name (${item.quantity})" else name
        // A price that parses as a number is formatted; any other text is shown as it is.
        holder.price.text = item.price.toFloatOrNull()?.let { PriceFormatter.formatPrice(it) } ?: item.price
        val color = if (available) Color.BLACK else Color.GRAY
        holder.title.setTextColor(color)
        holder.price.setTextColor(color)
        holder.row.isEnabled = available
        // Unavailable rows get a null listener, which also clears one left on a recycled holder.
        // The callback reads bindingAdapterPosition when the tap happens.
        holder.row.setOnClickListener(if (available) View.OnClickListener {
            onValueSelected(name, holder.bindingAdapterPosition, item.quantity)
        } else null)
    }

    override fun getItemCount(): Int = items.size

    /**
     * A value is available when its stock isn't tracked, when its policy is "continue", or when
     * its quantity is above zero. A null quantity counts as 0, so a tracked value with another
     * policy and no quantity is sold out.
     */
    private fun isAvailable(item: OptionValueWithQtyPrice): Boolean =
        item.inventoryManagement == null || item.inventoryPolicy == "continue" || (item.quantity ?: 0) > 0
}
