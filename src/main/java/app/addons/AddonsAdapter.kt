/*
 * Renders a list of add-on items as RecyclerView rows built from the AboutUsBinding layout. For
 * each row, onBindViewHolder shows or hides a styled title, turns the config padding into margins,
 * fills a nested list through DataItemAdapter for list-type items, and hands HTML content to
 * loadHtmlContent for display in a WebView. The view holder only exposes the four child views
 * taken from the binding. The item list, context and activity are fixed at construction and shared
 * by every bind.
 */
package app.addons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AboutUsBinding
import app.core.ShopifyUtils
import app.model.AddonsItem
import app.util2.LanguageManager
import app.util2.toDisplayText
import com.qualaro.model.AppConfig
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.logger
import org.json.JSONArray

class AddonsAdapter(
	private val mContext: Context,
	private val addonsItem: List<AddonsItem>,
	private val activity: FragmentActivity,
) : RecyclerView.Adapter<AddonsAdapter.AddonsViewHolder>() {

	/**
	 * The default constructor arguments read the four views from the binding once, so later binds
	 * reuse them without looking them up again.
	 */
	class AddonsViewHolder(
		itemView: AboutUsBinding,
		private val tvTitle: CustomTextView = itemView.title,
		private val dataAdapter: RecyclerView = itemView.aboutDatas,
		private val htmlContent: WebView = itemView.htmlContent,
		private val aboutListLayout: ConstraintLayout = itemView.aboutListLayout,

		) : RecyclerView.ViewHolder(itemView.root) {
		fun getTitleView(): CustomTextView = tvTitle
		fun getDataRecycler(): RecyclerView = dataAdapter
		fun getHtmlWebView(): WebView = htmlContent
		fun getAboutListLayout(): ConstraintLayout = aboutListLayout
	}



	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonsViewHolder {
		val binding =
			AboutUsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return AddonsViewHolder(binding)
	}

	@SuppressLint("ObsoleteSdkInt", "SetJavaScriptEnabled")
	private fun loadHtmlContent(webView: WebView, items: AddonsItem) {

		webView.visibility = VISIBLE
		webView.webChromeClient = WebChromeClient()
		webView.settings.allowFileAccessFromFileURLs = true
		// The tag carries the item name so the view can be matched to its item.
		webView.tag = items.name
		webView.settings.allowFileAccess = true
		webView.setBackgroundColor(Color.TRANSPARENT)

		webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
		webView.settings.javaScriptEnabled = true
		webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING


		val htmlHead =
			"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> "

		var summary = htmlHead

		try {

			items.config?.let { config ->
				if (config.finalHtml != null) {
					summary = (htmlHead + config.finalHtml)
				}
				config.content?.let {
					summary += it
				}
			}

			val foramtSummary = if (AppConfig.multiLanguageEnabled) LanguageManager.translateNames(
				summary, JSONArray(
					items.data
				)
			) else summary
			webView.loadDataWithBaseURL("", foramtSummary!!, "text/html", "utf-8", "")

		} catch (e: Exception) {
			logger.logException(e, false)
			e.printStackTrace()
		}
	}

	/**
	 * Every view's visibility is set on each bind because recycled holders keep the state from
	 * their previous item.
	 */
	override fun onBindViewHolder(holder: AddonsViewHolder, position: Int) {
		val currentItem = addonsItem[position]

		val displayTitle = currentItem.title

		if (displayTitle?.showTitle!!) {

			var addOnTitle = displayTitle.name.toDisplayText()

			// A translation replaces the formatted name only when it is non-empty.
			if (displayTitle.translateKey != null) {
				val translatedTitle = LanguageManager.translate(displayTitle.translateKey)!!
				if (translatedTitle.isNotEmpty())
					addOnTitle = translatedTitle
			}
			addOnTitle = addOnTitle.replace(Regex("\n"), "")

			holder.getTitleView().visibility = VISIBLE
			holder.getTitleView().text = addOnTitle
			holder.getTitleView().setTextColor(Color.parseColor(displayTitle.textColor))
			// fontSize is read as scaled pixels.
			holder.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, displayTitle.fontSize!!.toFloat())
		}
		else
			holder.getTitleView().visibility = GONE


		currentItem.config?.let {
			if (it.padding != null) {
				holder.getAboutListLayout().requestLayout()
				// Padding is converted from dp to pixels and used as equal margins on all four
				// sides. The cast needs the layout's params to be FrameLayout.LayoutParams.
				val paddingDp = ShopifyUtils.dpToPx(it.padding!!)
				val params = holder.getAboutListLayout().layoutParams as FrameLayout.LayoutParams

				// Apply margins to the ConstraintLayout
				params.setMargins(paddingDp, paddingDp, paddingDp, paddingDp)
			}
		}


		// A substring match, so any type containing "simpleList" gets the nested list.
		if (currentItem.type.contains("simpleList")) {
			val layoutManager = LinearLayoutManager(mContext)
			holder.getDataRecycler().layoutManager = layoutManager
			val dataAdapter = DataItemAdapter(mContext, currentItem.data?.toMutableList(),activity,currentItem)
			holder.getDataRecycler().adapter = dataAdapter
			holder.getDataRecycler().visibility = VISIBLE
		} else
			holder.getDataRecycler().visibility = GONE

		// Hidden first, so a recycled WebView stays hidden unless this item loads HTML, which
		// makes it visible again.
		holder.getHtmlWebView().visibility = GONE
		if (currentItem.show == true) {
			// Only non-empty config content triggers loading. finalHtml alone does not.
			if ((currentItem.config?.content?.length ?: 0) > 0) {
				loadHtmlContent(holder.getHtmlWebView(),currentItem)
			}
		}
	}

	override fun getItemCount(): Int {
		return addonsItem.size
	}
}
