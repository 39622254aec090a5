/*
 * Builds a vertical stack of option rows for a product, one per ProductOption, each a horizontal
 * RecyclerView driven by an OptionValuesAdapter, and tracks the chosen value per row in
 * selectedOptions, keyed by row index. A tap in any row reaches onOptionSelected, which records
 * the value and calls propagateSelection to narrow the next row's values through optionsHashMap;
 * refreshNextOptions narrows the third row by the first two choices. The out-of-stock lists are
 * shared by reference with every adapter and refilled in place. getSelectedVariant reads the
 * settled selections to pick a variant, and the VariantSelectedListener is told after each change.
 */
package app.options

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionLayoutBinding
import app.binding.OptionsWidgetBinding
import app.core.ShopifyUtils
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.OptionValue
import com.qualaro.model.Product
import com.qualaro.model.ProductOption
import com.qualaro.model.ProductVariant

class OptionSelectorView(
    context: Context,
    optionsList: List<ProductOption>,
    val variants: List<ProductVariant>,
    private val optionsHashMap: HashMap<String, List<ProductVariant>>,
    val product: Product
) : LinearLayout(context), OptionValuesAdapter.OptionSelectListener {


    private val options = optionsList
    /**
     * Inflated with attachToRoot true, so the widget layout becomes this view's child, and
     * binding.root is the container every option row is added to.
     */
    private val binding = OptionsWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Keys are option row indices from 0; a missing key means that row has no choice and is
     * skipped when filtering variants.
     */
    private val selectedOptions = mutableMapOf<Int, OptionValue>()
    var optionPosition = -1

    companion object{
        private var singleOption = false
    }
    /**
     * Assigned in addOptionViews, which runs from init, so it is ready before any caller can reach
     * the view; entry i belongs to option i.
     */
    private lateinit var optionValuesAdapters: MutableList<OptionValuesAdapter>
    private lateinit var optionValuesAdapter: OptionValuesAdapter
    /**
     * Indices into variants of items whose isStockAvailable is false, kept in step with
     * outOFStockVariants so both lists have the same length and order.
     */
    private val outOFStockOptionPosition: MutableList<Int> = mutableListOf()
    private val outOFStockVariants: MutableList<ProductVariant> = mutableListOf()

    /**
     * These two are still -1 while init runs addOptionViews, because they are declared above the
     * init block.
     */
    var selectedOptionListPosition: Int = -1
    var selectedItemPosition: Int = -1
    var selectedOptionList: MutableList<String>

    init {
        // One empty name per option; a slot is filled only when a row starts with a preselected
        // value.
        selectedOptionList = MutableList(optionsList.size) { "" }
        orientation = VERTICAL
        singleOption = options.size == 1

        addOptionViews(optionsList, variants)



    }

    /**
     * Walks the options in order, creating and attaching one row and adapter each, then applies
     * default selections once every adapter exists.
     */
    private fun addOptionViews(options: List<ProductOption>, variants: List<ProductVariant>) {
        optionValuesAdapters = mutableListOf()
        for (i in options.indices) {
            val option = options[i]
            val optionBinding = OptionLayoutBinding.inflate(LayoutInflater.from(context), binding.root, false)

            // Handle hideAnOption condition
            if (AppConfig.hideAnOption == true &&
                AppConstants.OPTION_TO_HIDE.isNotEmpty() &&
                options[i].name.equals(AppConstants.OPTION_TO_HIDE) &&
                options[i].optionValues != null &&
                options[i].optionValues.size == 1) {

                // The row is only made GONE; it still gets an adapter and keeps its index, so the
                // row indices used elsewhere do not shift.
                optionBinding.layout.visibility = GONE
            }

            // Set option name and icon
            optionBinding.optionName.text = option.name
            ShopifyUtils.styleOptionIcon(optionBinding.optionsIcon, context)

            // Compute initialSelectedIndex based on conditions
            val initialSelectedIndex = when {
                // During construction selectedOptionListPosition is -1, so with
                // autoSelectOptionValues every row starts at index 0, and without it every row
                // starts at -1 (none).
                AppConfig.autoSelectOptionValues -> if (selectedOptionListPosition == i) selectedItemPosition else 0
                selectedOptionListPosition == i -> selectedItemPosition
                else -> -1 // None selected
            }

            // Update selectedOptionList if initialSelectedIndex is valid
            if (initialSelectedIndex != -1) {
                // Requires the option to have a value at initialSelectedIndex; with index 0 the
                // option must have at least one value.
                selectedOptionList[i] = option.optionValues[initialSelectedIndex].name
            }

            // Use collected out-of-stock data
            val optionIndex = this.options.indexOf(option)

            optionValuesAdapter = OptionValuesAdapter(
                context,
                option.optionValues,
                variants,
                options,
                optionIndex,
                initialSelectedIndex,
                unavailableVariantPositions = outOFStockOptionPosition,  // List<Int>
                unavailableVariants = outOFStockVariants,   // List<ProductVariant>
                optionsHashMap = optionsHashMap,
                optionsWidget = this
            ).apply {
                // Both the listener interface and the lambda route a tap into onOptionSelected.
                selectListener = this@OptionSelectorView

                setOnOptionValueListener { optionValue, optionListPosition ->
                    onOptionSelected(optionValue, optionListPosition)
                }
            }

            optionValuesAdapters.add(optionValuesAdapter)

            optionBinding.optionValues.adapter = optionValuesAdapter
            optionBinding.optionValues.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.root.addView(optionBinding.root)

            // For row 0 the adapter is built before the lists are first filled; it holds the same
            // list objects this call then fills, and later rows receive them already filled.
            collectOutOfStock(variants)
        }

        // Must run after the loop, since selectDefaultOptions indexes optionValuesAdapters for
        // every option.
        if (AppConfig.autoSelectOptionValues) {
            selectDefaultOptions()
        }
    }

    /**
     * Clears and refills in place instead of making new lists, so the references already held by
     * the adapters stay the same objects. Example: stock flags [true, false, true, false] give
     * positions [1, 3].
     */
    private fun collectOutOfStock(variants: List<ProductVariant>) {
        outOFStockOptionPosition.clear()
        outOFStockVariants.clear()
        variants.forEachIndexed { index, variant ->
            if (!variant.isStockAvailable) {
                outOFStockOptionPosition.add(index)
                outOFStockVariants.add(variant)
            }
        }
    }


    /**
     * Narrows the row after optionListPosition to the values that the variants under fromValue's
     * name allow, then for three or more options settles the second row and refreshes the third.
     */
    private fun propagateSelection(optionListPosition: Int, fromValue: OptionValue) {
        val nextOptionIndex = optionListPosition + 1
        val nextAdapter = optionValuesAdapters.getOrNull(nextOptionIndex)
        nextAdapter?.let { adapter ->
            val nextOption = options[nextOptionIndex]
            val variantsForValue = optionsHashMap[fromValue.name] ?: emptyList()
            val validNextValues = optionsHashMap[fromValue.name]
                ?.let { variants ->
                    ShopifyUtils.filterOptionValues(nextOption.optionValues, variants) { value, variant ->
                        when (optionListPosition + 1) {
                            0 -> value == variant.option1
                            1 -> value == variant.option2
                            else -> false
                        }
                    }
                }
            if(optionListPosition==0) {
                collectOutOfStock(variants) // Pass variants as a parameter
            }
            adapter.unavailableVariantPositions = outOFStockOptionPosition
            adapter.unavailableVariants = outOFStockVariants
            // If optionsHashMap has no entry for the chosen name, the next row is left with no
            // values.
            adapter.optionValues = (validNextValues ?: emptyList()).toMutableList()
            adapter.notifyDataSetChanged()
        }
        // With three or more options, a row 0 choice keeps the earlier second-row choice when it
        // is still listed, otherwise selects the second row's first value, and then narrows the
        // third row from it.
        if (optionListPosition == 0 && options.size > 2) {
            val selectedSecond = selectedOptions[1]
            val secondAdapter = optionValuesAdapters.getOrNull(1)
            if (selectedSecond == null) {
                val firstValue = secondAdapter?.optionValues?.firstOrNull()
                if (firstValue != null) {
                    secondAdapter?.selectPosition(0)
                    selectedOptions[1] = firstValue
                    refreshNextOptions(1, firstValue)
                }
            } else {
                val index = secondAdapter?.optionValues?.indexOf(selectedSecond)
                // If the earlier second-row value was filtered out, nothing is reselected in that
                // row here.
                if (index != null && index != -1) {
                    secondAdapter?.selectPosition(index)
                    refreshNextOptions(1, selectedSecond)
                }
            }
        }
        // Has an effect only when optionListPosition is 1; for row 0 the third row was already
        // handled above.
        refreshNextOptions( optionListPosition,  fromValue)
    }

    /**
     * Acts only for a second-row change with three or more options, keeping third-row values whose
     * variant matches the current first and second names in option1 and option2.
     */
    private fun refreshNextOptions(optionListPosition: Int, fromValue: OptionValue) {
        // Only for size 3+
        if (optionListPosition == 1 && options.size > 2) {
            val firstValue = selectedOptions[0]
            val nextOptionIndex = optionListPosition + 1
            val thirdAdapter = optionValuesAdapters.getOrNull(nextOptionIndex)
            if (thirdAdapter != null) {
                val thirdOption = options[nextOptionIndex]
                val validThirdValues = ShopifyUtils.filterOptionValuesBySelection(thirdOption.optionValues, variants, listOf(firstValue, fromValue) as List<OptionValue>) { value, variant ->
                    variant.option1 == selectedOptions[0]?.name && variant.option2 == selectedOptions[1]?.name && variant.option3 == value
                }
                thirdAdapter.unavailableVariantPositions = outOFStockOptionPosition
                thirdAdapter.unavailableVariants = outOFStockVariants
                thirdAdapter.optionValues = validThirdValues.toMutableList()
                thirdAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Entry point for every tap. After the cascading updates, every later row is reset to its
     * first listed value, so picking in row 0 of three leaves rows 1 and 2 at index 0.
     */
    override fun onOptionSelected(optionValue: OptionValue, optionListPosition: Int) {
        selectedOptions[optionListPosition] = optionValue
        propagateSelection(optionListPosition, optionValue)
        // If second option (index 1) is selected, keep first option aligned and refresh third
        if (optionListPosition == 1) {
            val firstAdapter = optionValuesAdapters[0]
            val firstSelected = selectedOptions[0]
            if (firstSelected == null) {
                val firstValue = firstAdapter.optionValues.firstOrNull()
                if (firstValue != null) {
                    firstAdapter.selectPosition(0)
                    selectedOptions[0] = firstValue
                    propagateSelection(0, firstValue)
                }
            } else {
                val index = firstAdapter.optionValues.indexOf(firstSelected)
                if (index != -1) {
                    firstAdapter.selectPosition(index)
                    propagateSelection(0, firstSelected)
                }
            }

            // Always refresh the third option if it exists
            if (options.size > 2) {
                optionValuesAdapters[2].notifyDataSetChanged()
            }
        }

        // Reset selection for all options after the selected one
        for (i in optionListPosition + 1 until options.size) {
            val nextAdapter = optionValuesAdapters[i]
            nextAdapter.clearSelection()
            // Removed first so that a row whose filtered list is empty ends with no entry rather
            // than a stale value.
            selectedOptions.remove(i)
            nextAdapter.selectPosition(0)
            nextAdapter.optionValues.firstOrNull()?.let { selectedOptions[i] = it }
        }

        // Fired once, after all rows have settled.
        variantSelectedListener?.onVariantSelected()

    }

    /**
     * Keeps only variants whose option1, option2 and option3 match the chosen names, skipping rows
     * with no choice. Example: choices {0: Red, 1: M} keep every Red/M variant whatever its
     * option3 and return the first, or null if none match.
     */
    fun getSelectedVariant(): ProductVariant? {
        var filtered = variants.toList()

        options.forEachIndexed { i, _ ->
            selectedOptions[i]?.let { selected ->
                filtered = filtered.filter {
                    when (i) {
                        0 -> it.option1 == selected.name
                        1 -> it.option2 == selected.name
                        // Only three fields exist, so a choice in a fourth or later row leaves
                        // nothing and the result is null.
                        2 -> it.option3 == selected.name
                        else -> false
                    }
                }
            }
        }
        return filtered.firstOrNull()
    }

    private var variantSelectedListener: VariantSelectedListener? = null

    fun setVariantSelectedListener(listener: VariantSelectedListener) {
        this.variantSelectedListener = listener
    }

    interface VariantSelectedListener {
        fun onVariantSelected()
    }


    /**
     * Requires at least one option, since it reads options[0] directly.
     */
    fun selectDefaultOptions() {
        val firstOption = options[0]
        val firstValue = firstOption.optionValues.getOrNull(0)
        if (firstValue != null) {
            selectedOptions[0] = firstValue
            optionValuesAdapters[0].selectPosition(0)
            propagateSelection(0, firstValue)
        }
        for (i in options.indices) {
            val adapter = optionValuesAdapters[i]
            // Picks the row's first listed value that appears in that row's field of some in-stock
            // variant; this checks the single field only, not the full combination with other
            // rows.
            val validValue = adapter.optionValues.firstOrNull { value ->
                variants.any {
                         (when (i) {
                        0 -> it.option1 == value.name
                        1 -> it.option2 == value.name
                        2 -> it.option3 == value.name
                        else -> false
                    } && it.isStockAvailable)
                }
            }

            if (validValue != null) {
                adapter.selectPosition(adapter.optionValues.indexOf(validValue))
                selectedOptions[i] = validValue
                // Each pick is propagated at once, so the next loop step sees the next row already
                // narrowed.
                propagateSelection(i,validValue)

            }
        }
        // Notified once for the whole default pass rather than per row.
        variantSelectedListener?.onVariantSelected()
    }
}
