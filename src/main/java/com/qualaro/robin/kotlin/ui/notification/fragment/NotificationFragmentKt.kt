/*
 * Loads notifications each time the view is created. onCreateView sets up the adapter with an
 * empty list, then load asks a NotificationViewModel, built over a NotificationRepository, for
 * notifications using the install time and the current APP_ID. The reply's `data` array is wrapped
 * again as {"data": [...]} so that AppConfigParser.parseNotifications can read it. show then fills
 * the adapter and switches between the list and the empty layout. Errors are logged and treated as
 * an empty result.
 */
package com.qualaro.robin.kotlin.ui.notification.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NotificationAdapter
import app.binding.FragmentNotificationBinding
import app.account.RetrofitProvider
import app.parser.AppConfigParser
import app.repository.NotificationRepository
import app.resources.StringRes
import app.util2.LanguageManager
import app.viewmodel.NotificationViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.Notification
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.NotificationApi
import org.json.JSONArray
import org.json.JSONObject

/**
 * The store's notifications sent since the app was installed (store API `getNotifications`, through
 * [NotificationViewModel] and [NotificationRepository]), newest first;
 * a tap opens what the notification links to ([NotificationAdapter]). Shown by `NotificationActivity`.
 */
class NotificationFragmentKt : Fragment() {

    private var _binding: FragmentNotificationBinding? = null
    private lateinit var adapter: NotificationAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNotificationBinding.inflate(inflater, container, false)
        _binding = b
        adapter = NotificationAdapter(requireContext(), requireActivity())
        // Starts empty so the adapter has a list before the reply arrives.
        adapter.setItems(ArrayList())
        b.notificationList.layoutManager = LinearLayoutManager(requireContext())
        b.notificationList.adapter = adapter
        b.emptyMessage.text = LanguageManager.translateOr("notification_page_label_empty_title", getString(StringRes.notification_page_label_empty_title))
        b.notReceivedMessage.text = LanguageManager.translateOr("notification_page_label_empty_description", getString(StringRes.notification_page_label_empty_description))
        load()
        return b.root
    }

    /** Install time of the app: the store sends the notifications sent after it. */
    private fun installTimestamp(): String = try {
        val ctx = requireContext()
        // firstInstallTime is in milliseconds since the epoch and is sent as a decimal string. If
        // the package lookup throws, "0" is sent instead.
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).firstInstallTime.toString()
    } catch (e: Exception) {
        "0"
    }

    private fun load() {
        _binding?.notificationProgress?.visibility = View.VISIBLE
        val repository = NotificationRepository.create(requireContext(), RetrofitProvider.getRetrofit().create(NotificationApi::class.java))
        // The view model is made directly rather than through ViewModelProvider, so each call to
        // load builds a new one along with its repository.
        NotificationViewModel(repository).sendNotification(installTimestamp(), AppConstants.APP_ID, { response ->
            val data = response.data?.takeIf { it.isJsonArray }?.toString() ?: "[]"
            show(AppConfigParser.parseNotifications(JSONObject().put("data", JSONArray(data))))
        }, { error ->
            MyApplicationKt.logException(error, false)
            // A failure shows the empty layout, the same as a reply with no notifications.
            show(emptyList())
        })
    }

    private fun show(items: List<Notification>) {
        // Skips the update if the view was destroyed before the reply arrived.
        val b = _binding ?: return
        b.notificationProgress.visibility = View.GONE
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        b.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        b.notificationList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
