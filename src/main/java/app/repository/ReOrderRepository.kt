/*
 * Declares reorder operations, plus a companion factory that checks for a Context and a ReOrderApi
 * and then builds ReOrderRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.network.ReOrderApi
import okhttp3.ResponseBody
import org.json.JSONObject
import factory.ServiceFactory

interface ReOrderRepository {
    companion object ReOrderRepositoryFactory : ServiceFactory<ReOrderRepository>() {
        override fun create(vararg args: Any): ReOrderRepository {
            try {
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                // args[0] is still type-checked, so a non-Context fails here, but only the
                // ReOrderApi is passed to the constructor.
                val service = args[1].let { if (it is ReOrderApi) it else throw IllegalArgumentException("args[1] must be a ReorderRepository") }
                return ReOrderRepositoryImpl(service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getReOrderList(orderId: String): NetworkCall<ResponseBody>

    /**
     * Takes a full url and a JSONObject payload, and returns an unparsed ResponseBody.
     */
    fun getAvailableProduct(url: String, obj: JSONObject): NetworkCall<ResponseBody>
}
