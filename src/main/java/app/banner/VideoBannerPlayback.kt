package app.banner

import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.api.Screen
import app.binding.VideoBannerWidgetBinding
import app.core.ApiErrorTracker
import app.home.widgets.BannerSliderItem
import app.resources.R
import app.util2.DimensionUtils
import app.videobanner.VideoBanner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.model.DynamicObject
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

// Playback of the home page's video banners: only one banner plays at a time, and the mute state is shared.

/** Pauses every banner but the one playing on [player]. */
internal fun pauseOthers(videoBannerList: List<VideoBanner?>, player: ExoPlayer) {
    videoBannerList.filterNotNull().forEach {
        if (it.getPlayer() !== player) {
            it.getPlayer().playWhenReady = false
            it.setLastPlayed(false)
        } else {
            it.setLastPlayed(true)
        }
    }
}

/** Records [volume] on the banner of [player] and shows it on that banner's mute icon. */
internal fun notifyVolume(videoBannerList: List<VideoBanner?>, player: ExoPlayer, volume: Float) {
    videoBannerList.filterNotNull().filter { it.getPlayer() === player }.forEach {
        it.setVolume(volume)
        it.getVolumeIcon().setImageResource(
            if (volume == 0f) R.drawable.ic_volume_off_grey_24dp else R.drawable.ic_volume_up_grey_24dp,
        )
    }
}

/** Replays the banner of [player] from the start at [volume], pausing the others. */
internal fun applyVolume(videoBannerList: List<VideoBanner?>, player: ExoPlayer, volume: Float) {
    player.seekTo(0)
    player.volume = volume
    player.playWhenReady = true
    pauseOthers(videoBannerList, player)
    notifyVolume(videoBannerList, player, volume)
}

/** Shows the banner's overlay text on [webView], laid into the banner's overlay_template. */
internal fun loadOverlay(bannerJson: JSONObject?, webView: WebView, overlayStrings: JSONArray?) {
    if (overlayStrings == null || overlayStrings.length() == 0) {
        webView.visibility = View.GONE
        return
    }
    val text = (0 until overlayStrings.length()).joinToString("<br/>") { overlayStrings.optString(it) }
    webView.visibility = View.VISIBLE
    webView.setBackgroundColor(Color.TRANSPARENT)
    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    val html = DimensionUtils.buildOverlayHtml(text, bannerJson?.optString("overlay_template", "") ?: "")
    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}

/**
 * Follows a banner's player: when it starts playing the other banners pause and the mute icon shows the
 * player's volume; a playback failure is reported.
 */
internal class VideoBannerPlayerListener(
    private val holder: AdapterDelegateViewBindingViewHolder<BannerSliderItem, VideoBannerWidgetBinding>,
    private val currentVolume: AtomicReference<Float?>,
    private val videoBannerList: ArrayList<VideoBanner?>,
    private val dynamicObject: DynamicObject,
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val player = holder.binding.videoPlayer.player as? ExoPlayer ?: return
        if (isPlaying) {
            pauseOthers(videoBannerList, player)
            currentVolume.set(player.volume)
            notifyVolume(videoBannerList, player, player.volume)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        ApiErrorTracker.logErrorMessage(
            Screen.HOME.key,
            "videoBannerFailure",
            (error.message ?: error.errorCodeName) + " " + dynamicObject.getVideoUrl(),
        )
    }
}
