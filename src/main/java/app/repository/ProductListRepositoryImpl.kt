/*
 * Implements ProductListRepository over ProductListApi, running each request in a NetworkCall with
 * Dispatchers.IO and Dispatchers.Main. The variant, collection URL and subscribe requests use
 * inline anonymous NetworkCalls with AppConstants.APP_ID. fetchProductList hands off to
 * ProductListFetchTask with the caller's app id. productListApi is public so that task can call
 * it.
 */
package app.repository

import app.core.NetworkCall
import app.core.ShopifyUtils
import app.model.shop.ProductListRequest
import app.model.shop.SubscribeProductRequest
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ProductListResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class ProductListRepositoryImpl(val productListApi: ProductListApi) : ProductListRepository {
    /**
     * market is the ShopifyUtils country code only when AppConfig.shopifyMarketsEnabled is true,
     * and null otherwise. The check runs inside fetchProducts, at request time.
     */
    override fun fetchShopifyProductVariant(productId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetchProducts(): ResponseBody {
                return productListApi.getShopifyProductForVariantBottomAsync(AppConstants.APP_ID, productId, if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null).await()
            }
        }
    }

    override fun fetchCollectionUrl(collectionId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetchProducts(): ResponseBody {
                return productListApi.getCollectionUrlAsync(AppConstants.APP_ID, collectionId, if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.getCountryCode() else null).await()
            }
        }
    }

    /**
     * Unlike the other methods, this one takes the app id from the caller instead of
     * AppConstants.APP_ID.
     */
    override fun fetchProductList(appId: String, pageNo: Int, request: ProductListRequest): NetworkCall<ResponseBody> {
        return ProductListFetchTask(request, this, appId, pageNo, Dispatchers.IO, Dispatchers.Main)
    }

    override fun subscribeProduct(keyword: String, email: String): NetworkCall<ProductListResponse> {
        return object : NetworkCall<ProductListResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetchProducts(): ProductListResponse {
                // Keyword and email travel in the request body, and the literal "subscribe" is
                // passed as the third argument after the app id.
                return productListApi.subscribeProductAsync(SubscribeProductRequest(keyword, email), AppConstants.APP_ID, "subscribe").await()
            }
        }
    }
}
