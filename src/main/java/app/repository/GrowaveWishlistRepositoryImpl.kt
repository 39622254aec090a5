/*
 * Posts a UserProducts request to the Growave wishlist API and returns the raw response body
 * through a NetworkCall run with Dispatchers.Default and Dispatchers.Main.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.UserProducts
import com.qualaro.robin.kotlin.data.network.GrowaveWishListApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class GrowaveWishlistRepositoryImpl(private val context: Context, private val growaveWishlistApi: GrowaveWishListApi) : GrowaveWishlistRepository {

    /**
     * The request object is captured and sent only when fetchProducts runs, so every fetch of one
     * returned call posts that same body.
     */
    override fun addToWishlist(growaveRequest: UserProducts): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): ResponseBody =
                    growaveWishlistApi.growavewishlistaddproduct(growaveRequest).await()
        }
    }
}
