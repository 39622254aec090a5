/*
 * Shows the reserved items from a reservation response as a list with a total price, and runs a
 * multi-step checkout when the proceed button is tapped. renderReservation fills the list and
 * total, and setupProceedButton wires the click. The click shows a blocking dialog, builds an
 * Order and either reuses the checkout ID stored under "ZENBEFEN_CHECKOUT_ID" or creates a new
 * checkout. submitReservationCheckout then reports the reservations to the reservation view model,
 * and syncReservedItems either opens the checkout page or places the order again with
 * isCustomCheckout set. Each checkout or coupon call that fails with a token error refreshes the
 * token and repeats itself with the same arguments.
 */
package com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.fragment

import adapter.ZenbefenCartHoldTabAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.CheckoutApi
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.widget.other.FontTextView
import app.core.ShopifyUtils
import app.binding.ReservedTabFragmentBinding
import events.EventTracker
import factory.ViewModelFactory
import translations.AppSession
import translation.TranslationKeys
import app.parser.ProductCallback
import prefs.PreferenceManager2
import reservation.ReservationProductCheckoutRequest
import app.reservation.ZenbefenReservationResponse
import app.reservation.ReservationProductCheckoutResponse
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleRes
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.util2.NavigationHelper
import app.util2.PriceFormatter
import app.viewmodel.RefreshTokenViewModel
import app.viewmodel.ReservationViewModel
import app.viewmodel.ZenbefenAnalyticsViewModel
import factory.AnalyticsViewModelFactory
import request.CampaignProductItem
import request.LiveProductItem
import zenbefen.analytics.ZenbefenAnalytics

/**
 * The reservation response and view model come in through the constructor and are kept for the
 * fragment's lifetime; the view model is also handed to the list adapter.
 */
