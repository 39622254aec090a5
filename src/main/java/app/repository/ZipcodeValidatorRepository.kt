/*
 * Declares zip code validation as a single NetworkCall that returns the raw ResponseBody. Its
 * companion ServiceFactory builds ZipcodeValidatorRepositoryImpl from a vararg list with a Context
 * at index 0 and a ZipcodeValidatorApi at index 1.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.ZipcodeCheckRequest
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi
import okhttp3.ResponseBody
import factory.ServiceFactory

interface ZipcodeValidatorRepository {
    companion object : ServiceFactory<ZipcodeValidatorRepository>() {
        override fun create(vararg args: Any): ZipcodeValidatorRepository {
            // A type mismatch at either index becomes an IllegalArgumentException, which is then
            // rethrown as a RuntimeException. Arguments beyond index 1 are ignored.
            try {
                val context = args[0] as? Context
                    ?: throw IllegalArgumentException("args[0] must be a Context")
                val zipcodeApi = args[1] as? ZipcodeValidatorApi
                    ?: throw IllegalArgumentException("args[1] must be a ZipcodeValidatorRepository")
                return ZipcodeValidatorRepositoryImpl(context, zipcodeApi)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun validateZipcode(zipcodeValidatorRequest: ZipcodeCheckRequest): NetworkCall<ResponseBody>

}
