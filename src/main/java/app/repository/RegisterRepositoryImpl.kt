/*
 * Backs RegisterRepository with RegisterApi calls, each returned as an anonymous NetworkCall whose
 * suspend execute sends the request and awaits the reply. Requests go out only when execute runs,
 * so UserSession and the app constants are read then, not when the method is called. The
 * store-credit and tagging calls send the same arguments as those in LoginRepositoryImpl but go
 * through RegisterApi.
 */
package app.repository

import app.core.NetworkCall
import app.model.country.CountryCodeResponse
import app.model.shop.RegisterRequestBody
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.network.RegisterApi
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import app.util2.DimensionUtils

internal class RegisterRepositoryImpl(
    private val registerApi: RegisterApi,
) : RegisterRepository {

    override fun getStoreCredits(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // If safeId returns null, the !! throws NullPointerException and execute fails
                // before any request is sent.
                val currentUserId = DimensionUtils.safeId(UserSession.getCurrentUser().id)
                return registerApi.getStoreCreditsApiAsync(AppConstants.APP_ID, currentUserId!!)
                    .await()
            }
        }
    }

    override fun tagShopifyUser(): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // Sends the app id, the current user's id and email, and QUALARO_VERSION, reading
                // UserSession once for each user field.
                return registerApi.tagShopifyUserAsync(
                    AppConstants.APP_ID,
                    UserSession.getCurrentUser().id,
                    UserSession.getCurrentUser().email,
                    AppConstants.QUALARO_VERSION
                ).await()
            }
        }
    }

    override fun getMobileCountryCodes(): NetworkCall<CountryCodeResponse> {
        return object : NetworkCall<CountryCodeResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): CountryCodeResponse {
                // The country codes come back already typed as CountryCodeResponse, unlike the raw
                // ResponseBody of the other calls here.
                return registerApi.getMobileCountryCodeApiAsync(AppConstants.APP_ID)
                    .await()
            }
        }
    }

    override fun qualaroRegister(qualaroRegisterRequestBody: RegisterRequestBody): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody {
                // The sign-up body is sent on its own, without the app id.
                return registerApi.qualaroRegisterAsync(qualaroRegisterRequestBody)
                    .await()
            }
        }
    }
}
