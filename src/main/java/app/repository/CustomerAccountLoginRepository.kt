/*
 * Declares the customer account login contract, with a companion factory that builds
 * CustomerAccountLoginRepositoryImpl from a Context and a NewCustomerAccountLogin passed as
 * varargs. The token exchange comes back as a NetworkCall, while logout returns the raw pending
 * HTTP response.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import com.qualaro.robin.kotlin.data.network.NewCustomerAccountLogin
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

interface CustomerAccountLoginRepository {
  companion object : ServiceFactory<CustomerAccountLoginRepository>() {
    /**
     * A bad cast or a missing argument ends as a RuntimeException that holds only the inner
     * message. A null message becomes the text "null".
     */
    override fun create(vararg args: Any): CustomerAccountLoginRepository {
      try {
        val context = args[0] as? Context
          ?: throw IllegalArgumentException("args[0] must be a Context")
        val newLogin = args[1] as? NewCustomerAccountLogin
          ?: throw IllegalArgumentException("args[1] must be a NewCustomerAccountRepository")
        return CustomerAccountLoginRepositoryImpl(context, newLogin)
      } catch (e: Exception) {
        throw RuntimeException(e.message.toString())
      }
    }
  }

  fun getToken2(
    url: String,
    clientId: String,
    code: String,
    codeVerifier: String,
    grantType: String,
    redirectUri: String,
    origin: String
  ): NetworkCall<TokenResponse>

  suspend fun logout(
    url: String,
    idToken: String
  ): Deferred<Response<ResponseBody>>
}
