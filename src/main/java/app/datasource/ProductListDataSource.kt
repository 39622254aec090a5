/*
 * Loads product lists page by page for a paging list. Each load runs on an IO coroutine, sends the
 * stored cursor inside the shared request, and parses the JSON reply into SearchResultItem rows.
 * On success it saves the new cursor and tells paging the next page key. Every state change is
 * sent to the UI through onProgressBarConfig on the main thread. The first page also records
 * search or collection analytics from title, handle, sort and filter, which buildFilterMap reads.
 */
package app.datasource

import androidx.paging.PageKeyedDataSource
import app.api.ApiType
import app.core.HomeWidgetParser
import app.search.SearchResultItem
import app.model.shop.ProductListRequest
import app.repository.ProductListRepository
import app.util2.AnalyticsEvents
import app.util2.AnalyticsTracker
import app.util2.PushEvents
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Paging data source for product list screens.
 *
 * [onProgressBarConfig] is called as
 *   onProgressBarConfig(showLoader, hideLoader, emptyResult, title, collectionId)
 * whenever the loading state changes.
 */
class ProductListDataSource(
    private val repository: ProductListRepository,
    private val request: ProductListRequest,
    private val onProgressBarConfig: ((Boolean, Boolean, Boolean, String, String) -> Unit)?
) : PageKeyedDataSource<Int, SearchResultItem>() {

    /**
     * Holds only the most recent load, because each loadInitial or loadAfter call overwrites it;
     * invalidate cancels just that job.
     */
    private var loadJob: Job? = null
    /**
     * Copied into request.cursor before every fetch and replaced only by a successful response, so
     * a failed page keeps the previous cursor.
     */
    private var cursor: String = AppConstants.EMPTY_STRING
    /**
     * Adds up the "count" of every page loaded so far and is never reset; for example, pages of 20
     * and 20 pass 40 to buildSearchItems on the second page.
     */
    private var totalCount: Int = 0

    // Analytics fields, set after the initial page has loaded.
    private var title: String = AppConstants.EMPTY_STRING
    private var handle: String = AppConstants.EMPTY_STRING
    private var sort: String = AppConstants.EMPTY_STRING
    private var filter: String = AppConstants.EMPTY_STRING

    fun getCursor(): String = cursor

    fun getRequest(): ProductListRequest = request

    /**
     * Lets a caller seed the cursor that the next load will send.
     */
    fun setCursor2(cursor: String) {
        this.cursor = cursor
    }

    /**
     * Builds the analytics attributes from the stored fields, adding only non-empty ones. Title
     * takes priority over handle for "prod-category": with title "Shoes", handle "mens" and no
     * sort or filter, the result is {prod-category=Shoes}.
     */
    private fun buildFilterMap(): HashMap<String, Any> =
        hashMapOf<String, Any>().also { map ->
            when {
                title.length > 0  -> map["prod-category"] = title
                handle.length > 0 -> map["prod-category"] = handle
            }
            if (sort.length > 0)   map["sort-applied"] = sort
            if (filter.length > 0) map["filter-applied"] = filter
        }

    /**
     * Every argument defaults to false or empty, so a bare call reports a state with no loader and
     * no empty result, as the error paths use it.
     */
    private fun progressCallback(
        showLoader: Boolean = false,
        hideLoader: Boolean = false,
        emptyResult: Boolean = false,
        title: String = "",
        collectionId: String = ""
    ) {
        // Launches in a new main-thread scope rather than as a child of loadJob, so cancelling
        // loadJob does not cancel updates already posted.
        CoroutineScope(Dispatchers.Main).launch {
            onProgressBarConfig?.invoke(showLoader, hideLoader, emptyResult, title, collectionId)
        }
    }

    override fun invalidate() {
        super.invalidate()
        loadJob?.cancel()
    }

    /**
     * Always fetches page 1 and offers key 2 as the next page when more exist; no previous key is
     * ever given.
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, SearchResultItem>
    ) {
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Signals the loader before the request is sent.
                progressCallback(showLoader = true)
                // The request object is shared and mutated, so the cursor travels with it to the
                // repository.
                request.cursor = cursor

                repository.fetchProductList(AppConstants.APP_ID, 1, request)
                    .subscribe({
                        // Error path of the subscription: clear the loader state, then hand the
                        // error to the app error handler.
                        progressCallback()
                        MyApplicationKt.errorHandler.handleError(it, true)
                    }) { resp ->
                        try {
                            val json = JSONObject(resp.string())
                            // Read as a string for the search analytics call, with "0" when
                            // absent; the integer form below feeds totalCount.
                            val count = json.optString("count", "0")
                            totalCount += json.optInt("count", 0)
                            val (products, emptyResult) = HomeWidgetParser.buildSearchItems(json, true, totalCount)
                            // Only a "status" of exactly "success" counts as success; a missing
                            // status falls to the else branch.
                            if (json.has("status") && json.getString("status") == "success") {
                                cursor = json.optString("cursor", AppConstants.EMPTY_STRING)
                                callback.onResult(
                                    products, null,
                                    if (json.optBoolean("hasNextPage", false)) 2 else null
                                )
                                // Analytics are recorded only on the initial page; other api types
                                // record nothing here.
                                when {
                                    request.apiType == ApiType.BY_SEARCH_STRING -> {
                                        // Storing the search string as title makes buildFilterMap
                                        // report it as prod-category.
                                        setTitle(request.requstString)
                                        AnalyticsTracker.trackSearch(request.requstString, 1, count)
                                        AnalyticsTracker.trackWebEngageEvent(
                                            "search-result", buildFilterMap()
                                        )
                                    }
                                    request.apiType == ApiType.BY_HANDLE ||
                                    request.apiType == ApiType.BY_COLLECTION_ID -> {
                                        // Sort and filter must be set before buildFilterMap runs
                                        // below, so they appear in the "product-listing" event.
                                        setSort(request.sort)
                                        setFilter(request.filter)
                                        val collJson = JSONObject()
                                        if (json.has("title")) {
                                            collJson.put("title", json.get("title"))
                                            setTitle(json.getString("title"))
                                        }
                                        if (json.has("collectionid")) collJson.put("collection_id", json.get("collectionid"))
                                        // Records the accumulated count, not just this response's
                                        // count.
                                        collJson.put("count", totalCount)
                                        collJson.put("handle", request.requstString)
                                        // Handle is always stored, so prod-category falls back to
                                        // it when no title has been stored.
                                        setHandle(request.requstString)
                                        AnalyticsEvents.trackCollection(collJson)
                                        AnalyticsTracker.trackWebEngageEvent(
                                            "product-listing", buildFilterMap()
                                        )
                                    }
                                }
                                progressCallback(
                                    emptyResult = emptyResult,
                                    title = json.optString("title", AppConstants.EMPTY_STRING),
                                    collectionId = json.optString("collectionid", AppConstants.EMPTY_STRING)
                                )
                            } else {
                                // A non-success reply still delivers whatever items were parsed,
                                // but with no next key, which ends paging.
                                callback.onResult(products, null, null)
                                progressCallback(emptyResult = emptyResult)
                                // The push event is sent only when PUSH_SOURCE has content, using
                                // the response status or "failure" if absent.
                                if (AppConstants.PUSH_SOURCE.length > 0) {
                                    PushEvents.trackPushEvent(
                                        "COLLECTION_VIEWED",
                                        json.optString("status", "failure")
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Parsing or callback failures inside the success handler are caught
                            // here so they do not escape the subscription.
                            progressCallback()
                            MyApplicationKt.errorHandler.handleException(e, true)
                        }
                    }
            } catch (e: Exception) {
                // Catches failures raised while starting the request itself.
                progressCallback()
                MyApplicationKt.errorHandler.handleException(e, true)
            }
        }
    }

    /** Backward pagination is not supported. */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SearchResultItem>
    ) { /* no-op */ }

    /**
     * Uses the key paging supplies as the page number; with key 2 and hasNextPage true the next
     * key becomes 3.
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, SearchResultItem>
    ) {
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Subsequent pages set both loader flags, unlike the initial page, which sets only
                // showLoader.
                progressCallback(showLoader = true, hideLoader = true)
                request.cursor = cursor

                repository.fetchProductList(AppConstants.APP_ID, params.key, request)
                    .subscribe({
                        progressCallback()
                        MyApplicationKt.errorHandler.handleError(it, true)
                    }) { resp ->
                        try {
                            val json = JSONObject(resp.string())
                            totalCount += json.optInt("count", 0)
                            // Passes false where loadInitial passes true, so the parser can tell
                            // later pages from the first.
                            val (products, emptyResult) = HomeWidgetParser.buildSearchItems(json, false, totalCount)
                            if (json.has("status") && json.getString("status") == "success") {
                                cursor = json.optString("cursor", AppConstants.EMPTY_STRING)
                                callback.onResult(
                                    products,
                                    if (json.optBoolean("hasNextPage", false)) params.key + 1 else null
                                )
                                // Title is not passed here, so the callback receives an empty
                                // title for later pages.
                                progressCallback(
                                    hideLoader = false, emptyResult = emptyResult,
                                    collectionId = json.optString("collectionid", AppConstants.EMPTY_STRING)
                                )
                            } else {
                                // Passing a null next key stops further loadAfter calls.
                                callback.onResult(products, null)
                                progressCallback(emptyResult = emptyResult)
                            }
                        } catch (e: Exception) {
                            progressCallback()
                            MyApplicationKt.errorHandler.handleException(e, true)
                        }
                    }
            } catch (e: Exception) {
                progressCallback()
                MyApplicationKt.errorHandler.handleException(e, true)
            }
        }
    }

    // Setters for the analytics fields.
    fun setTitle(v: String)  { title = v }
    fun setHandle(v: String) { handle = v }
    fun setSort(v: String)   { sort = v }
    fun setFilter(v: String) { filter = v }
}
