package adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.OptionsItem
import app.model2.ProductVariant

/**
 * The options of a live/replay product but the last one (e.g. the colors of a product chosen by color and
 * size), each as a row of its values. Choosing a value records it under the option's position and calls
 * [onSelectionChanged] with all values chosen so far; values no variant of the product has are not offered.
 */
open class Callback2(
    private val context: Context,
    private val variants: List<ProductVariant?>?,
    private val onSelectionChanged: (HashMap<String, String>) -> Unit
) : RecyclerView.Adapter<Callback2.OptionHolder>() {

    private val options = ArrayList<OptionsItem>()
    private val selected = HashMap<String, String>()

    fun setItems(items: List<OptionsItem?>) {
        options.clear()
        options.addAll(items.filterNotNull().dropLast(1))
        selected.clear()
        notifyDataSetChanged()
    }

    class OptionHolder(val name: TextView, val values: LinearLayout, root: LinearLayout) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val p = (8 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val name = TextView(context).apply { textSize = 14f }
        val values = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val scroll = HorizontalScrollView(context).apply { addView(values) }
        root.addView(name)
        root.addView(scroll)
        return OptionHolder(name, values, root)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        val key = "$position"
        holder.name.text = option.name ?: ""
        holder.values.removeAllViews()
        val p = (10 * context.resources.displayMetrics.density).toInt()
        option.values.orEmpty().filter { isOffered(it) }.forEach { value ->
            holder.values.addView(TextView(context).apply {
                text = value
                setPadding(p, p / 2, p, p / 2)
                setTextColor(if (selected[key] == value) Color.WHITE else Color.BLACK)
                setBackgroundColor(if (selected[key] == value) Color.BLACK else Color.TRANSPARENT)
                setOnClickListener {
                    selected[key] = value
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onSelectionChanged(HashMap(selected))
                }
            })
        }
    }

    override fun getItemCount(): Int = options.size

    private fun isOffered(value: String): Boolean {
        val titles = variants.orEmpty().mapNotNull { it?.title }
        return titles.isEmpty() || titles.any { title -> title.split(" / ").any { it.trim() == value } }
    }
}
