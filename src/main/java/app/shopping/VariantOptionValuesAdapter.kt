package app.shopping

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionValueItemBinding
import app.model2.ProductVariant

/**
 * The values of one option of a live product (a row of [VariantsAdapter]), each tappable; the value tapped is
 * shown chosen and handed to [onValueSelected]. A value no variant of the product has is not offered: a variant
 * title is its option values joined by " / " ([optionsCount] of them); rows that are not the last option
 * ([isLastOption] false) match the values before the last, the last option's row matches the last value.
 */
class VariantOptionValuesAdapter(
    values: List<String>?,
    private val context: Context,
    private val onValueSelected: (String) -> Unit,
    private val isLastOption: Boolean,
    private val variants: List<ProductVariant>,
    private val optionsCount: Int
) : RecyclerView.Adapter<VariantOptionValuesAdapter.ValueHolder>() {

    private val offered: List<String> = values.orEmpty().filter { isOffered(it) }
    private var selected: String? = null

    class ValueHolder(val binding: OptionValueItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueHolder =
        ValueHolder(OptionValueItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = offered.size

    override fun onBindViewHolder(holder: ValueHolder, position: Int) {
        val value = offered[position]
        val chosen = value == selected
        holder.binding.optionValue.text = value
        holder.binding.optionValue.setTextColor(if (chosen) Color.WHITE else Color.BLACK)
        holder.binding.optionValue.setBackgroundColor(if (chosen) Color.BLACK else Color.TRANSPARENT)
        holder.binding.optionValue.setOnClickListener {
            selected = value
            notifyDataSetChanged()
            onValueSelected(value)
        }
    }

    private fun isOffered(value: String): Boolean {
        if (variants.isEmpty()) return true
        return variants.any { variant ->
            val parts = variant.title.orEmpty().split(" / ").map { it.trim() }
            val matched = if (isLastOption) parts.takeLast(1) else parts.take((optionsCount - 1).coerceAtLeast(1))
            value in matched
        }
    }
}
