/*
 * Exposes two reorder requests as NetworkCall objects, each built with Dispatchers.IO and
 * Dispatchers.Main and backed by the injected ReOrderApi. Each method returns an anonymous
 * NetworkCall whose fetch awaits the deferred result of the matching API call.
 */
package app.repository

import app.core.NetworkCall
import app.core.ShopifyUtils
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

class ReOrderRepositoryImpl(private val reOrderApi: ReOrderApi) : ReOrderRepository {

    override fun getReOrderList(orderId: String): NetworkCall<ResponseBody> {

        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): ResponseBody {
                // The country argument comes from ShopifyUtils only when Shopify markets are
                // enabled in AppConfig, otherwise null is passed.
                return reOrderApi.getReOrderListAsync(
                    AppConstants.APP_ID,
                    orderId,
                    if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.shopifyCountry() else null,
                ).await()
            }
        }
    }

    override fun getAvailableProduct(url: String, obj: JSONObject): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): ResponseBody {
                // The JSONObject is serialized with toString and sent as an application/json body
                // to the url exactly as the caller gave it.
                return reOrderApi.getAvailableProductAsync(
                    url,
                    RequestBody.create("application/json".toMediaTypeOrNull(), obj.toString())
                ).await()
            }
        }
    }
}
