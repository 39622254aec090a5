/*
 * Supplies home-screen display items to the Android paging library, keyed by page number and
 * moving forward only. `loadInitial` either returns the items passed to the constructor or fetches
 * page 1, and `loadAfter` fetches the page in `params.key`. Each load runs on an IO coroutine
 * stored in `job`, so `invalidate` can cancel it. Both fetches handle the JSON the same way: a
 * "failure" status with a `translationKey` shows a message, and otherwise the `pageHandle` page is
 * parsed into items, which reach the callback only when status is "success". Loader visibility is
 * reported through `onProgressBarConfig` on the main thread.
 */
package app.datasource

import android.content.Context
import androidx.paging.PageKeyedDataSource
import app.parser.AppConfigParser
import app.core.HomeWidgetParser
import app.repository.StoreDetailsApi
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.logger
import app.display.DisplayItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class HomeDataSource(
    val context: Context,
    private val repository: StoreDetailsApi,
    private val displayableItems: List<DisplayItem>,
    val pageHandle: String,
    private val hasNextPage : Boolean,
    private val onProgressBarConfig: (showLoading: Boolean, showBottomLoading: Boolean) -> Unit,
    private val onLoadingPage:(page:Int) -> Unit): PageKeyedDataSource<Int, DisplayItem>() {
    /**
     * Holds only the most recently launched load, because each load overwrites it, so `invalidate`
     * can cancel only that one.
     */
    private var job: Job? = null

    /**
     * Callers run on an IO coroutine or inside `enqueue` callbacks, so the UI callback is
     * re-posted to Main. The first flag is the main loader and the second is the bottom loader.
     */
    private fun initializeProgressBarConfig(showLoading: Boolean, showBottomLoading: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            onProgressBarConfig(showLoading, showBottomLoading)
        }
    }

    /**
     * Cancels the latest load coroutine after the source is marked invalid.
     */
    override fun invalidate() {
        super.invalidate()
        job?.cancel()
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, DisplayItem>) {
        // Reports the requested page number on the caller's thread, before any coroutine starts.
        onLoadingPage(params.key)
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Shows both loaders. Every outcome below resets them with (false, false).
                initializeProgressBarConfig(true, true)
                repository.getStoreDetailsPage(AppConstants.APP_ID,params.key).enqueue({ t -> //Handle errors here
                    initializeProgressBarConfig(false, false)
                    logger.logThrowable(t, true)
                }, { responseBody ->
                    val resultsJson = JSONObject(responseBody.string())
                    // A failure response that carries `translationKey` only shows a message, with
                    // the `network_blocked_by_vpn` string passed to `translateOr` as the
                    // alternative. The paging callback is not called, so nothing is appended.
                    if (resultsJson.optString("status", AppConstants.EMPTY_STRING)
                            .equals("failure") && resultsJson.has("translationKey")) {
                        initializeProgressBarConfig(false, false)
                        val msg = resultsJson.optString("translationKey")
                        DimensionUtils.showMessage(
                            context,
                            LanguageManager.translateOr(
                                msg,
                                context.getString(StringRes.network_blocked_by_vpn)
                            )
                        )
                    } else {
                        val homePage = AppConfigParser.parsePage(pageHandle,resultsJson)
                        // This local shadows the constructor's `displayableItems` and holds only
                        // the newly parsed page.
                        val displayableItems: List<DisplayItem> =
                            HomeWidgetParser.buildHomeWidgets(context, homePage!!)
                        // Reads `pages.<pageHandle>.hasNextPage`. A missing object at any level
                        // gives false.
                        val hasNext = resultsJson.optJSONObject("pages")?.optJSONObject(pageHandle)
                            ?.optBoolean("hasNextPage", false) ?: false
                        if (resultsJson.has("status") && resultsJson.getString("status")
                                .equals("success")
                        ) {
                            // The next key is `params.key + 1`: loading page 3 with `hasNext` true
                            // yields key 4. A null key ends forward paging.
                            callback.onResult(displayableItems, if (hasNext) params.key + 1 else null)
                            initializeProgressBarConfig(false, false)
                        } else { // failure
                            // Any status other than "success" leaves the callback uncalled.
                            initializeProgressBarConfig(false, false)
                        }
                    }
                })
            } catch (e: Exception) {
                // Catches exceptions thrown while building or enqueuing the request inside this
                // coroutine.
                initializeProgressBarConfig(false, false)
                logger.logError(e,true)
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, DisplayItem>) {
        // Only forward loading is used.
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, DisplayItem>
    ) {
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Preloaded items are returned without a request, and the previous key is always
                // null.
                if (displayableItems.size > 0) {
                    // Next key 2 is offered only for the "home" handle with pagination enabled and
                    // `hasNextPage` true, so the preloaded items stand for page 1. In every other
                    // case a null next key stops paging after them.
                    if (AppConfig.homePaginationEnabled && pageHandle == "home" && hasNextPage == true) {
                        callback.onResult(displayableItems, null, 2)
                    } else {
                        callback.onResult(displayableItems, null, null)
                    }
                    initializeProgressBarConfig(false, false)
                } else {
                    // Shows only the main loader during the first fetch.
                    initializeProgressBarConfig(true, false)
                    // With no preloaded items, the first fetch always requests page 1.
                    repository.getStoreDetailsPage(AppConstants.APP_ID,1).enqueue({ t -> //Handle errors here
                        initializeProgressBarConfig(false, false)
                        logger.logThrowable(t, true)
                    }, { responseBody ->
                        val resultsJson = JSONObject(responseBody.string())
                        // The same failure handling as `loadAfter`: a message is shown and the
                        // callback is not called.
                        if (resultsJson.optString("status", AppConstants.EMPTY_STRING)
                                .equals("failure") && resultsJson.has("translationKey")
                        ) {
                            initializeProgressBarConfig(false, false)
                            val msg = resultsJson.optString("translationKey")
                            DimensionUtils.showMessage(
                                context,
                                LanguageManager.translateOr(
                                    msg,
                                    context.getString(StringRes.network_blocked_by_vpn)
                                )
                            )
                        } else {
                            val panelWidget =
                                AppConfigParser.parsePage(pageHandle, resultsJson)
                            val displayableItems: List<DisplayItem> =
                                HomeWidgetParser.buildHomeWidgets(context, panelWidget)
                            val hasNext = resultsJson.optJSONObject("pages")
                                ?.optJSONObject(pageHandle)?.optBoolean("hasNextPage", false)
                                ?: false
                            if (resultsJson.has("status") && resultsJson.getString("status")
                                    .equals("success")
                            ) {
                                // A successful page 1 gives next key 2 when `hasNext` is true,
                                // otherwise null.
                                callback.onResult(
                                    displayableItems, null,
                                    if (hasNext) 2 else null
                                )
                                initializeProgressBarConfig(false, false)
                            } else { // failure
                                initializeProgressBarConfig(false, false)
                            }
                        }
                    })
                }
            } catch (e : Exception){
                // Resets both loaders and logs the error. The callback is not called, so no items
                // are delivered.
                initializeProgressBarConfig(false, false)
                logger.logError(e,true)
            }
        }
    }
}
