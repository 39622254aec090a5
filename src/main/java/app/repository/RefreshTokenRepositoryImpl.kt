package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi
import wj.a1_2

class RefreshTokenRepositoryImpl(
    private val refreshTokenApi: RefreshTokenApi,
) : RefreshTokenService {
    override fun refreshToken(): NetworkCall<SfTokenResponse> {
        return object : NetworkCall<SfTokenResponse>(a1_2.b(), a1_2.c()) {
            override suspend fun execute(): SfTokenResponse {
                return refreshTokenApi.getSFToken(AppConstants.APP_ID).await()
            }
        }
    }
}
