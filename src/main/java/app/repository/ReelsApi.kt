/*
 * Declares paged loading of reels videos and a factory that builds a ReelsRepository from an
 * untyped argument array. The array's first element must be a ReelsApiCall, and callers reach the
 * factory through FACTORY.
 */
package app.repository

import app.core.NetworkCall
import factory.ServiceFactory
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall

interface  ReelsApi {
    fun loadReelsVideos(page: Int,cursor:String): NetworkCall<ReelsResponse>

    companion object {
        val FACTORY = ReelsApiFactory

    }

    object ReelsApiFactory : ServiceFactory<ReelsApi>() {
        override fun create(args: Array<Any?>): ReelsApi {
            try {
                val api = args[0]
                if (api !is ReelsApiCall) {
                    throw IllegalArgumentException("args[0] must be a ReelsApiCall")
                }
                return ReelsRepository(api)
            } catch (e: Exception) {
                // Any failure, including an empty args array, is rethrown as a RuntimeException
                // that carries only the message text.
                throw RuntimeException(e.message.toString())
            }
        }
    }
}
