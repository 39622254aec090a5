/*
 * Declares the registration-side operations (store credits, user tagging, mobile country codes,
 * sign-up) and a factory that turns an untyped argument list into a RegisterRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.country.CountryCodeResponse
import app.model.shop.RegisterRequestBody
import com.qualaro.robin.kotlin.data.network.RegisterApi
import okhttp3.ResponseBody

interface RegisterRepository {
    fun getStoreCredits(): NetworkCall<ResponseBody>
    fun tagShopifyUser(): NetworkCall<ResponseBody>
    fun getMobileCountryCodes(): NetworkCall<CountryCodeResponse>
    fun qualaroRegister(qualaroRegisterRequestBody: RegisterRequestBody): NetworkCall<ResponseBody>

    companion object RegisterRepositoryFactory : ServiceFactory<RegisterRepository>() {
        override fun create(vararg args: Any): RegisterRepository {
            // Both arguments are type-checked, args[0] as a Context and args[1] as a RegisterApi.
            // A bad cast or an array shorter than two becomes a RuntimeException that carries only
            // the original message.
            return try {
                val context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")

                val registerApi = args[1] as? RegisterApi
                    ?: throw IllegalArgumentException("args[1] must be a RegisterRepository")

                RegisterRepositoryImpl(registerApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
