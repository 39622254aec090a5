/*
 * Implements account requests by reading the current user from UserSession, and app settings from
 * AppConstants and AppConfig, inside each fetch. Because these values are read when fetch runs, a
 * user change between building and running a NetworkCall changes what is requested.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.core.ShopifyUtils
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers

class MyAccountRepositoryImpl(
    private val context: Context,
    private val myAccountApi: MyAccountApi
) : MyAccountRepository {
    override fun getOrders(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): ResponseBody {
                return myAccountApi.getOrdersAsync(
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().id,
                    if (AppConfig.shopifyMarketsEnabled) ShopifyUtils.shopifyCountry() else null
                ).await()
            }
        }
    }

    override fun getQrCode(): NetworkCall<QrCodeResponse> {
        return object : NetworkCall<QrCodeResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): QrCodeResponse {
                return myAccountApi.getQrCodeAsync(
                    UserSession.getCurrentUser().email
                ).await()
            }
        }
    }

}
