/*
 * Bundles one banner's ExoPlayer, campaign id, url, playback flags and volume icon. Getters expose
 * the player and icon, and setters change the last-played flag and the stored volume.
 */
package app.videobanner

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer

data class VideoBanner(
	private val player: ExoPlayer,
	val context: Context,
	val campaignId: String,
	val url: String,
	val playWhenReady: Boolean,
	private var isLastPlayed: Boolean,
	private var volume: Float,
	private val volumeIcon: ImageView
) {
	fun getPlayer() = player

	fun getVolumeIcon() = volumeIcon

	fun isLastPlayed() = isLastPlayed

	fun setLastPlayed(_isLastPlayed: Boolean) {
		isLastPlayed = _isLastPlayed
	}

	/**
	 * Only the stored field changes here; the player's volume is not touched.
	 */
	fun setVolume(_volume: Float) {
		volume = _volume

	}
}
