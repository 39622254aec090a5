/*
 * Sends a push in two steps. send validates the form, shows the progress overlay and asks the view
 * model for permission to push; only a reply with status "success" moves on to post, which builds
 * and registers the notification. Every failure, and the final reply, goes through done, which
 * hides the overlay, re-enables the button and shows any message.
 */
package com.qualaro.robin.kotlin.ui.pushnotification.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.PushNotificationBinding
import app.model.shop.PushNotification
import com.qualaro.robin.R
import app.viewmodel.ResponseCallback
import app.viewmodel.StoreViewModel
import com.qualaro.robin.kotlin.data.model.response.AuthResponse
import factory.StoreViewModelFactory
import prefs.PreferenceManager2

/**
 * Preview app: the push-notification tool of the chosen client store (opened from its profile). Send checks the
 * title, message and platforms ([StoreViewModel.validatePushInput]), asks whether this app may send pushes
 * ([StoreViewModel.sendInAppPush]) and then sends the push to the client's users
 * ([StoreViewModel.registerPushNotification]); a link given is where a tap on the push opens.
 */
class PushNotificationActivityKt : AppCompatActivity() {

    private lateinit var binding: PushNotificationBinding

    /**
     * The view model is created on first use, in send, and the provider keeps it for this
     * activity.
     */
    private val storeViewModel: StoreViewModel by lazy {
        ViewModelProvider(this, StoreViewModelFactory(this))[StoreViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PushNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = getString(R.string.client_profile_push_notification)
        // Tapping a row toggles its switch, so the whole row acts as the switch.
        binding.llSendToAndroid.setOnClickListener { binding.switchAndroid.toggle() }
        binding.llSendToIOS.setOnClickListener { binding.switchIOS.toggle() }
        binding.tvSendButton.setOnClickListener { send() }
    }

    private fun send() {
        val isAndroid = binding.switchAndroid.isChecked
        val isIos = binding.switchIOS.isChecked
        // When the view model rejects the title, the message or the platform choice, nothing is
        // sent and no overlay shows.
        if (!storeViewModel.validatePushInput(binding.tInputEtTitle, binding.tInputEtMessage, isAndroid, isIos, this)) return
        showProgress(true)
        storeViewModel.sendInAppPush(object : ResponseCallback {
            override fun onSuccess(response: AuthResponse) {
                // Only the exact status "success" continues. Any other status shows the reply's
                // message and ends the send.
                if (response.status == "success") post(isAndroid, isIos) else done(response.message)
            }

            override fun onError(throwable: Throwable) = done(throwable.message)
        })
    }

    private fun post(isAndroid: Boolean, isIos: Boolean) {
        val title = binding.tInputEtTitle.text.toString()
        val url = binding.tInputEtUrl.text.toString().trim()
        // The title is also used as the name. With no link, the type and value are empty; with a
        // link, the type is "url" and the value is the trimmed link. The app id comes from the
        // stored "APP ID" preference.
        val push = PushNotification(
            msg = binding.tInputEtMessage.text.toString(), title = title, isAndroid = isAndroid, isIos = isIos,
            name = title, type = if (url.isEmpty()) "" else "url", value = url,
            appid = PreferenceManager2.get("APP ID", "")?.toString()
        )
        // The reply's message shows either way, but the screen closes only on success, so a failed
        // push can be sent again.
        storeViewModel.registerPushNotification(push, { response ->
            done(response?.message)
            if (response?.status == "success") finish()
        }, { done(it.message) })
    }

    /**
     * A null or empty message only hides the overlay and re-enables the button.
     */
    private fun done(message: String?) {
        showProgress(false)
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showProgress(show: Boolean) {
        binding.rlProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.tvSendButton.isEnabled = !show
    }
}
