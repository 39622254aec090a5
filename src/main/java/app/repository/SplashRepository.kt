/*
 * Declares the splash-screen repository, with a single login call that returns a raw ResponseBody
 * and a companion factory that needs three arguments.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.LoginRequestBody
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.data.network.SplashApi
import okhttp3.ResponseBody

interface SplashRepository {

    companion object : ServiceFactory<SplashRepository>(){
        /**
         * Expects a Context at args[0], a SplashApi at args[1] and an AppClient.Dao at args[2].
         * With fewer than three arguments, the index error is caught and rethrown as a
         * RuntimeException with its message only.
         */
        override fun create(vararg args: Any): SplashRepository {
            try{
                val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
                val respsitory = args[1] as? SplashApi ?: throw IllegalArgumentException("args[1] must be a SplashRepository")
                val dao = args[2] as? AppClient.Dao ?: throw IllegalArgumentException("args[2] must be a Client.Dao")
                return SplashRepositoryImpl(context, respsitory, dao)
            }
            catch(e: Exception){
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun login(loginRequestBody: LoginRequestBody): NetworkCall<ResponseBody>

}
