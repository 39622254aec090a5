/*
 * Shows a list of orders in a RecyclerView, with one OrderStatusBinding row per order showing
 * translated labels, the status, the formatted total and a status color. Each row has two tap
 * targets. Tracking opens a browser screen at the order's status URL. Reordering either passes the
 * order id to a reorder screen or, when useReorderActivity is false, asks the ReorderViewModel for
 * the order and copies each line item into the local cart before opening the cart. The adapter
 * holds the order list, a cart database helper that each new view holder replaces, and the
 * progress dialog that reorder shows and hides. While binding, each row writes derived values back
 * onto its Order and then reads them into the views.
 */
package app.orders

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsKeys
import app.api.Screen
import app.binding.OrderStatusBinding
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.AppConfig
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.robin.activity.BrowserActivity
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.kotlin.appLogger
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt
import app.core.ColorValidator
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper as SqliteHelper
import localization.LocalizedStrings
import org.json.JSONObject
import app.resources.ColorRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.StyleRes
import app.util2.LanguageManager
import app.util2.PriceFormatter
import app.util2.PushEvents
import app.viewmodel.ReorderViewModel

/**
 * Row count and binding both index into orders, so positions map one to one onto that list.
 */
class OrderListAdapter(
    private val context: Context,
    private val myorderViewModel: ReorderViewModel
) : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    // When true, reordering opens the reorder screen instead of rebuilding the cart here
    private val useReorderActivity = true
    /**
     * getOrders returns this same list object typed as List, so callers see later changes to it.
     */
    private val orders: MutableList<Order> = mutableListOf()

    /**
     * Null until the first view holder is created; reorder passes whatever value is current to
     * CartDatabase.
     */
    private var cartHelper: SqliteHelper? = null

    /**
     * Holds the last dialog built by showProgress so hideProgress can dismiss it; stays null if
     * building the dialog failed.
     */
    private var progressDialog: AlertDialog? = null

    private fun hideProgress() {
        // Does nothing if no dialog exists or it is already hidden, so repeated calls are
        // harmless.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    private fun showProgress() {
        // Builds a cancelable dialog around the progress popup layout and stores it before showing
        // it; any exception is handed to appLogger.reportError instead of being thrown.
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(LayoutRes.template_progress_popup, null, false)

            val builder = AlertDialog.Builder(context, StyleRes.MyDialogTheme)
            builder.setView(dialogView)
            builder.setCancelable(true)

            progressDialog = builder.create()
            progressDialog!!.show()
        } catch (e: Exception) {
            appLogger.reportError(e, false)
        }
    }



    /**
     * Puts the order's status URL in the "url" extra and a screen title from
     * LanguageManager.translateOr, with the label_track_order string as its second argument.
     */
    fun openTrackOrder(order: Order) {
        val intent = Intent(context, BrowserActivity::class.java).apply {
            putExtra("url", order.getOrderStatusUrl())
            putExtra("screenName", LanguageManager.translateOr(LocalizedStrings.trackOrderLabel(), context.resources.getString(StringRes.label_track_order)))
        }
        context.startActivity(intent)
    }

    fun getContext(): Context {
        return this.context
    }

    fun getOrders(): List<Order> {
        return this.orders
    }

    fun getCartHelper(): SqliteHelper? {
        return this.cartHelper
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // A failing bind is reported rather than crashing the list.
        try {
            holder.bind(orders[position])
        } catch (e: Exception) {
            appLogger.reportError(e, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // Creating the holder also replaces the adapter's cartHelper through the OrderViewHolder
        // init block.
        val binding = OrderStatusBinding.inflate(LayoutInflater.from(parent.context))
        return OrderViewHolder(binding)
    }

    /**
     * Shows the progress dialog, then either starts ReOrderActivityKt with the id in the "orderId"
     * extra right away, or waits on the view model's success or error callback, where the dialog
     * is hidden again.
     */
    fun reorder(orderID: String) {
        showProgress()
        try {
            if (this.useReorderActivity) {
                hideProgress()
                val intent = Intent(context, ReOrderActivityKt::class.java)
                intent.putExtra("orderId", orderID)
                context.startActivity(intent)
            }
            else {
                // The success callback gets a response whose string() must be JSON shaped like
                // {"order":{"line_items":[...]}}; a missing key throws JSONException out of this
                // lambda.
                myorderViewModel.reorder(orderID, {
                    hideProgress()
                    val jsonOrder = JSONObject(it.string()).getJSONObject("order")
                    val lineItems = jsonOrder.getJSONArray("line_items")
                    // Each line item becomes a fresh Product2, filled from its string fields.
                    for (i in 0 until lineItems.length()) {
                        val product = Product2()
                        product.setProductID(lineItems.getJSONObject(i).getString("product_id"))
                        product.setName(lineItems.getJSONObject(i).getString("name"))
                        product.setSku(lineItems.getJSONObject(i).getString("sku"))
                        // Price strings are parsed to Float for both the selling and original
                        // prices, e.g. "19.99" becomes 19.99f; retail price takes total_discount;
                        // non-numeric text throws NumberFormatException.
                        product.setSellingPrice(lineItems.getJSONObject(i).getString("price").toFloat())
                        product.setOriginalSellingPrice(lineItems.getJSONObject(i).getString("price").toFloat())
                        product.setRetailPrice(lineItems.getJSONObject(i).getString("total_discount").toFloat())

                        // The global marketPriceFormat is overwritten for every item that has
                        // currencyCode, so with several items the last one wins.
                        if (AppConfig.shopifyMarketsEnabled && lineItems.getJSONObject(i).has("currencyCode")) {
                            AppConfig.marketPriceFormat =
                                lineItems.getJSONObject(i).optString("currencyCode")
                        }
                        // quantity and fulfillable_quantity must be integer strings: "2" parses,
                        // but "2.0" throws.
                        product.setQuantity(lineItems.getJSONObject(i).getString("quantity").toInt())
                        product.setVendor(lineItems.getJSONObject(i).getString("vendor"))
                        product.setOptionString(lineItems.getJSONObject(i).getString("variant_id"))
                        product.setOptionTitle(lineItems.getJSONObject(i).getString("variant_title"))
                        product.setOptionTitle(lineItems.getJSONObject(i).getString("variant_title"))
                        product.setAvailableQuantity(lineItems.getJSONObject(i).getString("fulfillable_quantity").toInt())
                        // The image lookup has its own try, so a malformed image object only
                        // leaves the image URL unset and the item is still added.
                        try {
                            if (lineItems.getJSONObject(i).has("image") && lineItems.getJSONObject(i)
                                    .getJSONObject(
                                        "image"
                                    )
                                    .has(
                                        "src"
                                    )
                            ) {
                                product.setImageUrl(
                                    lineItems.getJSONObject(i).getJSONObject("image")
                                        .optString("src")
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        product.customAttributes = JSONObject()
                        // Items that hasCartItem already finds are skipped entirely: their cart
                        // quantity is not changed and no analytics or push event is sent for them.
                        if (!CartDatabase.hasCartItem(
                                product,
                                cartHelper
                            )
                        ) {
                            CartDatabase.insertIntoCart(
                                product,
                                cartHelper,
                                context,
                                Screen.MY_ORDER.key + ":reorderApiCall"
                            )
                            // Add-to-cart tracking fires once per newly inserted item, tagged with
                            // the MY_ORDER screen key plus ":reorderApiCall".
                            Analytics.logEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, Screen.MY_ORDER.key + ":reorderApiCall")
                            PushEvents.trackAddToCart(product)
                        }
                    }
                    // Runs once after the loop, so the cart opens even when every item was already
                    // in it.
                    val cartIntent = Intent(getContext(), CartActivity::class.java)
                    cartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    cartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    cartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    cartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    getContext().startActivity(cartIntent)
                }, {
                    // On failure only the dialog is dismissed; the cart is left unchanged.
                    it.printStackTrace()
                    hideProgress()
                })
            }
        } catch (e: Exception) {
            appLogger.reportError(e, false)
        }
    }

    fun setCartHelper(cartHelper: SqliteHelper?) {
        this.cartHelper = cartHelper
    }

    inner class OrderViewHolder(private val binding: OrderStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Every holder replaces the adapter's helper with a new SqliteHelper, so reorder uses
            // the one from the most recently created holder.
            this@OrderListAdapter.setCartHelper(SqliteHelper(getContext()))
        }

        private fun onTrackClick(order: Order, view: View) {
            openTrackOrder(order)
        }

        private fun onReorderClick(order: Order, view: View) {
            // Reorders by the order's orderID, not by the displayed orderNumber.
            val orderID = order.orderID
            reorder(orderID)
        }

        @SuppressLint("ResourceType")
        fun bind(order: Order) {
            try {
                // When the translate key is null or empty the raw status is used, otherwise its
                // translation; either way the first character is uppercased, e.g. "pending"
                // becomes "Pending", and an empty string is left as it is.
                var orderStatus: String
                val orderStatusTranslated = order.getOrderStatusTranslateKey()
                if (orderStatusTranslated == null || orderStatusTranslated.length == 0) {
                    orderStatus = order.getOrderStatus()
                    if (orderStatus.length > 0) {
                        orderStatus = orderStatus[0].toString().uppercase() + orderStatus.substring(1)
                    }
                } else {
                    // If translate returns null, !! throws and the outer catch ends binding for
                    // this row.
                    orderStatus = LanguageManager.translate(order.getOrderStatusTranslateKey())!!
                    if (orderStatus.length > 0) {
                        orderStatus = orderStatus[0].toString().uppercase() + orderStatus.substring(1)
                    }
                }
                // Color resources are read as strings to get the hex value for the status
                val orderColor: String =
                    if (order.getOrderStatus().equals(getContext().resources.getString(StringRes.order_status_pending), true)) getContext().resources.getString(ColorRes.order_status_pending) else if (order.getOrderStatus().equals(
                            getContext().resources.getString(StringRes.order_status_refunded),
                            true
                        )
                    ) getContext().resources.getString(ColorRes.order_status_refunded) else if (order.getOrderStatus().equals(
                            getContext().resources.getString(StringRes.order_status_voided),
                            true
                        )
                    ) getContext().resources.getString(ColorRes.order_status_voided) else if (order.getOrderStatus().equals(
                            getContext().resources.getString(StringRes.order_status_paid),
                            true
                        ) || order.getOrderStatus().equals(
                            getContext().resources.getString(StringRes.order_status_delivered),
                            true
                        )
                    ) getContext().resources.getString(ColorRes.order_status_paid) else getContext().resources.getString(
                        ColorRes.order_status_pending
                    )
                // orderColor was chosen from the raw status before this line overwrites it,
                // ignoring case: pending, refunded and voided each have their own color, paid and
                // delivered share the paid color, and anything else uses pending's color, e.g.
                // "PAID" selects order_status_paid. Binding the same order again compares this
                // stored, possibly translated text instead.
                order.setOrderStatus(orderStatus)
                // note holds the formatted total and randomOrderID the status color
                order.note = PriceFormatter.formatPrice(order.getTotalPrice())
                order.randomOrderID = orderColor
                // Each label is translated with a resource string as the second argument and kept
                // on the order, and the views below read those fields back.
                order.setOrderStatusKey(LanguageManager.translateOr(LocalizedStrings.orderStatusLabel(), getContext().resources.getString(
                    StringRes.order_status_label)))
                order.orderReOrderTranslateKey = LanguageManager.translateOr(LocalizedStrings.reorderLabel(), getContext().resources.getString(
                    StringRes.label_reorder))
                order.orderIdTranslateKey = LanguageManager.translateOr(LocalizedStrings.orderIdLabel(), getContext().resources.getString(
                    StringRes.order_id_label))
                order.orderDateTranslateKey = LanguageManager.translateOr(LocalizedStrings.dateLabel(), getContext().resources.getString(
                    StringRes.label_date))
                order.orderTotalTranslateKey = LanguageManager.translateOr(LocalizedStrings.totalLabel(), getContext().resources.getString(
                    StringRes.label_total))
                order.orderPaymentStatusTranslateKey = LanguageManager.translateOr(LocalizedStrings.orderStatusLabel(), getContext().resources.getString(
                    StringRes.label_payment_status))
                // The checkout URL field holds the track-order label here, not a URL, and
                // trackOrderText displays it.
                order.shopifyWebCheckoutURL = LanguageManager.translateOr(LocalizedStrings.trackOrderLabel(), getContext().resources.getString(StringRes.label_track_order))

                binding.orderIdText.setText(order.orderIdTranslateKey)
                binding.orderDateText.setText(order.orderDateTranslateKey)
                // orderStatusText shows the label set above, while tvOrderStatus shows the status
                // value itself.
                binding.orderStatusText.setText(order.getOrderStatusKey())
                binding.orderTotalText.setText(order.orderTotalTranslateKey)
                binding.trackOrderText.setText(order.shopifyWebCheckoutURL)
                binding.reorderText.setText(order.orderReOrderTranslateKey)
                binding.tvOrderId.setText(order.orderNumber)
                binding.tvOrderDate.setText(order.orderDate)
                binding.tvOrderStatus.setText(order.getOrderStatus())
                binding.tvOrderTotal.setText(PriceFormatter.formatPrice(order.totalPrice))
                // The reorder button depends only on the global AppConfig flag, the same for every
                // row.
                binding.reorderText.visibility = if (AppConfig.reorderEnabled) View.VISIBLE else View.GONE
                // The color is set only for a valid hex string; otherwise the text keeps whatever
                // color the recycled view last had.
                if (ColorValidator.isValidHexColor(order.randomOrderID)) {
                    binding.tvOrderStatus.setTextColor(
                        Color.parseColor(
                            order.randomOrderID
                        )
                    )
                }
                // Listeners capture this row's order, and binding again replaces them.
                binding.trackOrderText.setOnClickListener { view ->
                    onTrackClick(
                        order,
                        view
                    )
                }
                binding.reorderText.setOnClickListener { view ->
                    onReorderClick(
                        order,
                        view
                    )
                }
                // The tracking view shows only when the order's inclusiveTax is true.
                binding.viewTrack.visibility = if (!order.inclusiveTax) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                // Failures are printed, and the views set before the error keep their new values.
                e.printStackTrace()
            }
        }
    }
}
