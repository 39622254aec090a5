/*
 * Binds a list of replayed live-video items into cards that show a thumbnail, a title, the start
 * time, an optional viewer count, the duration and a reservation label. Call updateData before the
 * adapter is used, because getItemCount reads the video list with !! and throws while it is still
 * null. When viewAllEnabled is true, the last card becomes a "view all" tile that starts the
 * collection activity. Taps on thumbnails go to the registered ItemClickListener. One aspect
 * ratio, read from the optional config JSON, applies to every card and is also passed to the
 * activity.
 */
package app.replay

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReplayLiveVideoBinding
import app.core.ShopifyUtils
import app.resources.StringRes
import app.translation.TranslationStore
import app.util2.LanguageManager
import com.bumptech.glide.request.RequestOptions
import com.qualaro.image.QualaroImageView
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenRewyndCollectionActivity
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.robin.kotlin.errorLogger
import com.qualaro.widget.CustomFrameLayoutAspectRatio
import org.json.JSONObject

/**
 * The title JSON is read only for its "name" key when the collection activity is launched.
 */
class ReplayWidgetAdapter(
    private val context: Context, private val title: JSONObject, private val viewAllEnabled: Boolean, private val showViewCount: Boolean
) : RecyclerView.Adapter<ReplayWidgetAdapter.ReplayWidgetViewHolder>() {

    private var listener: ItemClickListener? = null
    private var videos: List<DynamicObject>? = null
    private var placeholder = 0
    private var videoCount = 0
    /**
     * This default is used until updateData finds an "aspect_ratio" key in the config.
     */
    private var aspectRatio = 1.4f

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayWidgetViewHolder {
        LayoutInflater.from(parent.context)
        val binding = ReplayLiveVideoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReplayWidgetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReplayWidgetViewHolder, position: Int) {
        try {
            holder.aspectView.setAspectRatio(aspectRatio)
            holder.previewImage.loadUrl(videos!![position].getThumbnailImage(), RequestOptions(), true, aspectRatio)
            videoCount = videos!![position].videoCount


            // A null translation makes !! throw; the outer catch logs it, and the card is left
            // only partly bound.
            val translate = LanguageManager.translate(videos!![position].translatekey)!!

            // An empty translation falls back to the item's own live-video name.
            if (translate.isNotEmpty()) {
                holder.titleText.text = translate
            } else {
                holder.titleText.text = videos!![position].getLiveVideoName()
            }
            // This inner try keeps a failure while formatting the viewer count or date from
            // skipping the click, duration and view-all setup below.
            try {
                if (showViewCount) {
                    holder.viewerCountText.text = ShopifyUtils.formatViewerCount(videos!![position].getViewerCount().toLong())
                    holder.viewerCountText.visibility = View.VISIBLE
                } else {
                    holder.viewerCountText.visibility = View.GONE
                }
                holder.dateText.text = ShopifyUtils.formatStartTime(videos!![position].getStartTime(), context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.previewImage.setOnClickListener { dispatchItemClick(position, it) }
            videos?.get(position)?.let {
                // Despite its name, this value is the length of the replay, end minus start, and
                // formatDuration treats it as seconds.
                val startTime: Long = it.endTime.toLong() - it.startTime.toLong()
                val durationStr = formatDuration(startTime)
                holder.durationText.text = "$durationStr"
                val reservationText = if (it.reservationEnable) View.VISIBLE else View.GONE
                holder.cartHoldLabel.visibility = reservationText
            }
            //----------------- View All Data --------------------------------
            if (viewAllEnabled) {
                // This matches only the last item; with 5 items, position 4 shows the view-all
                // tile and hides the normal content.
                if (itemCount == position + 1) {
                    holder.viewAllLayout.visibility = View.VISIBLE
                    holder.viewAllText.text = LanguageManager.translateOr(TranslationStore.current(), context.getString(StringRes.view_all))
                    holder.contentLayout.visibility = View.GONE
                } else {
                    holder.viewAllLayout.visibility = View.GONE
                    holder.contentLayout.visibility = View.VISIBLE
                }
                // The listener is attached on every card, but its layout is visible only on the
                // last one.
                holder.viewAllLayout.setOnClickListener { launchCollectionActivity(position, it) }
            } else if (!viewAllEnabled) {
                holder.viewAllLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorLogger.logException(e, true)
        }
    }

    override fun getItemCount(): Int {
        return videos!!.size
    }

    class ReplayWidgetViewHolder(binding: ReplayLiveVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        val previewImage: QualaroImageView = binding.previewImage
        val titleText: CustomTextView = binding.replayTitleText
        val dateText: CustomTextView = binding.replayDateText
        val viewerCountText: CustomTextView = binding.viewerCountText
        val durationText: CustomTextView = binding.durationText
        val aspectView: CustomFrameLayoutAspectRatio = binding.ratioLayout
        val viewAllLayout: LinearLayout = binding.viewAllLayout
        val viewAllText: CustomTextView = binding.viewAllText
        val contentLayout: ConstraintLayout = binding.replayContentLayout
        val cartHoldLabel: CustomTextView = binding.cartHoldText

    }

    fun setItemClickListener(listner: ItemClickListener) {
        this.listener = listner
    }

    fun updateData(videoListData: List<DynamicObject>, jsonObject: JSONObject?, drawable: Int) {
        try {
            // A non-numeric ratio throws here before videos is assigned, so the catch leaves the
            // previous list (possibly null) in place.
            aspectRatio = if (jsonObject != null && jsonObject.has("aspect_ratio")) jsonObject.getString("aspect_ratio").toFloat() else 1.4f
            videos = videoListData
            placeholder = drawable
        } catch (e: Exception) {
            e.printStackTrace()
            errorLogger.logException(e, true)
        }
    }

    private fun dispatchItemClick(position: Int, v: View) {
        listener?.onItemClick(position)
    }

    private fun launchCollectionActivity(position: Int, view: View) {
        // Without a "name" key, the collection is opened with an empty title.
        val collectionTitle = if (title.has("name")) title.getString("name") else ""
        val intent = Intent(context, ZenbefenRewyndCollectionActivity::class.java).putExtra(
            "replayCategory",
            videos?.get(position)?.replayWidgetType
        ).putExtra(
            "collectionTitle", collectionTitle
        ).putExtra(
            "aspectRatio", aspectRatio.toString()
        ).putExtra(
            "isViewsCountEnabled", showViewCount
        )
        context.startActivity(intent)
    }

    /**
     * Splits seconds into whole hours, minutes and seconds; for example, 3725 gives 1 hour, 2
     * minutes and 5 seconds.
     */
    fun formatDuration(timeInSeconds: Long): Duration2 {
        val secondsInAnHour = 3600
        val secondsInAMinute = 60

        val hours = timeInSeconds / secondsInAnHour
        val remainingSecondsAfterHours = timeInSeconds % secondsInAnHour

        val minutes = remainingSecondsAfterHours / secondsInAMinute
        val seconds = remainingSecondsAfterHours % secondsInAMinute

        return Duration2(hours.toInt(), minutes.toInt(), seconds.toInt())
    }


    class Duration2(private val hours: Int, private val minutes: Int, private val seconds: Int) {

        /**
         * Seconds are shown only when hours and minutes are both zero: 45 gives "45s", 125 gives
         * "02m", and 3725 gives "1h : 02m".
         */
        override fun toString(): String {
            return when {
                hours == 0 && minutes == 0 -> String.format("%02ds", seconds)
                hours == 0 -> String.format("%02dm", minutes)
                else -> String.format("%dh : %02dm", hours, minutes)
            }
        }
    }
}
