/*
 * Builds three adapter delegates for the home page's list of DisplayItems, each claiming items by
 * class: ProductStripItem for the simple list, ProductTabItem for the sideways product row,
 * SpacerItem for the replay video row. Each one binds only when the item has a widget and shows or
 * hides its row by the widget's isShow. The video row fetches its replays on every bind and fills
 * itself from the response; replayVideos turns that JSON into DynamicObjects, so a tap routes like
 * any other widget item.
 */
package app.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductGridWidgetBinding
import app.binding.TemplateSimpleListWidgetBinding
import app.core.ShopifyUtils
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.ProductStripItem
import app.home.widgets.ProductTabItem
import app.home.widgets.SpacerItem
import app.productgrid.ProductWidgetAdapter
import app.util2.NavigationHelper
import app.viewmodel.ReplayViewModel
import com.google.gson.JsonElement
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import factory.LiveViewModelFactory
import ui.replay.ReplayVideoWidget

/** simpleList: the widget's links one under the other, by name; a tap opens what the link points to. */
internal fun createSimpleListDelegate(activity: Activity?): AdapterDelegate<List<DisplayItem>> {
    // The first lambda inflates the binding; on picks this delegate for any ProductStripItem.
    return adapterDelegateViewBinding<ProductStripItem, DisplayItem, TemplateSimpleListWidgetBinding>(
        { layoutInflater, root -> TemplateSimpleListWidgetBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is ProductStripItem }
    ) {
        bind {
            // Without a widget nothing is bound.
            item.widget?.let { widget ->
                binding.titleWidget.bindTitle(widget.title, widget.addOnConfig, widget.isShowTitle)
                binding.listView.setData(item.dynamicObjects, widget)
                // The listener is set on every bind, so the position indexes the dynamicObjects of
                // the item bound now; with no activity a tap does nothing.
                binding.listView.setOnItemClickListener { _, _, position, _ ->
                    activity?.let { ShopifyUtils.openWidget(item.dynamicObjects[position], it, widget, it, "Simple list", true) }
                }
                // Visibility is set after binding, so a hidden widget still has its data in place.
                itemView.setVisible(widget.isShow)
            }
        }
    }
}

/** horizontalProductsList: the widget's products in one row that scrolls sideways; a tap opens the product. */
internal fun createHorizontalProductsDelegate(): AdapterDelegate<List<DisplayItem>> {
    return adapterDelegateViewBinding<ProductTabItem, DisplayItem, ProductGridWidgetBinding>(
        { layoutInflater, root -> ProductGridWidgetBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is ProductTabItem }
    ) {
        // The adapter and horizontal layout manager are made once per view holder, outside bind,
        // and reused; each bind only reconfigures the adapter and gives it new products.
        val productAdapter = ProductWidgetAdapter()
        productAdapter.slider = true
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = productAdapter
        bind {
            item.widget?.let { widget ->
                productAdapter.configure(widget, context, AppConstants.EMPTY_STRING)
                // The count given to the title is that of allProducts, not of the products shown
                // in the row.
                binding.titleViewAllWidget.bind(widget, item.allProducts.size)
                productAdapter.setProducts(item.products)
                // A new listener on each bind captures this bind's widget and item, so a tap opens
                // a product of the current item.
                productAdapter.setItemListener(object : ProductWidgetAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // collection_id is read at tap time; a config without it gives an empty
                        // string.
                        val collectionId = widget.addOnConfig.optString("collection_id", AppConstants.EMPTY_STRING)
                        NavigationHelper.openProductDetails(context, item.products[position], widget.addonName, collectionId)
                    }
                })
                itemView.setVisible(widget.isShow)
            }
        }
    }
}

/**
 * video_list: the replays (recorded live sales) of the widget's category ("category" of its config) in a row,
 * from the replay collection; a tap plays one, the last cell opens them all when the config has "view_all".
 */
internal fun createVideoListDelegate(activity: Activity?): AdapterDelegate<List<DisplayItem>> =
    object : AdapterDelegate<List<DisplayItem>>() {
        // This delegate claims every SpacerItem position.
        override fun isForViewType(items: List<DisplayItem>, position: Int) = items[position] is SpacerItem

        // The holder is a bare full-width LinearLayout that wraps its height; its content is added
        // only once the replay fetch answers.
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(items: List<DisplayItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            // Without a widget the row is left as it is.
            val widget = items[position].widget ?: return
            val row = holder.itemView as LinearLayout
            // Cleared before fetching, so a recycled row does not show another widget's videos
            // while the request runs.
            row.removeAllViews()
            // ViewModelProvider needs a FragmentActivity; with any other activity the row stays
            // empty.
            val act = activity as? FragmentActivity ?: return
            val config = widget.addOnConfig
            val category = config.optString("category", AppConstants.EMPTY_STRING)
            // Scoped to the activity, so every video row of that activity shares one
            // ReplayViewModel.
            ViewModelProvider(act, LiveViewModelFactory(act))[ReplayViewModel::class.java]
                .fetchReplayCollection(category, "", "", { response ->
                    val videos = replayVideos(response.data, category)
                    val list = ReplayVideoWidget(act, widget.title, config.optBoolean("view_all"), config.optBoolean("show_view_count"))
                    list.bindVideos(videos, config, 0)
                    list.setOnVideoClickListener(object : ReplayVideoWidget.VideoClickListener {
                        override fun onVideoClick(position: Int) {
                            ShopifyUtils.openWidget(videos[position], act, widget, act, "Video list", true)
                        }
                    })
                    // Cleared again before adding, so the row holds a single list even when
                    // several fetches for it complete.
                    row.removeAllViews()
                    row.addView(list)
                }, { })
        }
    }

/** The replays of a replay collection's data as the items of a replay widget (a tap routes as "replayLivevideo"). */
private fun replayVideos(data: JsonElement?, category: String): List<DynamicObject> {
    // Null or non-array data gives no videos, and non-object entries are skipped.
    if (data == null || !data.isJsonArray) return emptyList()
    return data.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }.map { video ->
        DynamicObject().apply {
            type = "replayLivevideo"
            // Keys missing from a video become empty strings, and reservation_enable becomes
            // false.
            value = video.get("id")?.asString.orEmpty()
            liveVideoName = video.get("name")?.asString.orEmpty()
            thumbnailImage = video.get("image")?.asString.orEmpty()
            viewerCount = video.get("viewers")?.asString.orEmpty()
            startTime = video.get("start_time")?.asString.orEmpty()
            endTime = video.get("end_time")?.asString.orEmpty()
            reservationEnable = video.get("reservation_enable")?.asBoolean ?: false
            // The category is carried on each item as its replay widget type.
            replayWidgetType = category
        }
    }
}
