/*
 * The fragment builds its own Retrofit client and view model lazily and asks for the store's
 * analytics once the view exists. It decodes the JSON data field with Gson into private holder
 * classes and feeds them to a three-page ViewPager. The events page is a RecyclerView, and the
 * products page nests a second pager with one tab per report. The push page starts its own request
 * each time it is instantiated. The main answer is dropped if the view is gone by the time it
 * arrives.
 */
package com.qualaro.robin.kotlin.ui.appanalytics.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.adapter.EventAnalyticsAdapter
import app.adapter.ProductAnalyticsAdapter
import app.binding.AnalyticsFragmentBinding
import app.binding.AnalyticsPagerBinding
import app.binding.ProductAnalyticsFragmentBinding
import app.binding.PushNotificationAnalyticsBinding
import app.binding.PushNotificationAnalyticsItemBinding
import app.repository.AppAnalyticsRepository
import app.viewmodel.AppAnalyticsViewModel
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.model.AnalyticsItem
import com.qualaro.model.AppConstants
import com.qualaro.model.EventAttribute
import com.qualaro.robin.R
import com.qualaro.robin.kotlin.data.model.response.AppAnalyticsResponse
import com.qualaro.robin.kotlin.data.model.response.PushNotificationAnalyticsResponse
import com.qualaro.robin.kotlin.data.network.AppAnalyticsApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The analytics dashboard of a client store ([AppAnalyticsViewModel.fetchAppAnalytics], argument `APP_ID`): tabs
 * over the event totals ([EventAnalyticsAdapter]) and the product reports, each report a tab of its own
 * ([ProductAnalyticsAdapter], or an empty view), and the push notifications sent with how each did
 * ([AppAnalyticsViewModel.fetchPushNotificationAnalytics]).
 */
class AppAnalyticsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: AnalyticsFragmentBinding? = null
    /**
     * Throws if read outside that window, which is why the async paths read _binding instead.
     */
    private val binding get() = _binding!!

    /** One product report of the answer: its title and rows. */
    private class Report(val title: String = "", val items: ArrayList<AnalyticsItem> = ArrayList())

    /** One push notification the store sent: its texts, when, to how many devices, how many opened it. */
    private class Push(
        val title: String = "", val body: String = "", val campaign: String = "",
        @SerializedName("sent_at") val sentAt: String = "", val devices: Int = 0, val opens: Int = 0, val ctr: String = ""
    )

    /**
     * Gson target for the push answer's data; only the notifications array is read.
     */
    private class PushPage(val notifications: ArrayList<Push> = ArrayList())

    /**
     * Gson target for the dashboard data. Every constructor parameter has a default, so Kotlin
     * provides a no-arg constructor and missing keys keep the empty lists.
     */
    private class Data(val events: ArrayList<EventAttribute> = ArrayList(), val products: ArrayList<Report> = ArrayList())

    /**
     * Built on first use, which must come after attach because requireContext is called. The
     * factory passes the repository to a new AppAnalyticsViewModel, and ViewModelProvider keeps
     * that one instance for this fragment.
     */
    private val viewModel: AppAnalyticsViewModel by lazy {
        /**
         * Retrofit needs a base URL ending in a slash: trimEnd plus "/" turns "a/b" and "a/b//"
         * alike into "a/b/".
         */
        val api = Retrofit.Builder()
            .baseUrl(AppConstants.BASE_API_URL.trimEnd('/') + "/")
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AppAnalyticsApi::class.java)
        /**
         * Receives the application context rather than the fragment's.
         */
        val repository = AppAnalyticsRepository.create(requireContext().applicationContext, api)
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AppAnalyticsViewModel(repository) as T
        })[AppAnalyticsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AnalyticsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.visibility = View.VISIBLE
        // An absent APP_ID argument becomes an empty id, which is still sent.
        viewModel.fetchAppAnalytics(arguments?.getString("APP_ID").orEmpty(), ::show) { error ->
            _binding?.progressBar?.visibility = View.GONE
            // context is null once the fragment is detached, so the toast is skipped then; the
            // loader reset above uses _binding for the same reason.
            context?.let { Toast.makeText(it, error.message, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Returns at once if the view is already gone.
     */
    private fun show(response: AppAnalyticsResponse) {
        val binding = _binding ?: return
        binding.progressBar.visibility = View.GONE
        // A non-success status or missing data shows the server's message and leaves the pager
        // without an adapter.
        if (response.status != "success" || response.data == null) {
            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
            return
        }
        // Decodes the data field into Data with Gson.
        val data = Gson().fromJson(response.data, Data::class.java)
        binding.viewPager.adapter = PagesAdapter(data)
        // setupWithViewPager takes each tab's label from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /** The dashboard's pages: the event totals, the product reports, then the push notifications. */
    private inner class PagesAdapter(private val data: Data) : PagerAdapter() {
        /**
         * Always three pages, whatever the data holds: positions 0, 1 and 2 are events, products
         * and push.
         */
        override fun getCount() = 3

        override fun getPageTitle(position: Int): CharSequence = getString(
            when (position) {
                0 -> R.string.analytics_tab_events
                1 -> R.string.analytics_tab_products
                else -> R.string.analytics_tab_push
            }
        )

        /**
         * Each page's key object is its root view, the same one instantiateItem returns.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Every page inflates the same layout with all sections and shows only the one for its
            // position; the funnel section is always hidden.
            val page = AnalyticsPagerBinding.inflate(layoutInflater, container, false)
            page.funnelAnalytics.root.visibility = View.GONE
            page.pushNotificationAnalytics.root.visibility = if (position == 2) View.VISIBLE else View.GONE
            page.eventAnalytics.root.visibility = if (position == 0) View.VISIBLE else View.GONE
            page.productAnalytics.root.visibility = if (position == 1) View.VISIBLE else View.GONE
            if (position == 0) {
                page.eventAnalytics.rvEventList.layoutManager = LinearLayoutManager(requireContext())
                page.eventAnalytics.rvEventList.adapter = EventAnalyticsAdapter(data.events, requireContext())
            } else if (position == 2) {
                // The push list is fetched here, so a new request starts each time the pager
                // recreates this page.
                showPushes(page.pushNotificationAnalytics)
            } else {
                // A nested pager gives each product report its own tab.
                page.productAnalytics.vpProductAnalytics.adapter = ReportsAdapter(data.products)
                page.productAnalytics.tabProductAnalytics.setupWithViewPager(page.productAnalytics.vpProductAnalytics)
            }
            container.addView(page.root)
            return page.root
        }

        /**
         * Removes the root view that instantiateItem added for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    /** The first page of the push notifications sent, or the empty text when there are none. */
    private fun showPushes(push: PushNotificationAnalyticsBinding) {
        push.pushnotificationloader.visibility = View.VISIBLE
        push.pushNotificationEmptyTextView.text = getString(R.string.analytics_no_data)
        push.pushNotificationEmptyTextView.visibility = View.GONE
        push.pushnotificationlist.layoutManager = LinearLayoutManager(requireContext())
        // The page number is sent as the string "1".
        viewModel.fetchPushNotificationAnalytics(arguments?.getString("APP_ID").orEmpty(), "1", { response: PushNotificationAnalyticsResponse ->
            push.pushnotificationloader.visibility = View.GONE
            // A failed status or missing data counts as an empty list, which shows the empty text.
            val pushes = if (response.status == "success" && response.data != null) {
                Gson().fromJson(response.data, PushPage::class.java).notifications
            } else ArrayList()
            push.pushnotificationlist.adapter = PushesAdapter(pushes)
            push.pushNotificationEmptyTextView.visibility = if (pushes.isEmpty()) View.VISIBLE else View.GONE
        }) { error ->
            push.pushnotificationloader.visibility = View.GONE
            context?.let { Toast.makeText(it, error.message, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Binds each sent notification's texts and counts into a row.
     */
    private inner class PushesAdapter(private val pushes: List<Push>) : RecyclerView.Adapter<PushesAdapter.Row>() {
        inner class Row(val item: PushNotificationAnalyticsItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(PushNotificationAnalyticsItemBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val push = pushes[position]
            /**
             * The row's own loader is hidden because the data is already present.
             */
            holder.item.pushnotificationitemlistloader.visibility = View.GONE
            holder.item.pushNotificationAnalyticsTitleTextView.text = push.title
            holder.item.pushNotificationAnalyticsBodyTextView.text = push.body
            holder.item.pushNotificationAnalyticsCampaignTextView.text = push.campaign
            holder.item.pushNotificationAnalyticsDateTimeTextView.text = push.sentAt
            /**
             * Device and open counts are integers turned into text; ctr is shown exactly as the
             * server sent it.
             */
            holder.item.pushNotificationAnalyticsTotalDeviceTextView.text = push.devices.toString()
            holder.item.pushNotificationAnalyticsOpenTextView.text = push.opens.toString()
            holder.item.pushNotificationAnalyticsCTRTextView.text = push.ctr
        }

        override fun getItemCount() = pushes.size
    }

    /** One page per product report: its rows, or the empty view when it has none. */
    private inner class ReportsAdapter(private val reports: List<Report>) : PagerAdapter() {
        /**
         * No reports gives an empty nested pager with no tabs.
         */
        override fun getCount() = reports.size

        override fun getPageTitle(position: Int): CharSequence = reports[position].title

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = ProductAnalyticsFragmentBinding.inflate(layoutInflater, container, false)
            val items = reports[position].items
            page.rvProductList.layoutManager = LinearLayoutManager(requireContext())
            page.rvProductList.adapter = ProductAnalyticsAdapter(items, requireContext())
            // An empty report hides the list and shows the no-data view instead.
            page.rvProductList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            page.llEmptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            page.tvEmptyDescriptions.text = getString(R.string.analytics_no_data)
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so a late show call finds null and returns.
        _binding = null
    }

    companion object {
        /**
         * Stores the app id as the APP_ID argument, which survives recreation and is what
         * onViewCreated and showPushes read.
         */
        fun newInstance(appId: String) = AppAnalyticsFragment().apply { arguments = Bundle().apply { putString("APP_ID", appId) } }
    }
}
