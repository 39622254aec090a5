/*
 * Shows the signed-in customer's orders. onCreateView builds a ReorderViewModel over a
 * MyOrdersRepository and wires up an OrderListAdapter that shares that view model. onResume calls
 * loadOrders every time the screen returns. loadOrders shows a shimmer and asks the view model for
 * orders; both the success and error paths end in showOrders, which stops the shimmer, refills the
 * adapter's list in place and switches between the list and the empty layout. With no current user
 * the request is skipped and the empty state is shown.
 */
package com.qualaro.robin.kotlin.ui.myorders.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.RetrofitProvider
import app.binding.MyOrdersBinding
import app.orders.OrderListAdapter
import app.repository.MyOrdersRepository
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.viewmodel.ReorderViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt
import com.qualaro.robin.kotlin.data.network.MyOrdersApi

/**
 * The logged-in customer's orders (store API), newest first, each with its status, track and reorder actions
 * ([OrderListAdapter]); an empty state when there are none. Shown by `MyOrdersActivity`.
 */
class MyOrdersFragmentKt : Fragment() {

    private var _binding: MyOrdersBinding? = null
    private lateinit var viewModel: ReorderViewModel
    private lateinit var adapter: OrderListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = MyOrdersBinding.inflate(inflater, container, false)
        _binding = b
        // The factory ignores modelClass and always builds a ReorderViewModel. ViewModelProvider
        // keeps one per fragment, so the factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ReorderViewModel(
                MyOrdersRepository.create(requireContext(), RetrofitProvider.getRetrofit().create(MyOrdersApi::class.java))
            ) as T
        })[ReorderViewModel::class.java]
        adapter = OrderListAdapter(requireContext(), viewModel)
        b.ordersListview.layoutManager = LinearLayoutManager(requireContext())
        b.ordersListview.adapter = adapter
        b.tvEmptyOrderTitle.text = LanguageManager.translateOr("my_orders_page_label_empty_title", getString(StringRes.my_orders_page_label_empty_title))
        b.tvEmptyOrderDescription.text = LanguageManager.translateOr("my_orders_page_label_empty_description", getString(StringRes.my_orders_page_label_empty_description))
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so orders placed or changed elsewhere appear when the user
        // comes back.
        loadOrders()
    }

    private fun loadOrders() {
        // No binding means the view is gone, so nothing is loaded.
        val b = _binding ?: return
        val user = UserSession.getCurrentUser()
        if (user == null) {
            showOrders(emptyList())
            return
        }
        b.sflMyOrder.visibility = View.VISIBLE
        b.sflMyOrder.startShimmer()
        // The customer id is formatted by DimensionUtils before it is sent. Both callbacks reach
        // the UI thread through the activity, and they are dropped when the fragment is detached
        // and activity is null.
        viewModel.fetchAvailability(AppConstants.APP_ID, DimensionUtils.formatCustomerId(user.id), { orders ->
            activity?.runOnUiThread { showOrders(orders) }
        }, { error ->
            MyApplicationKt.logException(error, false)
            activity?.runOnUiThread { showOrders(emptyList()) }
        })
    }

    private fun showOrders(orders: List<Order>) {
        // Checked again because the reply can arrive after onDestroyView has cleared the binding.
        val b = _binding ?: return
        b.sflMyOrder.stopShimmer()
        b.sflMyOrder.visibility = View.GONE
        (adapter.getOrders() as MutableList<Order>).apply {
            clear()
            addAll(orders)
        }
        adapter.notifyDataSetChanged()
        b.emptyOrdersLayout.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        b.ordersListview.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
