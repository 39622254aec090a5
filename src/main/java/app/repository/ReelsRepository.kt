/*
 * Implements ReelsApi by wrapping the reels request in an anonymous NetworkCall run with
 * Dispatchers.Default and Dispatchers.Main.
 */
package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ReelsResponse
import com.qualaro.robin.kotlin.data.network.ReelsApiCall
import kotlinx.coroutines.Dispatchers

internal class ReelsRepository(private val reelsApiCall: ReelsApiCall): ReelsApi {

    override fun loadReelsVideos(
        page: Int,cursor: String
    ): NetworkCall<ReelsResponse> {
        return object : NetworkCall<ReelsResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReelsResponse {
                // APP_ID, page and cursor are all forwarded as given, so an empty cursor is sent
                // too, unlike in the review paging call.
                return  reelsApiCall.getReelsVideosAsync(
                    AppConstants.APP_ID,
                    page,cursor
                ).await()
            }
        }
    }

}
