/*
 * Declares the client preview operations, which mix remote lookups returning LiveData with local
 * history reads and writes. It also provides a ServiceFactory that assembles PreviewRepositoryImpl
 * from three positional arguments.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.AppClient as Client
import com.qualaro.robin.kotlin.data.network.PreviewApi

interface PreviewRepository {

    fun clientList(query: String): NetworkCall<LiveData<List<Client>>>

    fun insertClient(client: Client) : NetworkCall<Unit>

    fun getClientHistory(): NetworkCall<List<Client>>

    fun getQrCodeApp(appId:String): NetworkCall<LiveData<List<Client>>>

    companion object{
        val factory = PreviewRepositoryFactory
    }

    object PreviewRepositoryFactory : ServiceFactory<PreviewRepository>(){
        override fun create(vararg args: Any?): PreviewRepository {
            try{
                // Expected order is Context, PreviewApi, Client.Dao. Each index is type-checked
                // before its cast, so the casts below cannot fail, and any mismatch or missing
                // argument surfaces as a RuntimeException with the original message.
                if(args[0] !is Context) throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context

                if(args[1] !is PreviewApi) throw IllegalArgumentException("args[1] must be a ClientRepository")
                val api = args[1] as PreviewApi

                if(args[2] !is Client.Dao) throw IllegalArgumentException("args[2] must be a Client.Dao")
                val clientDao = args[2] as Client.Dao

                return PreviewRepositoryImpl(context,api,clientDao)

            }catch (e: Exception){
                throw RuntimeException(e.message.toString())
            }

        }

    }
}