class ZenbefenCartHoldReservedTabFragment(
    private var zenbefenReservationResponse: ZenbefenReservationResponse,
    private var reservationViewModel: ReservationViewModel
): Fragment(), LifecycleObserver {

    private lateinit var binding: ReservedTabFragmentBinding
    private var adapter: ZenbefenCartHoldTabAdapter? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Sum of the reserved items' prices, rebuilt from zero on each updateTotalPrice call and
     * copied into the Order at checkout.
     */
    private var totalPrice = 0f
    /**
     * One Product2 per reservation, built in updateTotalPrice; it feeds the Order, both analytics
     * calls and the total.
     */
    private val reservedList = ArrayList<Product2>()
    /**
     * Compared against the reservation checkout response's statusCode to choose the failure branch
     * that logs an event and closes the loading dialog only after the user taps OK.
     */
    private val conflictStatusCode = 204

    companion object {
        // True while the checkout progress dialog is being shown
        private var checkoutInProgress: Boolean = false
        fun isCheckoutInProgress(): Boolean = checkoutInProgress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment as an observer of its own lifecycle.
        lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReservedTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderReservation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the adapter's countdown job and disables its timer so it does not keep running
        // after the fragment is gone.
        adapter?.getCountDownJob()?.cancel()
        adapter?.timerEnabled = false
    }

    private fun renderReservation() {
        try {
            // Only an empty list takes the empty-state branch. If data or reserved is null, the
            // comparison is false and the list path runs, which then finds nothing to add.
            if (zenbefenReservationResponse.data?.reserved?.size == 0) {
                binding.apply {
                    // Inside binding.apply this name resolves to the binding's RecyclerView, not
                    // to the reservedList ArrayList field.
                    reservedList.visibility = View.GONE
                    proceedButton.visibility = View.GONE
                    noDataImage.visibility = View.VISIBLE
                }
            } else {
                // showReservedList must run first so the list is visible before updateTotalPrice
                // fills the price views.
                showReservedList()
                updateTotalPrice()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showReservedList() {
        try {
            binding.apply {
                noDataImage.visibility = View.GONE
                reservedList.visibility = View.VISIBLE
                proceedButton.visibility = View.VISIBLE
            }

            binding.reservedList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the whole reservation response and draws its rows from it, not from
            // reservedList.
            adapter = ZenbefenCartHoldTabAdapter(
                requireActivity(),
                requireContext(), 0, zenbefenReservationResponse, reservationViewModel
                )
            binding.reservedList.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTotalPrice() {
        try {
            totalPrice = 0f
            // Clearing first keeps repeated calls from adding the same reservations twice.
            reservedList.clear()
            if (zenbefenReservationResponse.data?.reserved.isNullOrEmpty().not()) {
                zenbefenReservationResponse.data?.reserved?.forEach {
                    // The non-null assertions here and below throw for a missing productDetail,
                    // price, variantId or quantity; the catch at the end then skips the remaining
                    // totals and labels.
                    val productDetail = it.productDetail!!
                    val orderedItem = Product2().apply {
                        productID = productDetail.productId
                        name = productDetail.productTitle

                        imageUrl = productDetail.image
                        sellingPrice = productDetail.sellingPrice!!.toFloat()
                        retailPrice = productDetail.retailPrice!!.toFloat()

                        optionName = productDetail.variantTitle
                        prevOptionTitle = productDetail.variantTitle
                        optionTitle = productDetail.variantTitle
                        optionString = productDetail.variantId!!.trim()
                        campaignId = productDetail.campaignId
                        sku = productDetail.sku

                        // Each reservation is one unit; the reserved quantity is kept only as
                        // availableQuantity.
                        quantity = 1
                        availableQuantity = productDetail.quantity!!.toInt()

                        reservedId = it.reservationId
                        isReservedProduct = true

                        // The campaign ID is also stored as a custom attribute so it travels with
                        // the line item into the Order.
                        customAttributes.put("campaign_id", productDetail.campaignId)
                        reservedList.add(this)
                    }
                }

                // The button gets its colours and click handler only when there is at least one
                // reservation.
                setupProceedButton()

                for (item in reservedList) {
                    // Example: two items with selling prices 10.5 and 4 and quantity 1 add up to
                    // 14.5 unconverted; with conversion on, each price goes through convertPrice
                    // first and the converted values are summed.
                    if (DimensionUtils.isPricingConverted()) {
                        val price = DimensionUtils.convertPrice(item.sellingPrice)
                        totalPrice += item.quantity * price!!
                    } else {
                        totalPrice += item.sellingPrice * item.quantity.toFloat()
                    }
                }
            }

            binding.priceLayout.visibility = View.VISIBLE
            binding.totalLabel.text = LanguageManager.fetchTranslation(
                TranslationKeys.totalKey(),
                resources.getString(StringRes.label_total)
            )

            if (DimensionUtils.isPricingConverted()) {
                // The converted total is passed as the float's toString, for example "14.5", to
                // formatPriceString.
                val priceText = totalPrice.toString()
                binding.totalPrice.text = DimensionUtils.formatPriceString(priceText)
            } else {
                binding.totalPrice.text = PriceFormatter.formatPrice(totalPrice)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupProceedButton() {
        try {
            // Text is white on a dark accent colour and black on a light one, so the label stays
            // readable on the tinted button.
            val isDarkColor = DimensionUtils.isDarkColor(
                Color.parseColor(AppConstants.ACCENT_COLOR))

            if (isDarkColor) {
                binding.proceedButton.setTextColor(android.graphics.Color.WHITE)
            } else {
                binding.proceedButton.setTextColor(android.graphics.Color.BLACK)
            }

            binding.proceedButton.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(AppConstants.ACCENT_COLOR))

            binding.proceedButton.text = LanguageManager.fetchTranslation(
                TranslationKeys.checkoutKey(),
                resources.getString(StringRes.zenbefen_btn_reservation_proceed_checkout)
            )

            binding.proceedButton.setOnClickListener {
                // Records every reserved item for the make-payment event; the campaign ID comes
                // from the first item, or an empty string when the list is empty.
                ZenbefenAnalytics.recordCampaignProducts(analyticsViewModel, reservedList.map {
                    CampaignProductItem(it.productID, it.optionString, it.quantity, it.sellingPrice.toString(), it.campaignId)
                }.toTypedArray(), reservedList.firstOrNull()?.campaignId ?: "", ZenbefenAnalytics.MAKE_PAYMENT_EVENT, ZenbefenAnalytics.LIVE_TYPE)
                // The dialog is shown before checkout starts and is dismissed only by the success
                // or error paths further down.
                showProcessingDialog()
                startCheckout()
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startCheckout() {
        try {
            val order = Order().apply {
                setReservedOrderedItems(reservedList)
                // Requires data.noteAttr with a non-null key and value; otherwise the assertion
                // throws and the catch below stops the checkout before any network call.
                orderNoteAtrr?.put(zenbefenReservationResponse.data!!.noteAttr!!.key!!, zenbefenReservationResponse.data!!.noteAttr!!.value!!)
                // The qualified this tells the fragment's total apart from the Order's own
                // totalPrice inside apply.
                this.totalPrice = this@ZenbefenCartHoldReservedTabFragment.totalPrice
                generateZenbefenRandomOrderID()
                // A shipping address is set only when a user is signed in and has a default
                // address.
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().defaultAddress != null) {
                    this.shippingAddress = UserSession.getCurrentUser().defaultAddress
                }
            }
            // Stored globally because the success callbacks read it back through
            // AppConfig.getZenbefenCurrentOrder for checkout-step tracking.
            AppConfig.setZenbefenCurrentOrder(order)
            checkoutWithStoredId(order)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkoutWithStoredId(order: Order) {
        val existingCheckoutId =
            PreferenceManager2.getString("ZENBEFEN_CHECKOUT_ID", "").toString()
        // An empty stored ID means no checkout exists yet, so a new one is created; any other
        // value is reused.
        if (existingCheckoutId.isEmpty()) {
            startNewCheckout(order)
        } else {
            checkoutExistingOrder(order, existingCheckoutId, false)
        }
    }

    private fun checkoutExistingOrder(order: Order, checkoutID: String?, isCustomCheckout: Boolean) {
        // Under a soft restriction, the restriction notice is shown and no checkout call is made.
        if (isShopifySdkRestricted()) return

        CheckoutApi.placeOrder(order, checkoutID, object : ProductCallback<Order?> {
            override fun onError(errorMsg: String?) {
                // Token errors refresh the token and then repeat this same call with identical
                // arguments; the dialog stays up meanwhile.
                if (ShopifyUtils.shouldRefreshToken(Throwable(errorMsg))) {
                    refreshViewModel.refreshToken {
                        checkoutExistingOrder(order, checkoutID, isCustomCheckout)
                    }
                } else {
                    dismissLoadingDialog()
                    // The callback can arrive after the fragment is detached, and requireActivity
                    // would throw then, so nothing is shown.
                    if (!isAdded) return
                    if (errorMsg != null) {
                        // These two messages mean the stored checkout is no longer usable. The ID
                        // is cleared and a new checkout is created; any other message is shown in
                        // a dialog, and a null message shows nothing.
                        if (!errorMsg.contains("Checkout is already completed") &&
                            !errorMsg.contains("Checkout does not exist")) {
                            ShopifyUtils.showDialog(
                                requireActivity(),
                                errorMsg,
                                LanguageManager.fetchTranslation(
                                    AppSession.currentLanguageCode(),
                                    requireContext().getString(StringRes.ok_button_title)
                                ),
                                {}
                            )
                        } else {
                            PreferenceManager2.setString("ZENBEFEN_CHECKOUT_ID", "")
                            startNewCheckout(order)
                        }
                    }
                }
            }

            override fun onSuccess(result: Order?) {
                AppConstants.EVENT = AppConfig.eventBeginCheckout
                AnalyticsTracker.trackCheckoutStep(
                    AppConfig.getZenbefenCurrentOrder(),
                    2,
                    context,
                    AppConstants.RESERVATION
                )
                // isCustomCheckout is true only when called from syncReservedItems, which has
                // already reconciled the reservations, so it goes straight to the checkout page
                // instead of submitting the reservations again.
                when {
                    isCustomCheckout -> proceedWithOrder(result!!)
                    else -> submitReservationCheckout(result!!)
                }
            }
        })
    }

    private fun startNewCheckout(order: Order) {
        if (isShopifySdkRestricted()) return

        CheckoutApi.createCheckout(order, object : ProductCallback<Order?> {
            override fun onError(errorMsg: String?) {
                if (ShopifyUtils.shouldRefreshToken(Throwable(errorMsg))) {
                    refreshViewModel.refreshToken {
                        startNewCheckout(order)
                    }
                } else {
                    dismissLoadingDialog()
                    if (!isAdded) return
                    ShopifyUtils.showDialog(
                        requireActivity(),
                        errorMsg.toString(),
                        LanguageManager.fetchTranslation(
                            AppSession.currentLanguageCode(),
                            requireContext().getString(StringRes.ok_button_title)
                        ),
                        {}
                    )

                }
            }

            override fun onSuccess(result: Order?) {
                AppConstants.EVENT = AppConfig.eventBeginCheckout
                AnalyticsTracker.trackCheckoutStep(
                    AppConfig.getZenbefenCurrentOrder(),
                    2,
                    context,
                    AppConstants.RESERVATION
                )
                // Passes on the order given to startNewCheckout rather than the callback result.
                submitReservationCheckout(order)
            }
        })
    }

    private fun openCheckoutPage(order: Order) {
        // Stores the final order again, closes the dialog and records the checkout-link event
        // before navigating.
        AppConfig.setZenbefenCurrentOrder(order)
        dismissLoadingDialog()
        ZenbefenAnalytics.recordLiveProducts(analyticsViewModel, reservedList.map {
            LiveProductItem(it.productID, it.optionString, it.quantity, it.sellingPrice.toString())
        }.toTypedArray(), ZenbefenAnalytics.CHECKOUT_LINK_EVENT, ZenbefenAnalytics.LIVE_TYPE)
        NavigationHelper.openReservationCheckout(
            order,
            requireContext(),
            false,
            true
        )
    }

    private fun proceedWithOrder(result: Order) {
        val orderId = result
        // The stored checkout URL gets a locale parameter; for example, a stored "X?key=k" becomes
        // "X?key=k&locale=en" when getLanguage2 returns "en".
        orderId.shopifyWebCheckoutURL =
            PreferenceManager2.getString("ZENBEFEN_CHECKOUT_URL", "")
                .toString() + "&locale=${LanguageManager.getLanguage2()}"

        // A coupon is applied only when auto-apply is on, the addon config has an "auto_coupon"
        // object and its coupon_code is non-empty. If reading that JSON throws, the catch only
        // logs the error.
        if (AppConfig.autoApplyCouponEnabled) {
            if (AppConfig.addonConfigJson.has("auto_coupon")) {
                try {
                    val autoCoupon = AppConfig.addonConfigJson.getJSONObject("auto_coupon")
                    val couponCode = autoCoupon.getString("coupon_code")


                    if (couponCode.isNotEmpty()) {
                        applyCouponAndCheckout(orderId, couponCode)
                    } else {
                        openCheckoutPage(orderId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                openCheckoutPage(orderId)
            }
        } else {
            openCheckoutPage(orderId)
        }
    }

    private fun applyCouponAndCheckout(order: Order, couponCode: String) {
        CheckoutApi.applyCoupon(
            couponCode,
            order,
            object : ProductCallback<Order?> {
                override fun onError(errorMsg: String?) {
                    if (ShopifyUtils.shouldRefreshToken(Throwable(errorMsg))) {
                        refreshViewModel.refreshToken {
                            applyCouponAndCheckout(order, couponCode)
                        }
                    } else {
                        // Any error that is not a token error still opens the checkout page, only
                        // without the coupon.
                        openCheckoutPage(order)
                    }
                }

                override fun onSuccess(result: Order?) {
                    // Opens the page with the order passed in, not the callback result.
                    openCheckoutPage(order)
                }
            }
        )
    }

    private fun submitReservationCheckout(order: Order) {
        try {
            var reservationIDs = ""
            var shopifyCheckoutID = order.zenbefenShopifyCheckoutURL!!

            // Keep only the checkout token between "checkouts/" and "?key="
            if (shopifyCheckoutID.isNotEmpty()) {
                // Example: "shop/checkouts/abc123?key=xyz" gives "abc123" after both splits. If
                // "checkouts/" is missing, index 1 does not exist and the catch below ends this
                // step.
                shopifyCheckoutID =
                    shopifyCheckoutID.split("checkouts/".toRegex())
                        .toTypedArray()[1]
                shopifyCheckoutID = shopifyCheckoutID.split("\\?key=".toRegex())
                    .toTypedArray()[0]
            }

            // Builds a comma-separated list of reservation IDs and skips empty ones; for example,
            // "r1", "" and "r2" give "r1,r2," and then "r1,r2" once the trailing comma is removed.
            for (ordered in order.reservedOrderedItems.indices) {
                if (order.reservedOrderedItems[ordered].reservedId.isNotEmpty()) {
                    reservationIDs += order.reservedOrderedItems[ordered].reservedId + ","
                }
            }

            if (reservationIDs.isNotEmpty()) {
                reservationIDs = reservationIDs.substring(0, reservationIDs.length - 1)
            }

            val request = ReservationProductCheckoutRequest(
                reservationIDs,
                UserSession.getCurrentUser().email,
                AppConstants.APP_ID,
                shopifyCheckoutID,
                order.zenbefenCheckoutID
            )

            // The first lambda handles a response and the second handles a failed call, which only
            // closes the dialog.
            reservationViewModel.checkout(
                EventTracker.accessToken,
                request,
                {
                    if (it.status.equals("success")) {
                        // isSameCheckout true passes customCheckoutId false to syncReservedItems;
                        // false passes true, so the server's checkout ID is used.
                        it.data?.let { data ->
                            if (data.isSameCheckout!!)
                                syncReservedItems(order, it, false)
                            else
                                syncReservedItems(order, it, true)
                        }
                    } else if (it.status.equals("failure")) {
                        if (it.statusCode == conflictStatusCode) {
                            EventTracker.logEvent(
                                currentViewModel()
                            )
                            // The event is logged even when the fragment is detached, but the
                            // dialog then stays open because the OK button is what dismisses it.
                            if (isAdded) ShopifyUtils.showDialog(
                                requireActivity(), it.message,
                                LanguageManager.fetchTranslation(
                                    AppSession.currentLanguageCode(),
                                    requireContext().getString(StringRes.ok_button_title)
                                ),
                                { dismissLoadingDialog() }
                            )
                        } else {
                            // For every other failure the dialog is closed at once, and the
                            // message is shown only while the fragment is attached.
                            dismissLoadingDialog()
                            if (isAdded) {
                                ShopifyUtils.showDialog(
                                    requireActivity(), it.message,
                                    LanguageManager.fetchTranslation(
                                        AppSession.currentLanguageCode(),
                                        requireContext().getString(StringRes.ok_button_title)
                                    ),
                                    {}
                                )
                            }
                        }
                    }
                },
                { dismissLoadingDialog() }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun syncReservedItems(currentReservedOrder: Order, response: ReservationProductCheckoutResponse, customCheckoutId: Boolean) {
        // Reserved items whose reservedId is missing from the server's checkoutReserveIds are
        // collected first and removed after the loop, so the list is not changed while it is
        // indexed.
        val itemsToRemove = mutableListOf<Product2>()
        for (index in 0 until currentReservedOrder.reservedOrderedItems.size) {
            if (!response.data!!.checkoutData!!.checkoutReserveIds!!.contains(currentReservedOrder.reservedOrderedItems[index].reservedId)) {
                itemsToRemove.add(currentReservedOrder.reservedOrderedItems[index])
            }
        }

        currentReservedOrder.reservedOrderedItems.removeAll(itemsToRemove)

        // Example: local IDs r1 and r2 with the server returning only r1 on the same checkout
        // remove r2 and place the order again on the stored ID with the custom flag. When nothing
        // is removed, the page opens directly.
        if (!customCheckoutId && itemsToRemove.size == 0) {
            proceedWithOrder(currentReservedOrder)
        } else {
            if (customCheckoutId) {
                // On a different checkout, the server's checkoutId is used only if it is
                // non-empty; otherwise nothing else runs and the dialog stays open.
                response.data!!.checkoutData?.let { checkoutData ->
                    if (checkoutData.checkoutId!!.isNotEmpty())
                        checkoutExistingOrder(
                            currentReservedOrder,
                            checkoutData.checkoutId,
                            true
                        )
                }
            } else {
                // Re-places the trimmed order on the stored checkout. With the flag true, its
                // success goes to proceedWithOrder instead of another reservation submit.
                checkoutExistingOrder(
                    currentReservedOrder,
                    PreferenceManager2.getString("ZENBEFEN_CHECKOUT_ID", "").toString(),
                    true
                )
            }
        }

    }

    private fun isShopifySdkRestricted(): Boolean {
        // Without a context this returns false and does not check the restriction.
        context?.let {
            if (AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction) {
                ShopifyUtils.showSoftRestriction(it)
                return true
            }
        }
        return false
    }

    private fun showProcessingDialog() {
        try {
            // The flag is set even when a dialog is already showing.
            checkoutInProgress = true
            // Reuses a dialog that is already visible instead of stacking a second one on repeated
            // taps.
            if (loadingDialog == null || !loadingDialog!!.isShowing) {
                val factory = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val root = factory.inflate(LayoutRes.template_progress_popup, null, false)
                val tv = root.findViewById<FontTextView>(ResourceIds.loading_textview)
                tv.text = "Processing to Checkout"

                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), StyleRes.MyDialogTheme)
                builder.setView(root)
                // Not cancelable, so only the checkout callbacks can close it.
                builder.setCancelable(false)
                loadingDialog = builder.create()
                loadingDialog?.show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                // The flag is cleared only when a dialog that was showing is actually dismissed.
                checkoutInProgress = false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created on first use, which is the button click or openCheckoutPage, and needs the fragment
     * attached because of requireContext.
     */
    private val analyticsViewModel by lazy {
        ViewModelProvider(this, AnalyticsViewModelFactory(requireContext()))[ZenbefenAnalyticsViewModel::class.java]
    }

    /**
     * Created lazily on the first token error; its refreshToken callback repeats the failed
     * checkout or coupon call.
     */
    private val refreshViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        )[RefreshTokenViewModel::class.java]
    }

    /**
     * Used by the conflict branch of submitReservationCheckout to pass the view model to
     * EventTracker.logEvent.
     */
    fun currentViewModel (): ReservationViewModel = reservationViewModel
}
