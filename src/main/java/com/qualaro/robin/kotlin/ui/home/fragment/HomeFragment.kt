/*
 * Builds one store page as a scrolling widget list with pull-to-refresh and a centred spinner, all
 * created in code rather than from a layout. loadContent turns the stored page into display items
 * and wraps them in a HomeDataSource factory and a LivePagedListBuilder. It then observes the
 * result, so each paged list goes to WidgetAdapter, which hands every row to the matching delegate
 * from widgetDelegates or to a zero-size fallback. Pull to refresh and reloadHomeContent both
 * route back through reloadContent, and every loadContent run swaps out the previously observed
 * LiveData for a new one.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.RetrofitProvider
import app.banner.BannerDelegate
import app.banner.CategoryGridDelegate
import app.banner.CategoryMenuDelegate
import app.banner.HeaderDelegate
import app.banner.ProductGridDelegate
import app.banner.createSpaceWidgetDelegate
import app.banner.createCategoryTreeDelegate
import app.banner.createDelegate
import app.banner.createDynamicListDelegate
import app.banner.createHorizontalProductsDelegate
import app.banner.createHtmlAddonDelegate
import app.banner.createSimpleListDelegate
import app.banner.createSliderDelegate
import app.banner.createVideoBannerDelegate
import app.banner.createVideoListDelegate
import app.core.HomeWidgetParser
import app.core.campaignDiffCallback
import app.datasource.HomeDataSource
import app.display.DisplayItem
import app.parser.AppConfigParser
import app.repository.StoreDetailsRepository
import app.util2.NavigationHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.qualaro.model.AppConfig
import com.qualaro.robin.fragment.SuperFragment
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.HomeApi

/**
 * A page of the store (the home page, or any `pages.<id>` of the store data, argument `page`) as a list of
 * widgets: the widgets of the stored page first, further pages of the home page loaded by [HomeDataSource]
 * while scrolling (pagination). Each widget type is drawn by its adapter delegate.
 */
class HomeFragment : SuperFragment() {

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var adapter: WidgetAdapter
    /**
     * Starts as an empty MutableLiveData, so the first loadContent can call removeObservers on it
     * without a null check.
     */
    private var pagedList: LiveData<PagedList<DisplayItem>> = MutableLiveData()

