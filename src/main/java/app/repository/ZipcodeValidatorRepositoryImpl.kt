/*
 * Implements ZipcodeValidatorRepository by returning a NetworkCall, built with its no-argument
 * constructor, whose executeOnBackground sends the ZipcodeCheckRequest to ZipcodeValidatorApi and
 * awaits the raw ResponseBody. Nothing runs until the caller executes that call.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.ZipcodeCheckRequest
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi
import okhttp3.ResponseBody

class ZipcodeValidatorRepositoryImpl (
    private val context: Context,
    private val zipcodeValidatorApi: ZipcodeValidatorApi

): ZipcodeValidatorRepository {
    override fun validateZipcode(zipcodeValidatorRequest: ZipcodeCheckRequest): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>() {
            override suspend fun executeOnBackground(): ResponseBody {
                return zipcodeValidatorApi.validateZipcode(zipcodeValidatorRequest).await()
            }
        }
    }
}
