/*
 * Declares the cart and product-page repository contract, with a companion factory that builds its
 * implementation from loosely typed arguments. Each request method returns a NetworkCall that
 * wraps one remote call, so callers get a request object rather than a finished response.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.NewCheckoutFlowRequestBody
import app.model.shop.RazorpayRequestBody
import app.model.shop.ShopFloOCCRequestBody
import com.qualaro.robin.kotlin.data.model.response.NewCheckoutFlowResponse
import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFloOCCResponse
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall

interface CartAndPdpRepository {

  companion object : ServiceFactory<CartAndPdpRepository>() {
    /**
     * Expects a Context at args[0] and a CartAndPdpApiCall at args[1]. A wrong type, a missing
     * index or any other failure is rethrown as a RuntimeException that carries only the original
     * message text.
     */
    override fun create(vararg args: Any): CartAndPdpRepository {
      try {
        val context = args[0] as? Context
          ?: throw IllegalArgumentException("args[0] must be a Context")
        val respsitory = args[1] as? CartAndPdpApiCall
          ?: throw IllegalArgumentException("args[1] must be a ClientRepository")
        return CartAndPdpRepositoryImpl(context, respsitory)
      } catch (e: Exception) {
        throw RuntimeException(e.message.toString())
      }
    }
  }

  fun postShopFlowOcc(shopFloOCCRequestBody: ShopFloOCCRequestBody): NetworkCall<ShopFloOCCResponse>

  fun proceedToCheckout2(newCheckoutFlowRequestBody: NewCheckoutFlowRequestBody): NetworkCall<NewCheckoutFlowResponse>
  fun initRazorpay(url: String, appId: String, razorpayRequestBody: RazorpayRequestBody): NetworkCall<RazorpayResponse>
}
