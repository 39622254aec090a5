/*
 * Fetches a customer's order list and a single order through MyOrdersApi. Each request is wrapped
 * in a NetworkCall with IO and Main dispatchers, whose performRequest awaits the API result as a
 * raw ResponseBody.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.core.ShopifyUtils
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.MyOrdersApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

internal class OrdersRepositoryImpl(
    private val context: Context,
    private val myOrdersApi: MyOrdersApi
) : MyOrdersRepository {

    override fun getOrders(appId: String, customerId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            /**
             * The flag and the market key are read when performRequest runs, not when getOrders
             * returns. So the market in effect at request time is the one sent.
             */
            override suspend fun performRequest(): ResponseBody =
                myOrdersApi.getOrdersAsync(
                    appId,
                    customerId,
                    // The market key is only sent when Shopify Markets is enabled
                    if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.currentMarketKey() else null
                ).await()

        }
    }

    override fun getOrder(orderId: String): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            /**
             * Takes the app id from AppConstants.APP_ID instead of a parameter, and applies the
             * same market-key rule as getOrders.
             */
            override suspend fun performRequest(): ResponseBody =
                myOrdersApi.getReOrderListAsync(
                    AppConstants.APP_ID,
                    orderId,
                    if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.currentMarketKey() else null
                ).await()

        }
    }


}
