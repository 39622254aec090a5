/*
 * Implements replay lookups by wrapping ReplayLiveVideoApi calls in NetworkCall objects whose
 * fetch suspends on await. Both calls add AppConstants.APP_ID themselves, so callers pass only
 * video- or collection-specific values.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.ReplayLiveVideoApi
import app.model2.LiveVideoResponse
import livevideo.ReplayCollectionResponse
import kotlinx.coroutines.Dispatchers

class ReplayLiveVideoRepositoryImpl(
    private val context: Context,
    private val replayLiveVideoAPI: ReplayLiveVideoApi
) : ReplayLiveVideoRepository {
    override fun getReplayLiveVideo(id: String): NetworkCall<LiveVideoResponse> {
        return object : NetworkCall<LiveVideoResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): LiveVideoResponse {
                // The video id comes before the app id in this request.
                return replayLiveVideoAPI.getReplayLiveVideoAsync(
                    id, AppConstants.APP_ID
                ).await()
            }
        }
    }

    override fun getReplayCollection(
        category: String,
        startTime: String,
        videoId: String
    ): NetworkCall<ReplayCollectionResponse> {
        return object : NetworkCall<ReplayCollectionResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): ReplayCollectionResponse {
                return replayLiveVideoAPI.getReplayCollectionAsync(
                    category, AppConstants.APP_ID, "20", startTime, videoId
                ).await()
            }
        }
    }
}
