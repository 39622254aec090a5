/*
 * Shows a product grid for one catalog lookup (collection, vendor, search keyword or handle)
 * inside ProductListActivity. When the view is created it builds the view model and a
 * delegate-based RecyclerView adapter, then reads page config. It then reads the launching intent
 * (deep-link URI or extras) to fill the identifiers, title and sort, wires the host's toolbar
 * buttons and the sort/filter widget, and starts the first fetch. fetchProduct picks the lookup
 * type and asks CatalogViewModel to load posts. Its callback updates the shimmer, sort/filter bar,
 * saved-search widget, title, collectionId and analytics. Sort picks and filter results write the
 * shared sortBy and filter fields and refetch.
 */
package com.qualaro.robin.kotlin.ui.productlist.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.model.SortOption
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.FilterActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.SearchActivity
import com.qualaro.robin.kotlin.errorReporter
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity
import adapter.DelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as AdapterDelegationManager
import clevertap.CleverTapHelper
import app.binding.ProductListFragmentBinding
import decoration.GridLineDecoration
import app.productlist.CollectionDescriptionDelegate
import app.productlist.CollectionImageDelegate
import app.productlist.ProductGridAdapter
import app.productlist.emptyStateDelegates
import app.productlist.productCardDelegates
import app.device2.DeviceRegistrar
import factory.ViewModelFactory
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.contract.ProductDetailsContract
import app.search.SearchResultItem
import localization.LocalizedStrings
import app.api.ApiType
import app.model.shop.ProductListRequest
import app.resources.AppResources
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.NavigationHelper
import app.util2.PushEvents
import app.util2.LanguageManager as TranslationUtils
import app.viewmodel.CatalogViewModel
import org.json.JSONObject
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductListFragment : Fragment(), ProductDetailsContract {
    lateinit var binding: ProductListFragmentBinding
    lateinit var viewModel: CatalogViewModel
    /**
     * Readable from outside but set only here; stays null until setupRecyclerView builds it, and
     * stays null if the fragment had no context then.
     */
    var adapter: DelegationAdapter<SearchResultItem>? = null
        private set
    private var handle: String? = null
    private var vendor: String? = null
    private var name: String? = null
    private var imageUrl: String? = null
    private var rootValue: String? = null
    private var keyword: String? = null
    /**
     * Public and changed after load: each successful fetch overwrites it with the id returned by
     * the view model.
     */
    var collectionId: String? = null
    var title: String? = null
    /**
     * True once a non-empty toolbarTitle extra is applied; it stops the title from the server
     * replacing that title after a fetch.
     */
    var hasCustomTitle: Boolean = false
        private set
    /**
     * Filter string returned by FilterActivity; null or empty means no filter, and fetchProduct
     * sends an empty string in that case.
     */
    private var filter: String? = null
    /**
     * Identifier actually sent to the view model; written only by resolveFetchType, so it keeps
     * its last value when no identifier is set.
     */
    private var query: String? = null
    private var hideSearchIcon: Boolean = false
    private var sourceClassName: String? = AppConstants.EMPTY_STRING
    private var isInitial = true
    private var isReady = true
    private var lastQuery: String? = AppConstants.EMPTY_STRING
    private var previousSource: String? = AppConstants.EMPTY_STRING
    private var source: String? = AppConstants.EMPTY_STRING
    /**
     * Sort alias sent with every fetch. It starts from the addon config default, an intent extra
     * can override it, and a sort pick in the sort/filter widget replaces it.
     */
    private var sortBy: String = AppConstants.EMPTY_STRING
    private var productClickEnabled = true

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> onFilterResult(result) }

    private val listener = ProductListListener()

    /** The in-app button listener given to CleverTap, which keeps it only weakly: held here while the list lives. */
    private val inAppButtonListener = com.clevertap.android.sdk.InAppNotificationButtonListener { onInAppMessage(it) }

    /**
     * Only RESULT_OK refetches; a cancelled filter screen leaves filter and the list unchanged. An
     * empty JSON object "{}" is treated as no filter, so the request then carries an empty filter.
     */
    private fun onFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            filter = result.data?.getStringExtra("filter")
            if (filter == "{}") {
                filter = AppConstants.EMPTY_STRING
            }
            fetchProduct()
        }
    }

    // Picks the lookup type from the first non-empty identifier and stores it as the query
    private fun resolveFetchType(): ApiType = when {
        // Order matters when several are set. Example: the categoryString path sets keyword
        // "shoes" and collectionId "123", so this returns BY_COLLECTION_ID with query "123".
        // Because a successful fetch writes the returned id into collectionId, later sort or
        // filter refetches go by collection id whenever that id is non-empty. If none is set,
        // query is left as it was, which is null on the first call.
        !collectionId.isNullOrEmpty() -> ApiType.BY_COLLECTION_ID.also { query = collectionId }
        !vendor.isNullOrEmpty() -> ApiType.BY_VENDOR.also { query = vendor }
        !keyword.isNullOrEmpty() -> ApiType.BY_SEARCH_STRING.also { query = keyword }
        !handle.isNullOrEmpty() -> ApiType.BY_HANDLE.also { query = handle }
        else -> ApiType.BY_HANDLE
    }

    /**
     * Acts only when the config flag is on and the host is a ProductListActivity. The home button
     * is hidden when the list was opened from HomeActivity and shown otherwise.
     */
    private fun setupHomeButton() {
        if (AppConfig.homeIconInSearchResultsPagesEnabled) {
            val productListActivity = activity as? ProductListActivity
            productListActivity?.let {
                if (sourceClassName != "HomeActivity") {
                    it.getBinding().homeButton.visibility = View.VISIBLE
                } else {
                    it.getBinding().homeButton.visibility = View.GONE
                }
                it.getBinding().homeButton.setOnClickListener(this::onHomeButtonClick)
            }
        }
    }

    private fun onHomeButtonClick(view: View) {
        val intentHome = Intent(activity, HomeActivity::class.java)
        // CLEAR_TOP brings an existing HomeActivity in the task to the front and finishes the
        // activities above it, instead of stacking a new home screen.
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intentHome)
    }

    /**
     * Returns early when not attached. With price testing on and a network, a device with no
     * stored id is registered and any other device refreshes its session. Offline, a no-internet
     * message is shown instead.
     */
    private fun setupPriceTesting() {
        val ctx = activity ?: return
        if (AppConfig.isPriceTestingEnabled) {
            if (DimensionUtils.isNetworkAvailable(ctx)) {
                val deviceId = DeviceRegistrar.getDeviceId(ctx)
                if (deviceId.isEmpty()) {
                    DeviceRegistrar.registerDevice(ctx)
                } else {
                    DeviceRegistrar.refreshSession(ctx)
                }
            } else {
                DimensionUtils.showNoInternetMessage(ctx, null, AppConstants.EMPTY_STRING)
            }
        }
    }

    private fun setSavedSearch(isEmpty: Boolean) {
        // The notify-me widget appears only for lists whose source is SearchActivity
        // (case-insensitive) and only when the feature flag is on. Everywhere else it is hidden.
        if (AppConfig.savedSearchNotifEnabled && source.equals("SearchActivity", ignoreCase = true)) {
            binding.notifyMeWidget.visibility = View.VISIBLE
            binding.notifyMeWidget.setEmptyState(isEmpty)
            // On an empty result the widget fills the parent with no background and serves as the
            // empty state. Otherwise it wraps its content with 8dp margins on every side.
            if (isEmpty) {
                binding.notifyMeWidget.setBackgroundResource(0)
                binding.notifyMeWidget.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    )
            } else {
                val params =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                val margin = DimensionUtils.dpToPx(8.0)
                params.setMargins(margin, margin, margin, margin)
                binding.notifyMeWidget.layoutParams = params
            }

            binding.notifyMeWidget.setOnClickListeners {
                // A logged-in user sends a keyword request for the current query with their email;
                // nothing is sent while query or context is null. A guest gets a toast with the
                // translated login prompt, or the string resource when there is no translation.
                if (UserSession.getCurrentUser() != null) {
                    query?.let { query ->
                        context?.let { context ->
                            viewModel.sendKeywordRequest(
                                context,
                                query,
                                UserSession.getCurrentUser().email,
                            )
                        }
                    }
                } else {
                    val message =
                        TranslationUtils.translateOr(
                            LocalizedStrings.getLoginPrompt(),
                            getString(AppResources.pls_register_or_login),
                        )
                    DimensionUtils.showToast(context, message)
                }
            }
        } else {
            binding.notifyMeWidget.visibility = View.GONE
        }
    }

    private fun setupShareButton() {
        if (AppConfig.shareCollectionEnabled) {
            // The URL arrives through a callback into this local var. The click lambda captures
            // the variable itself, so a tap reads whatever value was stored last, and an empty
            // string until the URL arrives.
            var collectionUrl = AppConstants.EMPTY_STRING
            collectionId?.let { collectionId ->
                viewModel.fetchCollectionUrl(collectionId, { url -> collectionUrl = url }, { })
            }

            // Collection and handle lists show the share button in place of the search button;
            // other lists keep the search button.
            if (collectionId?.isNotEmpty() == true || handle?.isNotEmpty() == true) {
                (activity as ProductListActivity).getBinding().shareType.visibility = View.VISIBLE
                (activity as ProductListActivity).getBinding().searchButton.visibility = View.GONE
            } else {
                (activity as ProductListActivity).getBinding().shareType.visibility = View.GONE
                (activity as ProductListActivity).getBinding().searchButton.visibility = View.VISIBLE
            }

            (activity as ProductListActivity).getBinding().shareType.setOnClickListener { view ->
                onShareClick(collectionUrl, view)
            }
        }
    }

    private fun onShareClick(
        collectionUrl: String,
        view: View,
    ) {
        // Example: collectionId "123" with collectionUrl "/collections/shoes" gives STORE_URL +
        // "/collections/shoes". If the URL has not arrived and handle is "summer", it gives
        // STORE_URL + "/collections/summer". With neither, the tap does nothing.
        val url =
            when {
                collectionId != null && collectionUrl.isNotEmpty() -> AppConstants.STORE_URL + collectionUrl
                handle != null -> AppConstants.STORE_URL + "/collections/" + handle
                else -> null
            }
        if (url != null) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(intent, "Share via"))
        }
    }

    private fun setLoadingShimmer(status: Boolean) {
        // Exceptions from the shimmer view are printed and not rethrown, so a loading-state change
        // never stops the caller.
        try {
            if (status) {
                binding.shimmerLayout.visibility = View.VISIBLE
                binding.shimmerLayout.startShimmer()
            } else {
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSortFilterVisible(isVisible: Boolean) {
        // The bar shows only when the feature is on and the result has items, and its filter
        // visibility is refreshed first. An empty result hides it.
        if (AppConfig.sortFilterEnabled && isVisible) {
            binding.sortAndFilter.updateFilterVisibility()
            binding.sortAndFilter.visibility = View.VISIBLE
        } else {
            binding.sortAndFilter.visibility = View.GONE
        }
    }

    private fun setupCartButton() {
        val productListActivity = activity as ProductListActivity
        val searchButton = productListActivity.getBinding().searchButton
        // hideSearchIcon comes from readPageConfig, which onViewCreated runs before
        // readIntentExtras calls this. The click listener is set even when the button is hidden.
        if (hideSearchIcon){
            searchButton.visibility = View.GONE
        }
        searchButton.setOnClickListener(this::onSearchClick)

        val cartActivity = activity as ProductListActivity
        val cart = cartActivity.getBinding().cartButton
        // A custom cart icon URL under toolbar_icon.android_cart_icon in the addon config replaces
        // the cart image through Glide; otherwise the layout's icon stays.
        if (AppConfig.addonConfigJson.has("toolbar_icon") &&
            AppConfig.addonConfigJson.getJSONObject("toolbar_icon").has("android_cart_icon")
        ) {
            val cartIcon = AppConfig.addonConfigJson.getJSONObject("toolbar_icon").getString("android_cart_icon")
            Glide.with(cart).load(cartIcon).into(cart)
        }
    }

    private fun onSearchClick(view: View) {
        val intent = Intent(activity, SearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun readIntentExtras() {
        try {
            // The config default sort is read first, so a sortParam extra further down overrides
            // it.
            if (AppConfig.addonConfigJson.has("sort") && AppConfig.addonConfigJson.getJSONObject("sort").has("default")) {
                sortBy = AppConfig.addonConfigJson.getJSONObject("sort").getString("default")
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        val ctx = activity ?: return
        val extras = ctx.intent ?: return

        if (extras.hasExtra("source")) {
            source = extras.getStringExtra("source") ?: AppConstants.EMPTY_STRING
        }
        if (extras.hasExtra("sortParam")) {
            sortBy = extras.getStringExtra("sortParam") ?: AppConstants.EMPTY_STRING
        }
        if (extras.hasExtra("sourceClassName")) {
            sourceClassName = extras.getStringExtra("sourceClassName") ?: AppConstants.EMPTY_STRING
        }

        // Deep links take priority over extras. A "q" parameter makes a keyword search titled by
        // the query. Otherwise a "name" parameter uses the id as both keyword and collectionId,
        // and resolveFetchType then prefers collectionId. Otherwise a handle extra is used. This
        // branch skips the toolbar, cart and search button setup done for extras.
        val uri = extras.data
        try {
            if (uri != null) {
                val id = uri.getQueryParameter("id")
                name = uri.getQueryParameter("name")
                if (uri.getQueryParameter("q") != null) {
                    keyword = uri.getQueryParameter("q")
                    title = keyword
                } else if (name != null) {
                    keyword = id
                    collectionId = id
                    title = name
                } else if (extras.hasExtra("handle")) {
                    handle = extras.getStringExtra("handle")
                    title = handle
                }
            } else {
                // Only the first matching extra in this order applies. The image_url case sets no
                // identifier, so its fetch ends at once with the shimmer turned off.
                when {
                    extras.hasExtra("keyword") -> {
                        keyword = extras.getStringExtra("keyword")
                        keyword?.let {
                            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                                val cleverTapHelper = CleverTapHelper
                                val searchEvent = cleverTapHelper.getSearchEvent()
                                cleverTapHelper.pushEvent(context, searchEvent, it)
                            }
                        }
                    }
                    extras.hasExtra("categoryString") -> {
                        keyword = extras.getStringExtra("categoryString")
                        collectionId = extras.getStringExtra("categoryId")
                    }
                    extras.hasExtra("handle") -> {
                        handle = extras.getStringExtra("handle")
                        title = handle
                        if (extras.hasExtra("rootValue")) {
                            rootValue = extras.getStringExtra("rootValue")
                        }
                    }
                    extras.hasExtra("vendor") -> {
                        vendor = extras.getStringExtra("vendor")
                    }
                    extras.hasExtra("image_url") -> {
                        imageUrl = extras.getStringExtra("image_url")
                    }
                }

                // A custom toolbar title is honoured only for sources that ShopifyUtils does not
                // restrict, and only when the title is non-empty.
                if (!ShopifyUtils.isRestrictedSource(source) && extras.hasExtra("toolbarTitle")) {
                    val customTitle = extras.getStringExtra("toolbarTitle")
                    if (!customTitle.isNullOrEmpty()) {
                        title = customTitle
                        hasCustomTitle = true
                    }
                }

                // The toolbar starts with empty text; the real title is set in the fetch callback
                // once the server answers.
                if (title == null) title = AppConstants.EMPTY_STRING
                DimensionUtils.setupToolbar(activity as AppCompatActivity?, AppConstants.EMPTY_STRING)
                setupCartButton()
            }

            // These steps run in order for both deep links and extras. An exception in any of them
            // skips the remaining ones, including the fetch, and is only printed.
            setupSortFilter()
            setupShareButton()
            setupHomeButton()
            setupPriceTesting()
            fetchProduct()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        val viewModelFactory = ViewModelFactory()
        // The view model is scoped to this fragment and must exist before readIntentExtras calls
        // fetchProduct.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CatalogViewModel::class.java)
        val activity = context ?: return
        val adapterDelegates =
            AdapterDelegationManager<List<SearchResultItem>>()
                .addDelegate(
                    ProductGridAdapter(
                        collectionId ?: AppConstants.EMPTY_STRING,
                        ProductGridListener(activity, this),
                    ) { product: Product2 -> if (productClickEnabled) onProductClicked(product) },
                ).addDelegate(CollectionImageDelegate.createImageDelegate(activity))
                .addDelegate(CollectionDescriptionDelegate.createCollectionDelegate())
                .addDelegate(emptyStateDelegates(activity))
                .addDelegate(productCardDelegates())
        adapter =
            DelegationAdapter(adapterDelegates, listener)
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Product cells (view type 0) take one column, everything else spans the full row
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A null adapter gives a null view type, which falls through to a full-width
                    // span of 2.
                    val viewType = adapter?.getItemViewType(position)
                    return if (viewType == 0) {
                        1
                    } else {
                        2
                    }
                }
            }

        binding.productList.layoutManager = gridLayoutManager
        binding.productList.adapter = adapter
        val cfgObj = AppConstants.DEFAULT_PAGES_JSON
        // Gridlines are drawn only when the search-results-page config turns them on and gives a
        // colour that ColorValidator accepts. The check matters because Color.parseColor throws on
        // a string it cannot parse.
        if (cfgObj != null && cfgObj.has("search-results-page")) {
            val config = cfgObj.getJSONObject("search-results-page").optJSONObject("config")
            if (config != null && config.optBoolean("show_gridlines")) {
                val gridlineColor = config.optString("gridlines_color")
                if (gridlineColor.isNotEmpty() && ColorValidator.isValidColor(gridlineColor)) {
                    val color = Color.parseColor(gridlineColor)
                    binding.productList.addItemDecoration(
                        GridLineDecoration(1, color),
                    )
                }
            }
        }
    }

    private fun setupSortFilter() {
        if (AppConfig.sortFilterEnabled) {
            // Sort options depend on the collection or handle and on whether the list came from
            // search. The clear listener opens FilterActivity with the keyword, and its result
            // comes back through filterLauncher to onFilterResult.
            binding.sortAndFilter.loadSortOptions(
                collectionId,
                handle,
                source == "SearchActivity",
            )
            binding.sortAndFilter.setOnClearClickListener {
                val intent = Intent(activity, FilterActivity::class.java)
                intent.putExtra("keyword", keyword)
                filterLauncher.launch(intent)
            }
            binding.sortAndFilter.updateFilterVisibility()
            // A sort pick stores the option's alias and refetches, keeping the current filter and
            // identifier.
            binding.sortAndFilter.setOnSortSelectedListener { sortOption: SortOption ->
                sortBy = sortOption.alias
                fetchProduct()
            }
        }
    }

    private fun readPageConfig() {
        val cfgJson = AppConstants.DEFAULT_PAGES_JSON
        cfgJson?.optJSONObject("search-results-page")?.optJSONObject("config")?.let {
            // hideSearchIcon defaults to false. hideOutOfStockProducts defaults to true and is
            // written to the shared AppConfig object, so it applies wherever else that flag is
            // read.
            hideSearchIcon = it.optBoolean("hideSearchIcon", false)
            AppConfig.hideOutOfStockProducts = it.optBoolean("hideOutOfStock", true)
        }
    }

    fun fetchProduct() {
        setLoadingShimmer(true)
        val apiType = resolveFetchType()
        (query ?: return setLoadingShimmer(false))
            .let { query ->
                viewModel.loadPosts(
                    ProductListRequest(
                        query,
                        apiType,
                        sortBy,
                        filter ?: AppConstants.EMPTY_STRING,
                        rootValue ?: AppConstants.EMPTY_STRING,
                    ),
                ) { isError, loading, isEmpty, productListTitle, id ->
                    if (!isError) {
                        setSavedSearch(isEmpty)
                        if (isEmpty) {
                            setSortFilterVisible(false)
                        } else {
                            setSortFilterVisible(true)
                            activity?.let {
                                // Subcategories are bound from the query used for this request,
                                // read from the fragment field rather than the lambda parameter.
                                binding.subcategoryWidget.bindSubcategories(it, this@ProductListFragment.query)
                            }
                        }
                        setLoadingShimmer(false)
                        // A server title replaces the current one only when it is non-empty and no
                        // custom toolbar title was given.
                        if (productListTitle.isNotEmpty() && !hasCustomTitle) {
                            title = productListTitle
                        }
                        collectionId = id
                        DimensionUtils.setToolbarTitle(
                            (activity as AppCompatActivity?),
                            title,
                        )
                        // Every lookup except a keyword search logs a view_subcollection analytics
                        // event named by the current title. The push event always fires, with an
                        // empty id when collectionId is null.
                        if (apiType != ApiType.BY_SEARCH_STRING) {
                            val categoryNameJo = JSONObject()
                            try {
                                categoryNameJo.put("Name", title)
                            } catch (ignored: Exception) {
                                errorReporter.reportError(ignored, false)
                                ignored.printStackTrace()
                            }
                            AnalyticsTracker.trackEvent("view_subcollection", categoryNameJo, context)
                        }
                        PushEvents.trackCollectionViewed(collectionId ?: "")
                    }
                    setLoading(loading)
                }
                lifecycleScope.launch {
                    // Each call adds an observer of the view model's posts, tied to the view
                    // lifecycle, that passes updates to PostsObserver.
                    viewModel.getPosts().observe(viewLifecycleOwner, PostsObserver(this@ProductListFragment))
                }
            }
    }

    fun setLoading(isLoading: Boolean) {
        binding.progressLoader.setLoaderVisible(isLoading)
        if (isLoading) {
            binding.progressLoader.visibility = View.VISIBLE
        } else {
            binding.progressLoader.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the container
        // passed in.
        binding = ProductListFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        // Clears the shared push source when the fragment is destroyed, so it no longer applies to
        // later screens.
        AppConstants.PUSH_SOURCE = ""
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The adapter refresh is posted to the main dispatcher, so it runs after onResume returns
        // and rebinds every visible item.
        CoroutineScope(Dispatchers.Main).launch {
            adapter?.notifyDataSetChanged()
        }
        DimensionUtils.onScreenResumed(context, activity)
        // in-app messages of the store's CleverTap campaigns: a tapped button's key/value payload routes (onInAppMessage)
        if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
            // The listener is set again on every resume while the in-app feature is enabled.
            com.clevertap.android.sdk.CleverTapAPI.getDefaultInstance(requireContext().applicationContext)
                ?.setInAppNotificationButtonListener(inAppButtonListener)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The order matters: the view model and adapter must exist and page config must be read
        // before readIntentExtras wires buttons and starts the first fetch.
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        readPageConfig()
        readIntentExtras()
    }

    fun onProductClicked(product: Product2) {
        // Ignore further product taps for a second to avoid duplicate requests
        productClickEnabled = false
        binding.progressWheel.visibility = View.VISIBLE
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed(
            Runnable {
                productClickEnabled = true
            },
            1000,
        )
        // Success is handled by ProductDetailsCallback. The failure lambda hides the progress
        // wheel shown above and shows a generic error toast.
        viewModel.fetchProductDetails(
            product.productID,
            ProductDetailsCallback(product, this),
        ) {
            binding.progressWheel.visibility = View.GONE
            DimensionUtils.showToast(context, resources.getString(AppResources.generic_error_message))
        }
    }

    override fun onInAppMessage(payload: HashMap<String, String>) {
        // Does nothing when the fragment is not attached; otherwise the host activity and the
        // payload go to NavigationHelper.
        activity?.let { NavigationHelper.openInAppMessage(it, it, payload) }
    }
}
