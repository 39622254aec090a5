/*
 * Adapts NewCustomerAccountLogin to the login repository. The token exchange is wrapped in a
 * NetworkCall with IO and Main dispatchers, while logout hands the API's Deferred straight back.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import com.qualaro.robin.kotlin.data.network.NewCustomerAccountLogin
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.Response

internal class CustomerAccountLoginRepositoryImpl(private val context: Context, private val newCustomerAccountLogin: NewCustomerAccountLogin) :
    CustomerAccountLoginRepository {
    override fun getToken2(url: String, clientId: String, code: String, codeVerifier: String, grantType: String, redirectUri: String, origin: String): NetworkCall<TokenResponse> {
        return object : NetworkCall<TokenResponse>(Dispatchers.IO, Dispatchers.Main) {
            /**
             * getToken is called directly with no await, so it yields the TokenResponse itself.
             * The seven arguments pass through in the same order.
             */
            override suspend fun performRequest(): TokenResponse = newCustomerAccountLogin.getToken(
                url, clientId, code, codeVerifier, grantType, redirectUri, origin
            )
        }
    }
    override suspend fun logout(url: String, idToken: String): Deferred<Response<ResponseBody>> {
        // The caller must await this Deferred and check the Response status itself.
        return newCustomerAccountLogin.initLogout(url, idToken)
    }
}
