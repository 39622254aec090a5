/*
 * Creates the video banner delegate, giving each view holder its own ExoPlayer that plays once
 * bound, pauses when detached and resumes when attached again. All holders share videoBannerList
 * and currentVolume, so the playback helpers can pause the other banners and carry the mute state.
 * A recycled holder drops its banners from the list and releases its player; its next bind builds
 * a fresh player and binder.
 */
package app.banner

import android.app.Activity
import android.content.Context
import app.binding.VideoBannerWidgetBinding
import app.display.DisplayItem
import app.home.widgets.BannerSliderItem
import app.videobanner.VideoBanner
import com.google.android.exoplayer2.ExoPlayer
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.util.concurrent.atomic.AtomicReference

/** The home page's video banner widget: each row plays its banner's video on its own player (see [VideoBannerBinder]). */
internal fun createVideoBannerDelegate(context: Context, activity: Activity?): AdapterDelegate<List<DisplayItem>> {
    val videoBannerList = ArrayList<VideoBanner?>()
    // Starts at 0f, so banners begin muted.
    val currentVolume = AtomicReference<Float?>(0f)
    return adapterDelegateViewBinding<BannerSliderItem, DisplayItem, VideoBannerWidgetBinding>(
        { layoutInflater, root -> VideoBannerWidgetBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is BannerSliderItem },
    ) {
        var player = ExoPlayer.Builder(context).build()
        var released = false
        var binder: VideoBannerBinder? = null
        // A released player cannot be reused, so a bind after recycling builds a new one and drops
        // the binder tied to the old player.
        bind { payloads ->
            if (released) {
                player = ExoPlayer.Builder(context).build()
                released = false
                binder = null
            }
            (binder ?: VideoBannerBinder(this, player, activity, currentVolume, videoBannerList, context).also { binder = it }).invoke(payloads)
            player.prepare()
            player.playWhenReady = true
        }
        onViewDetachedFromWindow { player.playWhenReady = false }
        // Playback resumes only when the player has media, so attaching a row whose player has
        // none starts nothing.
        onViewAttachedToWindow { if (player.mediaItemCount > 0) player.playWhenReady = true }
        onViewRecycled {
            // Banners are matched to this player by identity and removed before release, so
            // pauseOthers never touches a released player.
            videoBannerList.removeAll { it?.getPlayer() === player }
            player.release()
            released = true
        }
    }
}
