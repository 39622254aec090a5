/*
 * Implements the cart and checkout contract by wrapping each CartAndPdpApiCall request in an
 * anonymous NetworkCall whose performRequest awaits the API's result. Building the object does not
 * contact the server. The request runs only when performRequest is invoked, and it uses the body
 * captured when the method was called.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.NewCheckoutFlowRequestBody
import app.model.shop.RazorpayRequestBody
import app.model.shop.ShopFloOCCRequestBody
import com.qualaro.robin.kotlin.data.model.response.NewCheckoutFlowResponse
import com.qualaro.robin.kotlin.data.model.response.RazorpayResponse
import com.qualaro.robin.kotlin.data.model.response.ShopFloOCCResponse
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall
import kotlinx.coroutines.Dispatchers

internal class CartAndPdpRepositoryImpl(
    context: Context,
    private val cartAndPdpApiCall: CartAndPdpApiCall
) : CartAndPdpRepository {

    override fun postShopFlowOcc(shopFloOCCRequestBody: ShopFloOCCRequestBody): NetworkCall<ShopFloOCCResponse> {
        // Passes the IO and Main dispatchers explicitly, unlike the other two methods in this
        // class.
        return object : NetworkCall<ShopFloOCCResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun performRequest(): ShopFloOCCResponse =

                cartAndPdpApiCall.postShopFlowOCCAsync(shopFloOCCRequestBody).await()

        }
    }

    override fun proceedToCheckout2(newCheckoutFlowRequestBody: NewCheckoutFlowRequestBody): NetworkCall<NewCheckoutFlowResponse> {
        // No dispatchers are passed here, so whatever defaults NetworkCall declares apply to this
        // call.
        return object : NetworkCall<NewCheckoutFlowResponse>() {
            override suspend fun performRequest(): NewCheckoutFlowResponse =

                cartAndPdpApiCall.proceedToCheckout(newCheckoutFlowRequestBody).await()

        }
    }

    override fun initRazorpay(url: String, appId: String, razorpayRequestBody: RazorpayRequestBody): NetworkCall<RazorpayResponse> {
        return object : NetworkCall<RazorpayResponse>() {
            override suspend fun performRequest(): RazorpayResponse =
                cartAndPdpApiCall.initRazorpayAsync(url, appId, razorpayRequestBody).await()

        }
    }

}
