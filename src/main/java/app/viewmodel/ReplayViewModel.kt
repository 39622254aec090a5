/*
 * Serves a replay screen by fetching replay collections and a single replay video, and by placing
 * a preview view over a time bar. Before handing on the fetched video, it rewrites the campaign id
 * for reservation-enabled videos and raises variant stock counts. Both fetches check connectivity
 * first. Both also catch exceptions thrown while the request is being started and pass them to
 * errorBlock. The status LiveData is exposed here but never written.
 */
package app.viewmodel

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.DisplayUtils
import app.model2.LiveVideoResponse
import livevideo.ReplayCollectionResponse
import app.repository.ReplayLiveVideoRepository
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.networkState

class ReplayViewModel(private val repository: ReplayLiveVideoRepository) : ViewModel() {
    private var status = MutableLiveData<String>()
    fun getStatus(): MutableLiveData<String> {
        return status
    }

    /**
     * Forwards errorBlock to execute unchanged, so request failures and offline or setup errors
     * all reach the same handler.
     */
    fun fetchReplayCollection(category: String, startTime: String, videoId: String, onReplayCollectionSuccess: (ReplayCollectionResponse) -> Unit, errorBlock: (Throwable) -> Unit) {
        try {
            if (networkState.isConnected()) {
                repository.getReplayCollection(category, startTime, videoId)
                        .execute(errorBlock, {
                            onReplayCollectionSuccess(it)
                        })
            } else {
                errorBlock(Throwable("NO INTERNET CONNECTION"))
            }
        } catch (e: Exception) {
            errorBlock(e)
            e.printStackTrace()
        }
    }

    /**
     * Mutates the fetched response in place before passing it on. When offline, neither
     * onReplayLiveVideoSuccess nor errorBlock is called.
     */
    fun fetchReplayLiveVideo(videoId: String, onReplayLiveVideoSuccess: (LiveVideoResponse) -> Unit, errorBlock: (Throwable) -> Unit) {
        try {
            if (networkState.isConnected()) {
                repository.getReplayLiveVideo(videoId).execute(errorBlock, {
                    it.apply {
                        // Only the first substring is affected by name, but replace swaps every
                        // occurrence of the non-reservation campaign token for the reservation
                        // one.
                        if (reservationEnable) {
                            campaignId = campaignId.replace("zenbefen_mobile_rewynd_video", "zenbefen_mobile_reservation_rewynd_video")
                        }
                        // Variants without inventory tracking, or Shopify variants that may be oversold,
                        // get the maximum cart quantity
                        products?.forEach { product ->
                            product!!.variants!!.forEach { variant ->
                                if (variant!!.inventoryManagement != null) {
                                    if (variant.inventoryManagement.equals("shopify") && variant.inventoryPolicy.equals("continue")) {
                                        // Worked example: a "shopify" variant with policy
                                        // "continue" and quantity 0 or -2 becomes
                                        // MAX_CART_QUANTITY, quantity 3 stays 3, and any other
                                        // policy keeps its count.
                                        if (variant.inventoryQuantity!! <= 0) {
                                            variant.inventoryQuantity = AppConstants.MAX_CART_QUANTITY
                                        }
                                    }
                                } else {
                                    variant.inventoryQuantity = AppConstants.MAX_CART_QUANTITY
                                }
                            }
                        }
                    }
                    onReplayLiveVideoSuccess(it)
                })
            }

        } catch (e: Exception) {
            errorBlock(e)
            e.printStackTrace()
        }
    }

    /**
     * Returns the left coordinate for a preview view centred over the current playback point on
     * the time bar, clamped so the view stays inside its parent.
     */
    fun computePreviewX(view: View, exoPlayer: DefaultTimeBar, progress: Int, max: Int): Int {
        // Returning early keeps the progress/max division from running with a zero divisor.
        if (max == 0) {
            return 0
        }
        val parent: ViewGroup = view.parent as ViewGroup
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var x: Int = view.left
        val maxX: Int = parent.width - parent.paddingRight - layoutParams.rightMargin

        // Insets both ends of the bar by half of a 16-unit scaled size, so progress maps onto the
        // usable track between the insets.
        val offset = DisplayUtils.getcurrentValueOfSDPDP(16) / 2
        val minX: Float = exoPlayer.left.toFloat() + offset
        val maxXLimit: Float = exoPlayer.right.toFloat() - offset
        val per = progress.toFloat() / max
        val seekBarWidth = maxXLimit - minX
        val currentXLengthPlayed = seekBarWidth * per
        // left edge of the view when centered over the current progress point
        val value = (minX + currentXLengthPlayed) - (view.width / 2f)
        val maxValueX = value + view.width
        // Worked example: minX 20, maxXLimit 220, progress 50 of 100, and view width 60 give value
        // 90. With view.left 10 and maxX 300, x becomes 90. If value plus width passed maxX, x
        // would be maxX minus 60. If value were below view.left, x would stay at view.left.
        if (value >= x && maxValueX <= maxX) {
            x = value.toInt()
        } else if (value >= x) {
            x = maxX - view.width
        }
        return x
    }
}
