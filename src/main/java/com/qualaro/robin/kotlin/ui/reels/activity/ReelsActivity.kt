/*
 * Sets up the reels screen: inflates the layout, puts up the toolbar with the `title` extra or the
 * default reels title, and adds ReelsFragment to the container.
 */
package com.qualaro.robin.kotlin.ui.reels.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ReelsActivityBinding
import app.resources.R
import com.qualaro.robin.activity.ScreenHelper
import com.qualaro.robin.kotlin.ui.reels.fragment.ReelsFragment

/** The store's shoppable video reels (navigation page "reels"): a toolbar and [ReelsFragment]. */
class ReelsActivity : AppCompatActivity() {

    lateinit var binding: ReelsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReelsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ScreenHelper.setupToolbar(this, binding.toolbar, binding.titleText, intent.getStringExtra("title") ?: getString(R.string.reels_title), false)
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and replacing it again would put in a new fragment with an empty reel list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.reelsFragmentContainer.id, ReelsFragment()).commit()
        }
    }
}
