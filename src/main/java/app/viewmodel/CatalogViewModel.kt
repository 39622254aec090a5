/*
 * Builds paged product lists for the catalog screen and forwards one-off repository calls to the
 * caller's callbacks. loadPosts creates a paging config and passes it, with the request, to
 * createPagedListBuilder. That builder's factory makes a fresh ProductListDataSource whenever the
 * paging library asks for one. The resulting LiveData replaces postsLiveData, which getPosts
 * exposes. The remaining methods subscribe to repository calls and either hand the results to
 * callbacks or show a message.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.search.SearchResultItem
import app.datasource.ProductListDataSource
import app.model.shop.ProductListRequest
import app.repository.ProductListRepository
import app.resources.StringRes
import app.util2.DimensionUtils
import com.qualaro.model.AppConstants
import okhttp3.ResponseBody
import org.json.JSONObject

class CatalogViewModel
    (private val repository: ProductListRepository)
:
    ViewModel() {

    // Only loadPosts sets this, so reading it or calling getPosts before the first loadPosts
    // throws UninitializedPropertyAccessException, since it is lateinit.
    lateinit var postsLiveData : LiveData<PagedList<SearchResultItem>>
        private set
    private var loading = MutableLiveData<Boolean>()
    private var searchText = AppConstants.EMPTY_STRING

    private fun createPagedListBuilder(
        request: ProductListRequest, config: PagedList.Config,
        onProgressBarConfig: ((
        showProgressBar: Boolean, isErrorAreaVisible: Boolean,
        btnRetryVisibility: Boolean, messageTxt: String,
        btnTxt: String
        ) -> Unit)?
    ):
            LivePagedListBuilder<Int, SearchResultItem> {

        // The paging library calls create whenever it needs a new source, such as after
        // invalidation, so every source gets the same request and callback; if onProgressBarConfig
        // is null, the forwarding lambda does nothing.
        val factory: DataSource.Factory<Int, SearchResultItem> = object : DataSource.Factory<Int, SearchResultItem>() {
            override fun create(): DataSource<Int, SearchResultItem> {
                return ProductListDataSource(repository,request) { showProgressBar, isErrorAreaVisible, btnRetryVisibility, title, categoryId ->
                    onProgressBarConfig?.invoke(showProgressBar, isErrorAreaVisible, btnRetryVisibility, title, categoryId)
                }
            }
        }

        return LivePagedListBuilder(factory, config)
    }


    fun loadPosts(request: ProductListRequest,onProgressBarConfig: (
        showProgressBar: Boolean, isErrorAreaVisible: Boolean,
        btnRetryVisibility: Boolean, messageTxt: String,
        btnTxt: String
    ) -> Unit
    ) {

        // Pages hold 10 items, and the next page is fetched once scrolling comes within 2 items of
        // the loaded end; with placeholders off, the list counts only items already loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()

        // Each call builds a new LiveData, so observers of an earlier one must switch to the value
        // returned by getPosts.
        postsLiveData = createPagedListBuilder(request,config,onProgressBarConfig).build()
    }


    fun fetchCollectionUrl(collectionId: String, onSuccess: (String) -> Unit,
                           onErrorReturn: (Throwable) -> Unit) {
        repository.fetchCollectionUrl(collectionId).subscribe({
            onErrorReturn(it)
        }, {
            // The body is parsed as a JSON object, and a missing "url" field yields the
            // empty-string constant instead of an exception.
            val jsonObject = JSONObject(it.string())
            val collectionUrl = jsonObject.optString("url", AppConstants.EMPTY_STRING)
            onSuccess(collectionUrl)
        })
    }

    fun fetchProductDetails(productId: String, onSuccess: (ResponseBody) -> Unit,
                            onErrorReturn: (Throwable) -> Unit) {
        repository.fetchShopifyProductVariant(productId).subscribe({ onErrorReturn(it) },
            {  onSuccess(it) })
    }

    fun sendKeywordRequest(context: Context, keyword: String, email: String) {
            repository.subscribeProduct(keyword, email).subscribe({

                DimensionUtils.showMessage(context, context.getString(StringRes.error_while_fetching_json))
            }, {

                DimensionUtils.showMessage(context,it.message)
            })
        }
    
    /** The pages of products of the last [loadPosts] request. */
    fun getPosts(): LiveData<PagedList<SearchResultItem>> = postsLiveData
}
