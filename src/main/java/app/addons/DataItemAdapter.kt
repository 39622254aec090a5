/*
 * Shows a list of DataItem2 entries as tappable title rows styled by the shared AddonsItem config,
 * and sends a tapped row to NavigationHelper. onCreateViewHolder inflates one row binding per
 * holder, and onBindViewHolder sets the title, font size, arrow, divider and padding, then
 * attaches the click handler. getItemCount treats a null list as empty, so binding only happens
 * when the list exists.
 */
package app.addons

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AboutDatasBinding
import app.binding.LinearContainerBinding as DividerBinding
import app.core.ShopifyUtils
import app.model.AddonsItem
import app.model.DataItem2
import app.util2.LanguageManager
import app.util2.NavigationHelper
import app.util2.toDisplayText
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.customWidget.CustomTextView

class DataItemAdapter(
	private val mContext: Context,
	private val addonsItem: List<DataItem2>?,
	private val activity: FragmentActivity,
	private val config:AddonsItem
) : RecyclerView.Adapter<DataItemAdapter.DataViewHolder>() {

	/**
	 * Keeps the row's title, arrow and divider views so each bind reaches them without looking
	 * them up again.
	 */
	class DataViewHolder(
		private val binding: AboutDatasBinding
	) : RecyclerView.ViewHolder(binding.root) {

		private val titleView: CustomTextView = binding.tvDataTitle
		private val arrowImage: AppCompatImageView = binding.arrowImg
		private val dividerLayout: DividerBinding = binding.dividerLayoutParent

		fun getTitleView(): CustomTextView = titleView

		fun getArrowImage(): AppCompatImageView = arrowImage
		fun getDividerLayout(): DividerBinding = dividerLayout
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
		val binding = AboutDatasBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return DataViewHolder(binding)
	}

	override fun onBindViewHolder(holder: DataViewHolder, position: Int) {

		// Binding only runs for positions below getItemCount, so the list is non-null here.
		val currentItem = addonsItem?.get(position)
		// The title starts from the name's display text. A translation replaces it only when
		// translate_key is set and the translation is non-empty; a null translation throws.
		var title = currentItem?.name.toDisplayText()
		if (currentItem != null && currentItem.translate_key != null) {
			val translatedTitle = LanguageManager.translate(currentItem.translate_key)!!
			if (translatedTitle.isNotEmpty()) title = translatedTitle
		}

		// Removes every newline so the title stays on one line, for example "About\nUs" becomes
		// "AboutUs".
		val formattedTitle = title.replace(Regex("\n"), "")

		holder.getTitleView().text = formattedTitle

		val fontSize = config.config?.fontSize
		// The font size is read as sp. A missing config or fontSize throws.
		holder.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize!!.toFloat())

		// When showArrow is null, the arrow keeps whatever visibility the reused holder already
		// had.
		if (config.config!!.showArrow != null) {
			holder.getArrowImage().visibility =
				if (config.config!!.showArrow!!) {
					VISIBLE
				} else {
					GONE
				}
		}

		if (config.config!!.showDivider != null) {
			holder.getDividerLayout().linearLayout.visibility =
				if (config.config!!.showDivider!!) {
					VISIBLE
				} else {
					GONE
				}
		}

		if(config.config!!.textPadding!=null){
			holder.getTitleView().requestLayout()
			// The padding is converted from dp to px once and applied equally to all four sides.
			val paddingDp = ShopifyUtils.dpToPx(config.config!!.textPadding!!)
			holder.getTitleView().setPadding(paddingDp,paddingDp,paddingDp,paddingDp)
		}

		holder.getTitleView().setOnClickListener {
			onItemClicked(currentItem,this,it)
		}
		// This runs after the showDivider step, so the last row always hides its divider whatever
		// the config says.
		if(addonsItem!!.size-1 == position ){
			holder.getDividerLayout().linearLayout.visibility = GONE
		}
	}

	/**
	 * Copies name, value and type into a DynamicObject and routes it with an empty string
	 * argument. A null item gives all-null fields.
	 */
	private fun onItemClicked(currentItem: DataItem2?, dataItemAdapter: DataItemAdapter, it: View?) {
		val item = DynamicObject()
		item.name = currentItem?.name
		item.value = currentItem?.value
		item.type = currentItem?.type

		NavigationHelper.routeLink(dataItemAdapter.activity,dataItemAdapter.mContext,item,"")
	}

	override fun getItemCount(): Int {
		return addonsItem?.size ?: 0
	}
}
