/*
 * Declares a token refresh call that returns an SfTokenResponse, plus a factory that builds a
 * RefreshTokenRepositoryImpl from an argument array. Callers reach the factory through FACTORY.
 */
package app.repository

import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.SfTokenResponse
import com.qualaro.robin.kotlin.data.network.RefreshTokenApi

interface RefreshTokenService {

    fun refreshToken(): NetworkCall<SfTokenResponse>

    companion object {
        val FACTORY = RefreshTokenServiceFactory

    }

    object RefreshTokenServiceFactory : ServiceFactory<RefreshTokenService>() {
        override fun create(args: Array<Any?>): RefreshTokenService {
            try {
                // Only the last element is checked, so any number of leading arguments is
                // accepted. An empty array throws NoSuchElementException, which the catch turns
                // into a RuntimeException.
                val api = args.last()
                if (api !is RefreshTokenApi) {
                    throw IllegalArgumentException("args[1] must be a RefreshTokenRepository")
                }
                return RefreshTokenRepositoryImpl(api)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
