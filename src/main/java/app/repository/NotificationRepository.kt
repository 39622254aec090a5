/*
 * Declares the notification repository, whose single call registers an app's first-open time. Its
 * companion factory builds NotificationRepositoryImpl from a Context at args[0] and a
 * NotificationApi at args[1].
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.NotificationResponse
import com.qualaro.robin.kotlin.data.network.NotificationApi

interface NotificationRepository{
  companion object : ServiceFactory<NotificationRepository>(){
    override fun create(vararg args: Any): NotificationRepository {
      try{
        val context = args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context")
        val respsitory = args[1] as? NotificationApi ?: throw IllegalArgumentException("args[1] must be a NotificationRepsitory")
        return NotificationRepositoryImpl(context, respsitory)
      }
      catch(e: Exception){
        // Wraps every failure, including the IllegalArgumentException thrown just above, in a
        // RuntimeException that keeps only the message.
        throw RuntimeException(e.message.toString())
      }
    }
  }

  fun registerFirstOpen(firstOpenTime: String, appId: String): NetworkCall<NotificationResponse>
}
