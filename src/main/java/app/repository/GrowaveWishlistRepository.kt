/*
 * Declares the wishlist repository contract and a ServiceFactory that builds
 * GrowaveWishlistRepositoryImpl from untyped varargs. The factory is exposed to Java callers as
 * the static FACTORY field.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.UserProducts
import com.qualaro.robin.kotlin.data.network.GrowaveWishListApi
import okhttp3.ResponseBody

interface GrowaveWishlistRepository {
    fun addToWishlist(growaveRequest: UserProducts): NetworkCall<ResponseBody>

    object GrowaveWishlistRepositoryFactory : ServiceFactory<GrowaveWishlistRepository>() {
        // args must hold a Context at index 0 and a GrowaveWishListApi at index 1. A wrong type or
        // a short array is rethrown as a RuntimeException carrying only the original message.
        override fun create(vararg args: Any): GrowaveWishlistRepository {
            return try {
                GrowaveWishlistRepositoryImpl(args[0] as? Context
                        ?: throw IllegalArgumentException("args[0] must be a Context"), args[1] as? GrowaveWishListApi
                        ?: throw IllegalArgumentException("args[1] must be a GrowaveWishlistRepository"))
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY: ServiceFactory<GrowaveWishlistRepository> = GrowaveWishlistRepositoryFactory
    }
}
