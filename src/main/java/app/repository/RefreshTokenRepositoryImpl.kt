/*
 * Fetches an SfTokenResponse for the app id through RefreshTokenApi, wrapped in a NetworkCall that
 * makes no request until execute is called.
 */
package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import kotlinx.coroutines.Dispatchers

class RefreshTokenRepositoryImpl(
    private val refreshTokenApi: RefreshTokenApi,
) : RefreshTokenService {
    override fun refreshToken(): NetworkCall<SfTokenResponse> {
        // This call is built with Dispatchers.IO, while the other repositories pass
        // Dispatchers.Default.
        return object : NetworkCall<SfTokenResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): SfTokenResponse {
                return refreshTokenApi.getSFToken(AppConstants.APP_ID).await()
            }
        }
    }
}
