/*
 * Declares the live-video data source and a factory that builds its implementation from an untyped
 * argument list, which needs a Context first and then a LiveVideoApi.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model2.LiveVideoResponse
import com.qualaro.robin.kotlin.data.network.LiveVideoApi

interface LiveVideoRepository {
    fun getLiveVideoData(): NetworkCall<LiveVideoResponse>


    companion object LiveVideoRepositoryFactory : ServiceFactory<LiveVideoRepository>() {
        override fun create(vararg args: Any): LiveVideoRepository {
            return try {
                LiveVideoRepositoryImpl(
                    args[0] as? Context ?: throw IllegalArgumentException("args[0] must be a Context"),
                    args[1] as? LiveVideoApi ?: throw IllegalArgumentException("args[1] must be a LiveVideoRepository"),
                )
            } catch (e: Exception) {
                // Wrong types and too few arguments both end up here as a RuntimeException that
                // keeps only the message text, and that text reads "null" when the cause had no
                // message.
                throw RuntimeException(e.message.toString())
            }
        }
    }

}
