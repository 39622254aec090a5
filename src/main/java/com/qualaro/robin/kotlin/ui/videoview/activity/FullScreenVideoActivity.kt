/*
 * The player exists only between onStart and onStop. onStart builds it from the `url` extra, seeks
 * to the stored position and prepares it. onStop copies the position and play state into fields
 * before releasing it. onSaveInstanceState writes the live player's values if the player still
 * exists, else the fields, and onCreate reads them back, so a recreated activity resumes where it
 * was.
 */
package com.qualaro.robin.kotlin.ui.videoview.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.FullScreenVideoBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.qualaro.robin.kotlin.MyApplicationKt

/** Plays a video (extra `url`) full screen; the position survives a rotation. */
class FullScreenVideoActivity : AppCompatActivity() {

    private lateinit var binding: FullScreenVideoBinding
    private var player: ExoPlayer? = null
    private var position = 0L
    private var playWhenReady = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullScreenVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // Hides the status and navigation bars. In sticky immersive mode a swipe shows them
        // briefly without leaving full screen.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // On a fresh start the defaults apply: play from the beginning, and start at once.
        position = savedInstanceState?.getLong(KEY_POSITION) ?: 0L
        playWhenReady = savedInstanceState?.getBoolean(KEY_PLAYING) ?: true
    }

    override fun onStart() {
        super.onStart()
        val url = intent.getStringExtra("url")
        // Without a URL there is nothing to play, so the screen closes.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        try {
            player = ExoPlayer.Builder(this).build().also {
                binding.playerView.player = it
                it.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
                it.repeatMode = Player.REPEAT_MODE_OFF
                // Seeking before prepare makes playback start at the restored position.
                it.seekTo(position)
                it.playWhenReady = playWhenReady
                it.prepare()
            }
        } catch (e: Exception) {
            MyApplicationKt.logException(e, false)
        }
    }

    override fun onStop() {
        player?.let {
            position = it.currentPosition
            playWhenReady = it.playWhenReady
            it.release()
        }
        player = null
        binding.playerView.player = null
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Depending on the Android version, onSaveInstanceState can run before or after onStop.
        // Once the player is gone, it falls back to the fields that onStop filled.
        outState.putLong(KEY_POSITION, player?.currentPosition ?: position)
        outState.putBoolean(KEY_PLAYING, player?.playWhenReady ?: playWhenReady)
    }

    companion object {
        private const val KEY_POSITION = "position"
        private const val KEY_PLAYING = "playing"
    }
}
