/*
 * Declares the price-testing calls for leaflets and a factory that builds them from an untyped
 * argument array. LeafletApiFactory checks that args[0] is a Context and args[1] is a LeafletApi,
 * then returns a LeafletRepository holding both. Callers reach the factory through FACTORY.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.LeafletRegisterRequestBody
import app.model.shop.LeafletUpdateRequestBody
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi

interface LeafletApi2 {

    fun registerPriceTesting(leafletRegisterRequestBody: LeafletRegisterRequestBody): NetworkCall<LeafletResponse>
    fun updatePriceTesting(header:String,
        url:String,
        leafletUpdateRequestBody: LeafletUpdateRequestBody
    ): NetworkCall<LeafletResponse>

    companion object {
        val FACTORY = LeafletApiFactory

    }

    object LeafletApiFactory : ServiceFactory<LeafletApi2>() {
        override fun create(args: Array<Any?>): LeafletApi2 {
            try {
                val context = args[0]
                if (context !is Context) {
                    throw IllegalArgumentException("args[0] must be a Context")
                }
                val api = args[1]
                if (api !is LeafletApi) {
                    throw IllegalArgumentException("args[1] must be a LeafletRepository")
                }
                return LeafletRepository(context,api)
            } catch (e: Exception) {
                // A missing index or a failed type check ends up here. The rethrown
                // RuntimeException keeps only the message text, so a null message becomes the
                // string "null".
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
