/*
 * Implements the SplashRepository login by sending the LoginRequestBody through SplashApi inside a
 * NetworkCall on Dispatchers.IO and Dispatchers.Main. It returns the raw ResponseBody for the
 * caller to read.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.LoginRequestBody
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.data.network.SplashApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class SplashRepositoryImpl(
    private val context: Context,
    private val splashApi: SplashApi,
    private val clientDao: AppClient.ClientDao
) : SplashRepository {

    /**
     * The body comes back unparsed, so reading and closing it is left to whoever consumes the
     * result.
     */
    override fun login(loginRequestBody: LoginRequestBody): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun execute(): ResponseBody =
                splashApi.splashLoginAsync(loginRequestBody).await()
        }
    }
}
