/*
 * Declares the product list repository contract and a ServiceFactory that builds
 * ProductListRepositoryImpl. The factory is exposed as the static FACTORY field for Java callers.
 */
package app.repository

import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.ProductListRequest
import com.qualaro.robin.kotlin.data.model.response.ProductListResponse
import com.qualaro.robin.kotlin.data.network.ProductListApi
import okhttp3.ResponseBody

interface ProductListRepository {
    fun fetchProductList(appId: String, pageNo: Int,request: ProductListRequest): NetworkCall<ResponseBody>
    fun fetchCollectionUrl(collectionId: String): NetworkCall<ResponseBody>
    fun fetchShopifyProductVariant(productId: String): NetworkCall<ResponseBody>
    fun subscribeProduct(keyword: String, email: String): NetworkCall<ProductListResponse>

    object ProductListRepositoryFactory : ServiceFactory<ProductListRepository>() {
        // Only args[0] is read, and it must be a ProductListApi; any extra args are ignored. A
        // missing or wrong-typed first argument becomes a RuntimeException holding only the
        // original message.
        override fun create(vararg args: Any): ProductListRepository {
            try {
                return ProductListRepositoryImpl(args[0] as? ProductListApi
                        ?: throw IllegalArgumentException("args[1] must be a ProductListRepository"))
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY: ServiceFactory<ProductListRepository> = ProductListRepositoryFactory
    }
}
