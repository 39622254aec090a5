/*
 * Declares order lookups by customer or by single order id, plus a companion factory that builds
 * OrdersRepositoryImpl from a Context and a MyOrdersApi.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.MyOrdersApi
import okhttp3.ResponseBody
import app.core.NetworkCall
import factory.ServiceFactory

interface MyOrdersRepository {
    companion object MyOrdersRepositoryFactory : ServiceFactory<MyOrdersRepository>() {
        override fun create(vararg args: Any): MyOrdersRepository {
            try {
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                val service = args[1].let { if (it is MyOrdersApi) it else throw IllegalArgumentException("args[1] must be a ReorderRepository") }
                // Both checked arguments go to the constructor, and any exception above is
                // rethrown as RuntimeException with only its message.
                return OrdersRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    /**
     * Both calls return the raw ResponseBody, leaving parsing to the caller; getOrders takes appId
     * and customerId as explicit parameters.
     */
    fun getOrders(appId : String , customerId : String) : NetworkCall<ResponseBody>
    fun getOrder(orderId : String) : NetworkCall<ResponseBody>

}
