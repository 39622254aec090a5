/*
 * Adds a product to a wishlist through GrowaveWishlistRepository when the device is online,
 * passing the raw ResponseBody or a Throwable to the caller's callbacks. When offline, the error
 * callback gets a Throwable with message NO INTERNET CONNECTION and no request is made.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.shop.UserProducts
import app.repository.GrowaveWishlistRepository
import com.qualaro.robin.kotlin.networkMonitor
import okhttp3.ResponseBody

class WishlistViewModel(private val repository: GrowaveWishlistRepository) : ViewModel() {
    fun addProductToWishlist(
        addProductRequestBody: UserProducts,
        onAddProductInWishlistSuccess: (ResponseBody) -> Unit,

        onErrorReturn: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.addToWishlist(addProductRequestBody)
                .handleResult({
                    onErrorReturn(it)
                }, {
                    onAddProductInWishlistSuccess(it)
                })
        } else onErrorReturn(Throwable("NO INTERNET CONNECTION"))
    }
}
