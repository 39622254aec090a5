package com.qualaro.robin.kotlin.ui.clientprofile.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.binding.ClientProfileFragmentBinding
import app.localdb.Preferences2
import com.bumptech.glide.Glide
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.ui.appanalytics.activity.AppAnalyticsActivityKt
import com.qualaro.robin.kotlin.ui.preview.activity.PreviewActivityKt
import com.qualaro.robin.kotlin.ui.pushnotification.activity.PushNotificationActivityKt
import prefs.PreferenceManager2

/**
 * Preview app: the chosen client store (saved by ClientViewModel.logClientInfo under "APP ID", "APP NAME", ...)
 * with "Open app" (starts the store with that app id, the launcher screen then skips the preview), the client's
 * Play Store page, the store's analytics dashboard ([AppAnalyticsActivityKt]) and log-out (forgets the client, back
 * to [PreviewActivityKt]). Extra `APP_ID` (optional).
 */
class ClientProfileActivityKt : AppCompatActivity() {

    private lateinit var binding: ClientProfileFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ClientProfileFragmentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        showClient()
        binding.llClientProfileOpenApp.setOnClickListener { openApp() }
        binding.imgClientLogOut.setOnClickListener { logOut() }
        binding.llClientProfilePushNotification.setOnClickListener { startActivity(Intent(this, PushNotificationActivityKt::class.java)) }
        binding.llClientProfileAppAnalytics.setOnClickListener {
            startActivity(Intent(this, AppAnalyticsActivityKt::class.java).putExtra("APP_ID", appId()))
        }
        binding.imgPlayStore.setOnClickListener {
            val link = pref("PLAY STORE LINK")
            if (link.isNotEmpty()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun appId(): String =
        intent.getStringExtra("APP_ID").orEmpty().ifEmpty { pref("APP ID") }.ifEmpty { Preferences2.fetchValue("APP_ID", "") }

    private fun pref(key: String): String = PreferenceManager2.get(key, "")?.toString().orEmpty()

    private fun showClient() {
        show(binding.tvClientProfileAppName, pref("APP NAME"))
        show(binding.tvClientProfileAppId, appId())
        show(binding.tvClientProfileLiveAndSneakPeekId, "")
        show(binding.tvClientProfileName, pref("CUSTOMER NAME"))
        show(binding.tvClientProfileEmail, pref("EMAIL"))
        show(binding.tvClientProfileWebsite, pref("WEBSITE"))
        show(binding.tvClientProfileDesc, pref("DESC"))
        val logo = pref("LOGO")
        if (logo.isNotEmpty()) Glide.with(this).load(logo).into(binding.imgClientProfileStoreLogo)
        binding.imgPlayStore.visibility = if (pref("PLAY STORE LINK").isEmpty()) View.GONE else View.VISIBLE
        // live stream is an admin screen this app does not carry; the push tool shows unless hidden for the client
        binding.llClientProfileLiveStream.visibility = View.GONE
        if (PreferenceManager2.get("HIDE PUSH NOTIFICATION TAB", false) == true) binding.llLiveAndPushNotification.visibility = View.GONE
    }

    private fun show(view: TextView, text: String) {
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Starts the store of this client: the launcher screen loads it without showing the preview again. */
    private fun openApp() {
        val appId = appId()
        if (appId.isEmpty()) return
        AppConstants.APP_ID = appId
        Preferences2.putString("APP_ID", appId)
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: return
        launch.putExtra("preview", false)
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(launch)
        finish()
    }

    private fun logOut() {
        for (key in CLIENT_KEYS) PreferenceManager2.remove(key)
        Preferences2.putString("APP_ID", "")
        startActivity(Intent(this, PreviewActivityKt::class.java))
        finish()
    }

    companion object {
        private val CLIENT_KEYS = listOf(
            "APP ID", "APP NAME", "CODE", "CUSTOMER NAME", "DESC", "EMAIL", "LOGO", "APCP_ID", "WEBSITE",
            "PLAY STORE LINK", "ALWAYS AUTHENTICATE ADMIN LOGIN", "HIDE PUSH NOTIFICATION TAB"
        )
    }
}
