/*
 * VideoBannerBinder is the bind function for a video banner view holder. Each call binds title,
 * padding, player surface, media item, aspect ratio and starting volume, then registers a
 * VideoBanner in the shared videoBannerList, adds a player listener, and sets the banner, mute and
 * replay click handlers. The fields boundListener, boundBanner and bannerAdded carry state from
 * one bind to the next, so a rebind replaces this holder's own list entry and listener instead of
 * adding more. currentVolume is shared with the player listener and the click handlers and holds
 * the volume last applied, 0 or 1.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.binding.VideoBannerWidgetBinding
import app.core.ShopifyUtils
import app.core.setVisible
import app.home.widgets.BannerSliderItem
import app.resources.R
import app.util2.DimensionUtils
import app.videobanner.VideoBanner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.model.AppConfig
import com.qualaro.model.DynamicObject
import java.util.concurrent.atomic.AtomicReference

/**
 * Binds a video banner item to its view holder.
 */
internal class VideoBannerBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<BannerSliderItem, VideoBannerWidgetBinding>,
    private val player: ExoPlayer,
    private val activity: Activity?,
    private val currentVolume: AtomicReference<Float?>,
    private val videoBannerList: ArrayList<VideoBanner?>,
    private val context: Context,
) : (List<Any>) -> Unit {

    /**
     * Listener this binder added to player at its last bind; the next bind removes it before
     * adding a fresh one.
     */
    private var boundListener: Player.Listener? = null
    /**
     * Entry this binder last added to videoBannerList; it can be null, because a null banner is
     * still added when the widget has no campaignId.
     */
    private var boundBanner: VideoBanner? = null
    /**
     * Tells apart "nothing added yet" from "a null banner was added", which boundBanner alone
     * cannot show.
     */
    private var bannerAdded = false

    /**
     * payloads are ignored, so every call does a full bind.
     */
    override fun invoke(payloads: List<Any>) {
        holder.item.homeWidget?.also { widget ->
            if (widget.isShow) {
                holder.binding.titleWidget.bindTitle(
                    widget.title,
                    widget.addOnConfig,
                    widget.isShowTitle,
                )
                // The "padding" value is read in dp and converted to px, for example a padding of
                // 8 becomes dpToPx(8); without the key it is 0.
                val padding = if (widget.addOnConfig.has("padding")) {
                    ShopifyUtils.dpToPx(widget.addOnConfig.getInt("padding"))
                } else {
                    0
                }
                // Root padding and layout params change only when the key is present, and the
                // root's bottom padding is always 0; the bottom gap is put under the video at a
                // later step instead.
                if (widget.addOnConfig.has("showTopBottomPadding")) {
                    if (widget.addOnConfig.getBoolean("showTopBottomPadding")) {
                        holder.binding.root.setPadding(padding, padding, padding, 0)
                    } else {
                        holder.binding.root.setPadding(padding, 0, padding, 0)
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    holder.binding.root.layoutParams = layoutParams
                }
                val campaignId = widget.campaignId
                val dynamicObject = holder.item.dynamicObject
                // The starting volume comes from the global AppConfig on every bind, so a mute
                // toggled by the user is reset here; currentVolume reads it back further down.
                if (AppConfig.playAudioVideoBannerWidget) {
                    player.volume = 1f
                    holder.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                } else {
                    player.volume = 0f
                    holder.binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                }
                holder.binding.videoPlayer.player = player
                holder.binding.videoPlayer.useController = false
                // REPEAT_MODE_ALL makes the playlist loop without end.
                player.repeatMode = Player.REPEAT_MODE_ALL
                // create a media item.
                val mediaItems = mutableListOf<MediaItem>()
                // A media item is added only for a non-null URL; otherwise setMediaItems gets an
                // empty list and the player has nothing to play.
                val videoUrl = dynamicObject.getVideoUrl()
                if (videoUrl != null) {
                    val mediaItem = MediaItem.fromUri(dynamicObject.videoUrl)
                    mediaItems.add(mediaItem)
                }
                player.setMediaItems(mediaItems)
                DimensionUtils.applyAspectRatio(activity, holder.binding.videoPlayer, dynamicObject.aspectRatio.toFloat())
                holder.binding.videoPlayer.setPadding(0, 0, 0, padding)
                // The cast holds because this view's player was just set to player.
                currentVolume.set((holder.binding.videoPlayer.player as ExoPlayer).volume)
                // A VideoBanner is built only when campaignId is non-null; otherwise videoBanner
                // is null and that null is what goes into the list.
                val videoBanner = campaignId?.let {
                    VideoBanner(
                        player,
                        context,
                        campaignId,
                        dynamicObject.getVideoUrl(),
                        (holder.binding.videoPlayer.player as ExoPlayer).playWhenReady,
                        false,
                        0f,
                        holder.binding.muteImage,
                    )
                }
                // ArrayList.remove drops the first element equal to boundBanner; the first bind
                // skips this because bannerAdded is still false.
                if (bannerAdded) videoBannerList.remove(boundBanner)
                videoBannerList.add(videoBanner)
                boundBanner = videoBanner
                bannerAdded = true
                // Removing the earlier listener keeps the shared player from building up one
                // listener per rebind.
                boundListener?.let { player.removeListener(it) }
                val playerListener = VideoBannerPlayerListener(
                    holder,
                    currentVolume,
                    videoBannerList,
                    dynamicObject,
                )
                boundListener = playerListener
                (holder.binding.videoPlayer.player as ExoPlayer).addListener(playerListener)
                // A tap anywhere on the root goes through onBannerClick, which stops this video
                // before the widget is opened.
                holder.binding.root.setOnClickListener {
                    onBannerClick(
                        holder,
                        videoBannerList,
                        activity,
                        dynamicObject,
                        context,
                        it,
                    )
                }
                holder.binding.muteImage.setOnClickListener {
                    onMuteClick(currentVolume, holder, videoBannerList, it)
                }
                holder.binding.refreshImage.setOnClickListener {
                    onReplayClick(holder, videoBannerList, currentVolume, it)
                }
                dynamicObject.overlayString?.also {
                    loadOverlay(
                        dynamicObject.jsonObject,
                        holder.binding.webViewBanner,
                        dynamicObject.overlayString,
                    )
                }
                holder.itemView.setVisible(true)
            } else {
                holder.itemView.setVisible(false)
            }
            // Button visibility is set even when the widget is hidden, and each button shows by
            // default when its key is missing.
            holder.binding.muteImage.isVisible =
                (widget.addOnConfig.optBoolean("showMuteButton", true))
            holder.binding.refreshImage.isVisible =
                (widget.addOnConfig.optBoolean("showReplayButton", true))
        }
    }

    /**
     * Stops this player, passes it with the list to pauseOthers, and opens the widget only when
     * both activity and homeWidget are non-null.
     */
    private fun onBannerClick(
        holder: AdapterDelegateViewBindingViewHolder<BannerSliderItem, VideoBannerWidgetBinding>,
        videoBannerList: java.util.ArrayList<VideoBanner?>,
        activity: Activity?,
        dynamicObject: DynamicObject,
        context: Context,
        view: View,
    ) {
        (holder.binding.videoPlayer.player as ExoPlayer).playWhenReady = false
        pauseOthers(videoBannerList, (holder.binding.videoPlayer.player as ExoPlayer))
        activity?.also { currentActivity ->
            holder.item.homeWidget?.also {
                ShopifyUtils.openWidget(dynamicObject, context, it, currentActivity, "Banner", true)
            }
        }
    }

    /**
     * Toggles sound: a stored volume of exactly 0f turns into 1f with the volume-up icon, and any
     * other value, null included, turns into 0f. The value stored is read back from the player,
     * and notifyVolume gets it with null counted as 0.
     */
    private fun onMuteClick(
        currentVolume: AtomicReference<Float?>,
        holder: AdapterDelegateViewBindingViewHolder<BannerSliderItem, VideoBannerWidgetBinding>,
        videoBannerList: java.util.ArrayList<VideoBanner?>,
        view: View,
    ) {
        currentVolume.set(
            if (currentVolume.get() == 0f) {
                holder.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                (holder.binding.videoPlayer.player as ExoPlayer).volume = 1f
                (holder.binding.videoPlayer.player as ExoPlayer).volume
            } else {
                holder.binding.muteImage.setImageResource(R.drawable.ic_volume_off_grey_24dp)
                (holder.binding.videoPlayer.player as ExoPlayer).volume = 0f
                (holder.binding.videoPlayer.player as ExoPlayer).volume
            },
        )
        notifyVolume(
            videoBannerList,
            (holder.binding.videoPlayer.player as ExoPlayer),
            currentVolume.get() ?: 0f,
        )
    }

    private fun onReplayClick(
        holder: AdapterDelegateViewBindingViewHolder<BannerSliderItem, VideoBannerWidgetBinding>,
        videoBannerList: java.util.ArrayList<VideoBanner?>,
        currentVolume: AtomicReference<Float?>,
        view: View,
    ) {
        // as? gives null when the view's player is missing or not an ExoPlayer, and then the tap
        // does nothing.
        val holderPlayer = holder.binding.videoPlayer.player as? ExoPlayer
        if (holderPlayer != null) {
            // The current volume is applied first, with null counted as 0.
            applyVolume(videoBannerList, holderPlayer, currentVolume.get() ?: 0f)

            // Unmute volume on replay of video
            if (AppConfig.playAudioVideoBannerWidget) {
                // Only when audio is enabled in AppConfig and the stored volume is 0 does a replay
                // unmute to 1, store that value and notify the list; otherwise the volume stays as
                // it was.
                if (currentVolume.get() == 0f) {
                    holder.binding.muteImage.setImageResource(R.drawable.ic_volume_up_grey_24dp)
                    holderPlayer.volume = 1f
                    currentVolume.set(holderPlayer.volume)
                    notifyVolume(videoBannerList, holderPlayer, currentVolume.get() ?: 0f)
                }
            }
        }
    }
}
