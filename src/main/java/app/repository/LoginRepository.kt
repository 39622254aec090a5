/*
 * Declares the account operations (store credits, user tagging, social and plain login, country
 * list, account deletion) and a factory that builds LoginRepositoryImpl from a Context and a
 * LoginApi. Each operation hands back a NetworkCall typed by the reply it expects.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.LoginRequestBody
import app.model.shop.LoginWithSocial
import com.qualaro.robin.kotlin.data.model.response.CustomerDeleteResponse
import com.qualaro.robin.kotlin.data.network.LoginApi
import okhttp3.ResponseBody

interface LoginRepository {
    fun getStoreCredits(): NetworkCall<ResponseBody>
    fun tagShopifyUser(): NetworkCall<ResponseBody>
    fun loginWithSocial(loginWithSocial: LoginWithSocial): NetworkCall<ResponseBody>
    fun login(qualaroLoginRequestBody: LoginRequestBody): NetworkCall<ResponseBody>
    fun getCountryList(): NetworkCall<ResponseBody>
    /**
     * Unlike the other operations, this one takes the app id from its caller instead of using the
     * app-wide constant.
     */
    fun deleteUserAccount2(
        appId: String,
        customerId: String
    ): NetworkCall<CustomerDeleteResponse>

    companion object LoginRepositoryFactory : ServiceFactory<LoginRepository>() {
        // args[0] must be a Context and args[1] a LoginApi. A bad cast, an array shorter than two
        // or any other failure becomes a RuntimeException that carries only the original message.
        override fun create(vararg args: Any): LoginRepository {
            return try {
                val context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")

                val loginApi = args[1] as? LoginApi
                    ?: throw IllegalArgumentException("args[1] must be a LoginRepository")

                LoginRepositoryImpl(context, loginApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
