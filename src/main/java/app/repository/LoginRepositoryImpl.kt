/*
 * Backs LoginRepository with LoginApi calls, each wrapped in an anonymous NetworkCall whose
 * suspend execute sends the request and awaits its reply. Calling a method makes no request; the
 * request happens only when execute runs, so the current user and the app constants are read at
 * that moment. Most calls add AppConstants.APP_ID, but login sends only its body and
 * deleteUserAccount2 takes the app id from its caller.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.LoginRequestBody
import app.model.shop.LoginWithSocial
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.CustomerDeleteResponse
import com.qualaro.robin.kotlin.data.network.LoginApi
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import app.util2.DimensionUtils

internal class LoginRepositoryImpl(
    private val context: Context,
    private val loginApi: LoginApi,
) : LoginRepository {

    override fun getStoreCredits(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // safeId yields a nullable id, and the !! below throws NullPointerException
                // whenever it is null, so execute fails before any request is made.
                val currentUserId = DimensionUtils.safeId(UserSession.getCurrentUser().id)
                return loginApi.getStoreCreditsApiAsync(AppConstants.APP_ID, currentUserId!!)
                    .await()
            }
        }
    }

    override fun tagShopifyUser(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // UserSession is read twice, once for the id and once for the email, and both
                // values are sent with the app id and QUALARO_VERSION.
                return loginApi.tagShopifyUserAsync(
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().id,
                    UserSession.getCurrentUser().email,
                    AppConstants.QUALARO_VERSION
                ).await()
            }
        }
    }

    override fun loginWithSocial(loginWithSocial: LoginWithSocial): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // The social-login payload is passed on unchanged, alongside the app id.
                return loginApi.loginWithSocialAsync(AppConstants.APP_ID, loginWithSocial)
                    .await()
            }
        }
    }

    override fun login(qualaroLoginRequestBody: LoginRequestBody): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // Only the request body is sent; no app id is added here.
                return loginApi.qualaroLoginAsync(qualaroLoginRequestBody)
                    .await()
            }
        }
    }
    override fun getCountryList(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                return loginApi.getCountryListAsync(AppConstants.APP_ID).await()
            }
        }
    }
    override fun deleteUserAccount2(
        appId: String,
        customerId: String
    ): NetworkCall<CustomerDeleteResponse> {
        return object : NetworkCall<CustomerDeleteResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): CustomerDeleteResponse {
                // appId comes from the caller, so a value other than AppConstants.APP_ID can be
                // sent.
                return loginApi.deleteUserAccount(
                    appId, customerId
                ).await()
            }
        }
    }


}
