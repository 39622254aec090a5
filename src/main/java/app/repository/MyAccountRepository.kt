/*
 * Declares account-level calls for orders and a QR code, plus a companion factory that builds
 * MyAccountRepositoryImpl from a Context and a MyAccountApi.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.QrCodeResponse
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import okhttp3.ResponseBody
import factory.ServiceFactory

interface MyAccountRepository {
    companion object MyAccountRepositoryFactory : ServiceFactory<MyAccountRepository>() {
        override fun create(vararg args: Any): MyAccountRepository {
            try {
                // A wrong type at either position throws IllegalArgumentException, which the catch
                // below rethrows as RuntimeException; a null message becomes the text "null".
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                val service = args[1].let { if (it is MyAccountApi) it else throw IllegalArgumentException("args[1] must be a MyAccountRepository") }
                return MyAccountRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    /**
     * Neither call takes parameters; the implementation reads the user and app identity itself.
     */
    fun getOrders(): NetworkCall<ResponseBody>
    fun getQrCode(): NetworkCall<QrCodeResponse>
}