    /**
     * A missing or empty page argument falls back to "home".
     */
    private val pageHandle: String
        get() = arguments?.getString("page")?.takeIf { it.isNotEmpty() } ?: "home"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        recyclerView = RecyclerView(ctx).apply { layoutManager = LinearLayoutManager(ctx) }
        swipeRefresh = SwipeRefreshLayout(ctx).apply {
            addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // A pull rebuilds the whole page rather than only loading more rows.
            setOnRefreshListener { reloadHomeContent() }
        }
        // Stays hidden until the data source reports loading. It sits over the list at the centre
        // of the FrameLayout.
        progress = ProgressBar(ctx).apply { visibility = View.GONE }
        // The delegates are made once per view. widgetDelegates calls requireContext, so this
        // needs the fragment to be attached.
        adapter = WidgetAdapter(widgetDelegates())
        recyclerView.adapter = adapter
        return FrameLayout(ctx).apply {
            addView(swipeRefresh, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER))
        }
    }

    /** Builds the widget list of the page (called by [SuperFragment.onViewCreated] and on reload). */
    override fun loadContent() {
        try {
            val page = AppConfigParser.buildPage(pageHandle)
            // Only values starting with "#" reach Color.parseColor, which throws on text it cannot
            // read. Any other value leaves the background unchanged.
            page.bgColor?.takeIf { it.startsWith("#") }?.let { view?.setBackgroundColor(Color.parseColor(it)) }
            val items: List<DisplayItem> = HomeWidgetParser.buildHomeWidgets(requireContext(), page)
            val repository = StoreDetailsRepository(RetrofitProvider.getRetrofit().create(HomeApi::class.java))
            // Paging calls create again each time a data source is invalidated, so every new
            // source starts from the same prebuilt items, repository and has-next-page flag.
            val factory = object : DataSource.Factory<Int, DisplayItem>() {
                // The first callback turns the spinner on and off; the second one is ignored here.
                override fun create(): DataSource<Int, DisplayItem> = HomeDataSource(
                    requireContext(), repository, items, pageHandle,
                    page.isHasNextPage,
                    { showLoading, _ -> progress.visibility = if (showLoading) View.VISIBLE else View.GONE },
                    { }
                )
            }
            // Without removing the old observers, the previous LiveData could keep submitting its
            // lists alongside the new one.
            pagedList.removeObservers(viewLifecycleOwner)
            // Pages of 10 items with placeholders off, so the paged list holds no null rows for
            // items not yet loaded.
            pagedList = LivePagedListBuilder(factory, PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build()).build()
            pagedList.observe(viewLifecycleOwner) {
                adapter.submitList(it)
                // The refresh spinner stops once a list has been submitted.
                swipeRefresh.isRefreshing = false
            }
        } catch (e: Exception) {
            // Any failure while building the page stops the refresh spinner, so a pull is not left
            // spinning. The error is logged.
            swipeRefresh.isRefreshing = false
            MyApplicationKt.logException(e, true)
        }
    }

    /** Rebuilds the page (language changed, pull to refresh). */
    fun reloadHomeContent() = reloadContent()

    /**
     * Order matters: AdapterDelegatesManager asks the delegates in the order they were added and
     * uses the first one that accepts an item.
     */
    private fun widgetDelegates(): List<AdapterDelegate<List<DisplayItem>>> {
        val ctx = requireContext()
        val act = activity
        return listOf(
            createSpaceWidgetDelegate(),
            createSliderDelegate(act),
            createDelegate(ctx, act),
            BannerDelegate.createBannerDelegate(ctx, act),
            CategoryGridDelegate.create(act),
            CategoryMenuDelegate.createCategoryMenuDelegate(ctx),
            createCategoryTreeDelegate(ctx),
            createDynamicListDelegate(ctx, act),
            createHtmlAddonDelegate(ctx),
            createVideoBannerDelegate(ctx, act),
            HeaderDelegate.createHeaderDelegate(ctx, true),
            ProductGridDelegate.create(act) { product, _ -> NavigationHelper.openProduct(ctx, product, "Home", "") },
            createSimpleListDelegate(act),
            createHorizontalProductsDelegate(),
            createVideoListDelegate(act)
        )
    }

    /** Draws nothing (no height): a widget whose kind has no delegate in [widgetDelegates] is skipped. */
    private class SkippedWidgetDelegate : AdapterDelegate<List<DisplayItem>>() {
        /**
         * Accepts every item, but the manager only turns to it when no added delegate does,
         * because it is set as the fallback.
         */
        override fun isForViewType(items: List<DisplayItem>, position: Int) = true

        /**
         * A zero-by-zero layout, so the row takes no space in the list.
         */
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }) {}

        override fun onBindViewHolder(items: List<DisplayItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        }
    }

    /** Paged list of widgets, each drawn by the first delegate that handles its type. */
    private class WidgetAdapter(delegates: List<AdapterDelegate<List<DisplayItem>>>) :
        PagedListAdapter<DisplayItem, RecyclerView.ViewHolder>(campaignDiffCallback) {

        private val manager = AdapterDelegatesManager<List<DisplayItem>>().apply {
            delegates.forEach { addDelegate(it) }
            setFallbackDelegate(SkippedWidgetDelegate())
        }

        /**
         * The delegates work on a plain list. The snapshot copies the loaded items and
         * filterNotNull drops any null entries.
         */
        private fun items(): List<DisplayItem> = currentList?.snapshot()?.filterNotNull() ?: emptyList()

        override fun getItemViewType(position: Int): Int {
            // The returned item is unused. Calling getItem makes the paged list load around this
            // position, which is what brings in the next page while scrolling.
            getItem(position)
            return manager.getItemViewType(items(), position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = manager.onCreateViewHolder(parent, viewType)

        /**
         * Binding takes a fresh snapshot too, so the position indexes the same kind of list the
         * view type came from.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            manager.onBindViewHolder(items(), position, holder)
    }
}
