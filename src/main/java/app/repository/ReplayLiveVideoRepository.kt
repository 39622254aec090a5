/*
 * Declares lookups for a replayed live video and its related collection, plus a companion factory
 * that builds ReplayLiveVideoRepositoryImpl from a Context and a ReplayLiveVideoApi.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.network.ReplayLiveVideoApi
import app.model2.LiveVideoResponse
import livevideo.ReplayCollectionResponse
import factory.ServiceFactory

interface ReplayLiveVideoRepository {
    companion object ReplayLiveVideoRepositoryFactory : ServiceFactory<ReplayLiveVideoRepository>() {
        override fun create(vararg args: Any): ReplayLiveVideoRepository {
            try {
                val context = args[0].let { if (it is Context) it else throw IllegalArgumentException("args[0] must be a Context") }
                // Type checks are positional; any exception, including an index error when fewer
                // than two arguments arrive, is rethrown as RuntimeException with only its
                // message.
                val service = args[1].let { if (it is ReplayLiveVideoApi) it else throw IllegalArgumentException("args[1] must be a ReplayLiveVideoRepository") }
                return ReplayLiveVideoRepositoryImpl(context,service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getReplayLiveVideo(id : String): NetworkCall<LiveVideoResponse>
    /**
     * All three values are plain strings, including startTime.
     */
    fun getReplayCollection(category : String, startTime : String, videoId : String): NetworkCall<ReplayCollectionResponse>

}
