/*
 * Provides only a companion factory for MyAddressRepository; the interface itself declares no
 * operations.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.MyAddressApi
import factory.ServiceFactory

interface MyAddressRepository {
    companion object MyAddressRepositoryFactory : ServiceFactory<MyAddressRepository>() {
        override fun create(vararg args: Any): MyAddressRepository {
            try {
                // args[0] must be a Context and args[1] a MyAddressApi; failures, including too
                // few arguments, are rethrown as RuntimeException with the original message.
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                val service = args[1].let { if (it is MyAddressApi) it else throw IllegalArgumentException("args[1] must be a MyAddressRepository") }
                return MyAddressRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
