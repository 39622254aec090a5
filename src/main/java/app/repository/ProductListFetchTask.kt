/*
 * Fetches one page of products as a raw ResponseBody, picking the ProductListApi endpoint from the
 * request's apiType. ProductListRepositoryImpl.fetchProductList builds this NetworkCall subclass,
 * and the task reaches the API through that repository's public productListApi. Every branch
 * passes the same arguments: app id, selected language, request string, page number, sort, filter,
 * cursor and an optional market code.
 */
package app.repository

import app.core.NetworkCall
import app.core.ShopifyUtils
import app.api.ApiType
import app.model.shop.ProductListRequest
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import okhttp3.ResponseBody

/**
 * The dispatchers are constructor parameters rather than fixed values; ProductListRepositoryImpl
 * supplies Dispatchers.IO and Dispatchers.Main.
 */
class ProductListFetchTask(
        private val request: ProductListRequest,
        private val repository: ProductListRepositoryImpl,
        private val appId: String,
        private val pageNo: Int,
        ioDispatcher: CoroutineDispatcher,
        mainDispatcher: MainCoroutineDispatcher
) : NetworkCall<ResponseBody>(ioDispatcher, mainDispatcher) {

    /**
     * Language and market are read when fetchProducts runs, not when the task is built. A language
     * or market change between creation and execution therefore shows up in the request.
     */
    override suspend fun fetchProducts(): ResponseBody {
        return when (request.apiType) {
            // requstString is sent as the collection id. market is ShopifyUtils.getCountryCode()
            // only when AppConfig.shopifyMarketsEnabled is true and is null otherwise.
            ApiType.BY_COLLECTION_ID -> {
                repository.productListApi.fetchProductsByCollectionIdAsync(
                        appId,
                        LanguageManager.getselectedLanguage(),
                        request.requstString,
                        pageNo,
                        request.sort,
                        request.filter,
                        cursor = request.cursor,
                        market = if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null
                ).await()
            }

            // The arguments are the same as the collection case, but requstString is sent as the
            // search text.
            ApiType.BY_SEARCH_STRING -> {
                repository.productListApi.fetchProductsSearchStringAsync(
                        appId,
                        LanguageManager.getselectedLanguage(),
                        request.requstString,
                        pageNo,
                        request.sort,
                        request.filter,
                        cursor = request.cursor,
                        market = if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null
                ).await()
            }

            // requstString is sent as a handle to the handle endpoint.
            ApiType.BY_HANDLE -> {
                repository.productListApi.fetchProductsByHandleAsync(
                        appId,
                        LanguageManager.getselectedLanguage(),
                        request.requstString,
                        pageNo,
                        request.sort,
                        request.filter,
                        cursor = request.cursor,
                        market = if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null
                ).await()
            }

            // requstString is sent as the vendor identifier.
            ApiType.BY_VENDOR -> {
                repository.productListApi.fetchProductsByVendorIdAsync(
                        appId,
                        LanguageManager.getselectedLanguage(),
                        request.requstString,
                        pageNo,
                        request.sort,
                        request.filter,
                        cursor = request.cursor,
                        market = if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null
                ).await()
            }

            // Any other type is fetched as a collection
            else -> {
                // This branch keeps the when exhaustive, so an ApiType added later still compiles
                // and loads through this call until it gets its own branch.
                repository.productListApi.fetchProductsByCollectionIdAsync(
                        appId,
                        LanguageManager.getselectedLanguage(),
                        request.requstString,
                        pageNo,
                        request.sort,
                        request.filter,
                        cursor = request.cursor,
                        market = if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null
                ).await()
            }
        }
    }
}
