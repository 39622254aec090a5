/*
 * Shows the values of one product option as selectable buttons in a RecyclerView and styles each
 * button by selection, shape, font size and stock. Each bind builds a fresh GradientDrawable,
 * applies selected or unselected colours, then may overlay out-of-stock styling before setting it
 * as the background. Out-of-stock checks read optionsWidget.selectedOptionList, a list indexed by
 * option position that this and sibling adapters share and write into. A click first reports the
 * value through selectListener, then writes this option's value into the shared list and redraws
 * every row.
 */
package app.options

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionsValueItemBinding
import app.common.PhotoRequestHelper
import app.resources.AppResources
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.OptionValue
import com.qualaro.model.ProductOption
import com.qualaro.model.ProductVariant

class OptionValuesAdapter(
	private val context: Context,
	var optionValues: List<OptionValue>,
	private val variants: List<ProductVariant>,
	private val options: List<ProductOption>,
	private val optionListPosition: Int,
	initialSelectedPosition: Int,
	var unavailableVariantPositions: List<Int>,
	var unavailableVariants: List<ProductVariant>,
	private val optionsHashMap: HashMap<String, List<ProductVariant>>,
	private val optionsWidget: OptionSelectorView
) : RecyclerView.Adapter<OptionValuesAdapter.OptionViewHolder>() {

	/**
	 * Holds the index of the highlighted value; clearSelection sets it to -1, which matches no
	 * row.
	 */
	private var selectedPosition: Int = initialSelectedPosition
	private val optionPosition: Int = optionListPosition
	private var listener: ((OptionValue, Int) -> Unit)? = null
	var selectListener: OptionSelectListener? = null

	interface OptionSelectListener {
		fun onOptionSelected(optionValue: OptionValue, optionListPosition: Int)
	}

	inner class OptionViewHolder(val binding: OptionsValueItemBinding) :
		RecyclerView.ViewHolder(binding.root)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
		val binding =
			OptionsValueItemBinding.inflate(LayoutInflater.from(context), parent, false)
		return OptionViewHolder(binding)
	}

	override fun getItemCount(): Int = optionValues.size

	override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
		val optionValue = optionValues[position]
		val binding = holder.binding

		binding.optionValue.text = optionValue.name
		// A row is highlighted only when its index equals selectedPosition.
		val isSelected = selectedPosition == position && optionListPosition == optionPosition
		binding.optionValue.isSelected = isSelected

		styleOptionButton(holder.binding, optionValue, position, isSelected)

		binding.optionValue.setOnClickListener {
			onOptionClicked(optionValue, position)
		}
	}

	/* -------------------- UI Styling -------------------- */

	private fun styleOptionButton(
		binding: OptionsValueItemBinding,
		optionValue: OptionValue,
		position: Int,
		isSelected: Boolean
	) {
		// A new drawable per bind keeps one row's colours from leaking into another; the corner
		// radius is 20dp for CIRCLE values and 6dp for any other shape.
		val drawable = GradientDrawable().apply {
			setStroke(PhotoRequestHelper.dpToPx(0), Color.BLACK)

			cornerRadius = PhotoRequestHelper.dpToPx(if (optionValue.optionShape == "CIRCLE") 20 else 6).toFloat()
		}

		if (isSelected) {
			val colorSelected = AppConstants.OPTION_VALUE_COLOR
			// With no configured colour the fill falls back to buy_button_color; otherwise the
			// colour is used for a 1dp stroke and, made opaque, for the fill.
			if (colorSelected.isNullOrEmpty()) {
				drawable.setColor(
					ContextCompat.getColor(context, AppResources.ColorRes.buy_button_color)
				)
			} else {
				drawable.setStroke(
					PhotoRequestHelper.dpToPx(1),
					Color.parseColor(AppConstants.OPTION_VALUE_COLOR)
				)
				// Forces full opacity: "#80FF0000" parses to 0x80FF0000, its hex is "80ff0000",
				// dropping two characters leaves "ff0000", and "#ffff0000" is the result.
				val hexValue = Integer.toHexString(
					Color.parseColor(AppConstants.OPTION_VALUE_COLOR)
				)
				drawable.setColor(Color.parseColor("#ff" + hexValue.substring(2)))
			}

			binding.optionValue.setTextColor(
				ContextCompat.getColor(context, AppResources.ColorRes.white)
			)
		} else {
			drawable.apply {
				setStroke(
					PhotoRequestHelper.dpToPx(1),
					ContextCompat.getColor(context, AppResources.ColorRes.gray_text_extra_light)
				)
				setColor(ContextCompat.getColor(context, AppResources.ColorRes.white))
			}

			binding.optionValue.apply {
				setTextColor(ContextCompat.getColor(this@OptionValuesAdapter.context, AppResources.ColorRes.black))
				typeface = AppConstants.TYPEFACE_DEFAULT
			}
		}

		// Only a positive size replaces the layout's text size; zero or negative keeps it.
		optionValue.optionFontSize.takeIf { it > 0 }?.let {
			binding.optionValue.textSize = it.toFloat()
		}

		// Runs after the base styling so strikethrough colours override it, and the background is
		// assigned only afterwards so it carries every change.
		if (AppConfig.fadeOutOfStockOptions && unavailableVariants.isNotEmpty()) {
			applyOutOfStock(binding, optionValue.name, drawable)
		}

		binding.container.background = drawable
	}

	private fun applyOutOfStock(
		binding: OptionsValueItemBinding,
		optionValue: String,
		drawable: GradientDrawable
	) {
		// For the last option, the full variant title is rebuilt from the current selections with
		// this value substituted and compared against unavailable titles; the contains check first
		// skips values no unavailable title mentions.
		val isLastOption = optionListPosition + 1 == options.size

		// Handle last option case
		if (isLastOption && unavailableVariants.any {
				it.variantTitle.contains(optionValue)
			}) {
			// Copies the shared list so the substitution does not change the widget's real
			// selections.
			val selectedOptionValues = optionsWidget.selectedOptionList.toMutableList().apply {
				this[optionListPosition] = optionValue
			}

			// Joins the values with " / ", so selections ["Red", "M"] with "L" at index 1 give
			// "Red / L".
			val selectedVariants = buildString {
				selectedOptionValues.forEachIndexed { index, s ->
					if (index < selectedOptionValues.size - 1) {
						append("$s / ")
					} else {
						append(s)
					}
				}
			}

			unavailableVariants.any {
				it.variantTitle.trim().toString() == selectedVariants.trim().toString()
			}.takeIf { it }?.let {
				applyStrikethrough(optionValue, binding.optionValue, drawable)
			}
		}

		// Handle multi-dimensional out-of-stock variants
		if (optionListPosition + 1 < options.size) {
			val optionVariantList = unavailableVariants.filter { variant ->
				matchesVariant(variant, optionValue)
			}

			// Check hashmap for additional unavailable variants
			val finalList = if (optionVariantList.isEmpty() &&
				optionsHashMap.containsKey(optionValue)
			) {
				val variants = optionsHashMap[optionValue].orEmpty()

				variants.filter { !it.isStockAvailable }
			} else {
				optionVariantList
			}

			// Calculate expected variant count
			val combinationCount = if (optionListPosition + 2 < options.size) {
				options[optionListPosition + 1].optionValues.size *
						options[optionListPosition + 2].optionValues.size
			} else {
				options[optionListPosition + 1].optionValues.size
			}

			if (finalList.size == combinationCount) {
				applyStrikethrough(optionValue, binding.optionValue, drawable)
			}
		}
	}

	private fun matchesVariant(
		variant: ProductVariant,
		optionValue: String
	): Boolean {
		// A variant matches only if this value is in its slot and every earlier slot equals the
		// value already selected there; indices above 2 match nothing.
		return when (optionListPosition) {
			0 -> variant.option1 == optionValue
			1 -> optionsWidget.selectedOptionList[0] == variant.option1 &&
					variant.option2 == optionValue

			2 -> optionsWidget.selectedOptionList[0] == variant.option1 &&
					optionsWidget.selectedOptionList[1] == variant.option2 &&
					variant.option3 == optionValue

			else -> false
		}
	}

	private fun applyStrikethrough(
		optionValue: String,
		tvOptionValue: TextView,
		drawable: GradientDrawable
	) {
		// The span covers the whole value text, and the drawable gets a light grey fill and
		// zero-width stroke.
		val strikethroughSpan = StrikethroughSpan()
		SpannableString(optionValue).apply {
			setSpan(
				strikethroughSpan,
				0,
				length,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE
			)
		}.also { spannable ->
			tvOptionValue.text = spannable
			tvOptionValue.setTextColor(
				ContextCompat.getColor(context, AppResources.ColorRes.black)
			)
			drawable.apply {
				setColor(
					ContextCompat.getColor(context, AppResources.ColorRes.light_grey)
				)
				setStroke(
					PhotoRequestHelper.dpToPx(0),
					Color.BLACK
				)
			}
		}
	}

	/* -------------------- Click Handling -------------------- */

	private fun onOptionClicked(
		optionValue: OptionValue,
		position: Int
	) {
		// The listener runs before selectPosition, so it still sees the shared list without this
		// option's new value.
		selectListener?.onOptionSelected(optionValue, optionListPosition)
		selectPosition(position)
	}

	/* -------------------- Public APIs -------------------- */

	fun selectPosition(position: Int) {
		// All rows are redrawn because the previous highlight and the out-of-stock states depend
		// on the shared selections.
		selectedPosition = position
		optionsWidget.selectedOptionList[optionListPosition] =
			optionValues[position].name
		notifyDataSetChanged()
	}

	fun clearSelection() {
		// Leaves selectedOptionList untouched; only the highlight is cleared.
		selectedPosition = -1
		notifyDataSetChanged()
	}

	fun setOnOptionValueListener(listener: (OptionValue, Int) -> Unit) {
		this.listener = listener
	}
}
