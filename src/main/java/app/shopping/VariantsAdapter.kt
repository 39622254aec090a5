/*
 * Lists a product's option groups, each row showing the group name and, except for the last group,
 * a horizontal list of its values backed by VariantOptionValuesAdapter. Options arrive through
 * setOptions, which rebinds all rows. Every nested adapter writes its choice into one shared map
 * keyed by the group's position as a string. The whole map is passed to onFinalSelectedOptionValue
 * after each choice, so the callback sees the selections made so far in every group.
 */
package app.shopping

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.VariantOptionBinding
import app.model2.OptionsItem
import app.model2.ProductVariant
import com.qualaro.robin.kotlin.errorReporter
import com.qualaro.robin.kotlin.customWidget.CustomTextView

class VariantsAdapter(
    private val mContext:Context,
    private val variantsItem:List<ProductVariant>?,
    private val onFinalSelectedOptionValue: (HashMap<String, String>) -> Unit
) : RecyclerView.Adapter<VariantsAdapter.VariantOptionViewHolder>() {
    /**
     * A new choice in a group replaces that group's entry. setOptions does not clear the map, so
     * entries from an earlier option list stay.
     */
    private val selectedOptions = HashMap<String,String>()

    private var options: List<OptionsItem?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantOptionViewHolder {
        val binding = VariantOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VariantOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VariantOptionViewHolder, position: Int) {
        // A null option, name or variantsItem throws here and is logged, leaving the row's
        // remaining views as they were from the previous bind.
        try {
            // set title for variant options
            holder.optionTitle.text = options[position]!!.name!!
            // The last group gets no value list. With three groups, positions 0 and 1 show values
            // and position 2 shows only its title.
            if(options.size!=position+1){
                val optionAdapter = VariantOptionValuesAdapter(
                    options[position]!!.values,
                    mContext,
                    { selectedOption ->
                        //  Update the selected option for this option group
                        selectedOptions[position.toString()] = selectedOption
                        // notify the parent of the updated selection
                        onFinalSelectedOptionValue(selectedOptions)
                    },
                    false,variantsItem!!,options.size)
                // Set the adapter to the RecyclerView
                holder.optionValues.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                holder.optionValues.adapter = optionAdapter
            } else {
                // Clears any adapter a recycled holder kept, so the last row never shows another
                // group's values.
                holder.optionValues.adapter = null
            }
        } catch (e: Exception) {
            errorReporter.logException(e, true)
        }
    }


    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * Replaces the groups and rebinds every row.
     */
    fun setOptions(value: List<OptionsItem?>) {
        options = value
        notifyDataSetChanged()
    }

    class VariantOptionViewHolder(itemView: VariantOptionBinding) : RecyclerView.ViewHolder(itemView.root) {
        val optionTitle: CustomTextView = itemView.tvOptionTitle
        val optionValues: RecyclerView = itemView.rvOptionValues
    }
}
