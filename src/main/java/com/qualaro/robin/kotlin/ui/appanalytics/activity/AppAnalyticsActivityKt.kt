package com.qualaro.robin.kotlin.ui.appanalytics.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.AppAnalyticsActivityBinding
import app.resources.ResourceIds
import com.qualaro.robin.R
import com.qualaro.robin.kotlin.ui.appanalytics.fragment.AppAnalyticsFragment

/**
 * Preview app: the merchant's analytics dashboard of a client store (opened from the client profile's "App analytics"),
 * the toolbar over [AppAnalyticsFragment]. Extra `APP_ID`: the client store's app id.
 */
class AppAnalyticsActivityKt : AppCompatActivity() {

    private lateinit var binding: AppAnalyticsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppAnalyticsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textViewToolbarTitle.text = getString(R.string.client_profile_app_analytics)
        binding.toolbar.setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.frAppAnalytics, AppAnalyticsFragment.newInstance(intent.getStringExtra("APP_ID").orEmpty()))
                .commit()
        }
    }
}
