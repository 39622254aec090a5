/*
 * Implements LeafletApi2 by wrapping each LeafletApi request in an anonymous NetworkCall built
 * with Dispatchers.Default and Dispatchers.Main. Building a call sends nothing: the request is
 * made only when execute runs, and execute awaits the API result and returns it as a
 * LeafletResponse.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.LeafletRegisterRequestBody
import app.model.shop.LeafletUpdateRequestBody
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.LeafletResponse
import com.qualaro.robin.kotlin.data.network.LeafletApi
import kotlinx.coroutines.Dispatchers

class LeafletRepository(
    private val context: Context,
    private val leafletApi: LeafletApi
) :LeafletApi2 {

    override fun registerPriceTesting(
        leafletRegisterRequestBody: LeafletRegisterRequestBody
    ): NetworkCall<LeafletResponse> {
        return object : NetworkCall<LeafletResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): LeafletResponse {
                // Registration puts AppConstants.APP_ID ahead of the body, and the value is read
                // when execute runs.
                return  leafletApi.registerPriceTesting(
                    AppConstants.APP_ID,
                    leafletRegisterRequestBody
                ).await()
            }
        }
    }

    override fun updatePriceTesting(
        header: String,
        url: String,
        leafletUpdateRequestBody: LeafletUpdateRequestBody
    ): NetworkCall<LeafletResponse> {
        return object : NetworkCall<LeafletResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): LeafletResponse {
                // The update passes header and url through unchanged and adds no APP_ID, so
                // anything the request needs must come from the caller's arguments.
                return  leafletApi.updatePriceTesting(
                    header,url,leafletUpdateRequestBody
                ).await()
            }
        }
    }

}
