/*
 * Shows the signed-in user's saved addresses and lets the user add or delete them, or pick one as
 * the order's shipping address when opened from the cart or the order summary. The view is built
 * in a fixed order: intent extras set `source`, addresses are loaded from the user session or the
 * local SQLite store into a new adapter, and then colours and click listeners are applied.
 * `onResume` repeats the load and theming so newly added addresses appear. A delete goes through
 * `AddressViewModel`; on token failures it refreshes the token and then retries from the start. A
 * successful delete may move the current order's shipping address before the entry is removed from
 * the session list.
 */
package com.qualaro.robin.kotlin.ui.myaddress.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AddressListAdapter
import app.api.LogLevel
import app.api.Screen
import app.binding.MyAddressFragmentBinding
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import factory.AddressViewModelFactory
import factory.NewCustomerAccountViewModelFactory
import factory.RefreshTokenViewModelFactory
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import analytics2.MetricType
import app.localdb.Preferences2
import app.resources.StringRes
import translations.AppSession
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.LanguageManager
import app.viewmodel.AddressViewModel
import app.viewmodel.NewCustomerAccountViewModel
import app.viewmodel.RefreshTokenViewModel
import app.viewmodel.TokenRefreshListener
import com.qualaro.model.Address2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.MyApplicationKt
import org.json.JSONObject

class MyAddressFragmentKt : Fragment(), LifecycleObserver {

    /**
     * Assigned in onCreateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding:MyAddressFragmentBinding
    private var addressListAdapter: AddressListAdapter? = null
    /**
     * Snapshot taken by loadAddresses; selectedPosition and onAddressDeleted index into it, and
     * their `!!` uses assume a load has already run.
     */
    private var addresses: List<Address2>? = null
    /**
     * Set in onAttach and used by deleteAddress as the host for the progress indicator.
     */
    lateinit var activityContext: Context
    /**
     * -1 means no address chosen yet; onSubmitSelection then shows a "choose address" alert
     * instead of continuing.
     */
    var selectedPosition = -1
    /**
     * Empty unless the launching intent carries a "source" extra; it decides whether rows can be
     * selected and what the Done button does.
     */
    private var source = ""
    companion object {
        /**
         * Shared by every instance through the companion object and reset to false by
         * readIntentExtras, which must run before setupRecycler dereferences it with `!!`.
         */
        var pendingDelete: Boolean? = null
    }

    /**
     * Created only on the local-database path; on the session path it stays null when passed to
     * the adapter.
     */
    private var addressHelper: QualaroSqliteHelper? = null
    private val sourceExtraKey = "source"
    private val myAccountSource = "myaccount"
    private val cartSource = "cart"
    private val orderSummarySource = "order_summary"
    private val addressChangedExtra = "address_changed"
    private val userDetailExtra = "userDetail"
    private val newUserName = "New User"
    /**
     * Caps the automatic jump to the new-address screen at once per fragment instance. Without it,
     * every onResume with an empty list would reopen NewAddressActivity.
     */
    private var retryCount = 0
    /**
     * Turned off when source is "myaccount" and passed unchanged to AddressListAdapter.
     */
    private var allowDelete = true

    /**
     * Lazily created view models scoped to this fragment; requireContext means the first access
     * must happen while the fragment is attached.
     */
    private val addressViewModel: AddressViewModel by lazy {
        ViewModelProvider(
            this,
            AddressViewModelFactory(requireContext())
        )[AddressViewModel::class.java]
    }

    private val refreshTokenViewModel: RefreshTokenViewModel by lazy {
        ViewModelProvider(
            this,
            RefreshTokenViewModelFactory(
                requireContext()
            )
        )[RefreshTokenViewModel::class.java]
    }

    private val tokenViewModel: NewCustomerAccountViewModel by lazy {
        ViewModelProvider(
            this,
            NewCustomerAccountViewModelFactory(requireContext())
        )[NewCustomerAccountViewModel::class.java]
    }

    /**
     * Forwards the current source and a fixed user-detail value to NewAddressActivity; a failure
     * to start it is logged rather than crashing the screen.
     */
    private fun openNewAddress() {
        try {
            val intent = Intent(context, NewAddressActivity::class.java)
            intent.putExtra(sourceExtraKey, source)
            intent.putExtra(userDetailExtra, newUserName)
            startActivity(intent)
        } catch (e: Exception) {
            MyApplicationKt.logException(e, true)
            e.printStackTrace()
        }
    }

    /**
     * Two paths. With the new customer account enabled, it uses the stored token and falls back to
     * deleteAddressWithToken when the token is expired or the call fails with a 401. Otherwise it
     * calls fetchAddress and routes failures to retryDeleteAddressOnError. Both paths end in
     * onAddressDeleted on success.
     */
    private fun deleteAddress(
        addressId: String,
        position: Int) {
        try {
            //Delete address via new customer account sdk
            if (AppConfig.newCustomerAccountEnabled) {
                val context = activityContext
                ShopifyUtils.Companion.showProgress(context)
                val token = Preferences2.get(
                    "NEW CUSTOMER ACCESS TOKEN",
                    AppConstants.EMPTY_STRING
                ).toString()
                // An empty stored token only hides the progress indicator; no request is made and
                // no message is shown.
                if (token.isNotEmpty()) {
                    if (!ShopifyUtils.Companion.isNewCustomerTokenExpired()) {
                    addressViewModel.deleteAddress(
                      token,
                      addressId,
                      {shopifyToken->
                        ShopifyUtils.Companion.hideProgress()
                        onAddressDeleted(
                          shopifyToken,
                          position
                        )
                      },
                      {error->
                          ShopifyUtils.Companion.hideProgress()
                          // This is a substring test, so any error text containing "401" triggers
                          // the token refresh and retry.
                          if(error.contains("401")){
                              deleteAddressWithToken(addressId,position)
                          }else{
                              var errorMessage = error
                              // A literal "null" message is replaced with generic text before it
                              // is shown and logged.
                              if(error=="null") errorMessage = "Something went wrong"
                              // The callback may arrive off the main thread, so the dialog is
                              // posted to the UI thread.
                              activity?.runOnUiThread {
                                  ShopifyUtils.Companion.showErrorDialog(
                                      requireActivity(),
                                      resources.getString(StringRes.popup_title_oops),
                                      errorMessage,
                                      LanguageManager.translateOr(
                                          AppSession.instance.getLanguageCode(),
                                          resources.getString(StringRes.str_having_alert_submit)
                                      ),
                                      true
                                  ) {}
                              }
                              ApiErrorTracker.logError(
                                  Screen.MY_ADDRESS.key,
                                  "deleteAddress",
                                  errorMessage
                              )
                          }
                      }
                    )
                } else {
                    ShopifyUtils.Companion.hideProgress()
                    deleteAddressWithToken(addressId, position)
                  }

                } else {
                    ShopifyUtils.Companion.hideProgress()
                }

            }else{
                // On success the original addressId, not the callback's value, is handed to
                // onAddressDeleted.
                addressViewModel.fetchAddress(
                  addressId, { shopifyId ->
                  onAddressDeleted(addressId, position)
                },
                  { throwable ->
                    retryDeleteAddressOnError(throwable, addressId, position)
                  })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For "cart", it sets the chosen address on the current order and opens OrderSummaryActivity.
     * For "order_summary", it logs an analytics event, sets the address and returns RESULT_OK with
     * address_changed to the caller. Any other source does nothing.
     */
    private fun onSubmitSelection() {
        try {
            when (source) {
                cartSource -> {
                    if (selectedPosition != -1) {
                        // Throws if there is no current order; the exception is caught and logged
                        // below, so nothing happens on screen.
                        val order=AppConfig.currentOrder!!
                        order.shippingAddress = addresses!![selectedPosition]
                        val intent = Intent(context, OrderSummaryActivity::class.java)
                        context?.startActivity(intent)
                    } else {
                        ShopifyUtils.Companion.showAlertDialog(
                            requireActivity(),
                            resources.getString(StringRes.choose_address_text),
                            LanguageManager.translateOr(
                                AppSession.instance.getLanguageCode(),
                                resources.getString(StringRes.str_having_alert_submit)
                            )
                        ) {}
                    }
                }
                orderSummarySource -> {
                    if (selectedPosition != -1) {
                        AnalyticsTracker.logEvent("add_shipping_info", JSONObject(), context)
                        val order=AppConfig.currentOrder!!
                        order.shippingAddress = addresses!![selectedPosition]

                        val intent = Intent()
                        intent.putExtra(addressChangedExtra, true)
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    } else {
                        ShopifyUtils.Companion.showAlertDialog(
                            requireActivity(),
                            resources.getString(StringRes.choose_address_text),
                            LanguageManager.translateOr(
                                AppSession.instance.getLanguageCode(),
                                resources.getString(StringRes.str_having_alert_submit)
                            )
                        ) {}
                    }
                }
            }
        } catch (ex: Exception) {
            MyApplicationKt.logError(ex, false)
        }
    }

    /**
     * When the error calls for an app reload, it refreshes the token and restarts deleteAddress
     * from the beginning. If the refresh fails, it shows an alert whose OK button calls
     * finishAffinity, closing this activity and those below it in the task. Any other error just
     * shows the generic delete error.
     */
    private fun retryDeleteAddressOnError(
        throwable: Throwable,
        addressId: String,
        position: Int) {
        if (ShopifyUtils.Companion.isAppReloadRequired(throwable)) {
            refreshTokenViewModel.refreshToken(object : TokenRefreshListener {
                override fun onRefreshed() {
                    deleteAddress(addressId, position)
                }

                override fun onRefreshFailed() {
                    activity?.let { currentActivity ->
                        currentActivity.runOnUiThread {
                            ShopifyUtils.Companion.showAlertDialog(
                                currentActivity,
                                LanguageManager.translateOr(
                                    AppSession.instance.getStoreLanguage(),
                                    resources.getString(StringRes.reload_app_message)
                                ),
                                LanguageManager.translateOr(
                                    AppSession.instance.getLanguageCode(),
                                    resources.getString(StringRes.ok_button_title)
                                )
                            ) { requireActivity().finishAffinity() }
                        }
                    }
                }
            })
        } else {
            requireActivity().runOnUiThread { showDeleteError() }
        }
    }

    /**
     * Shared by the legacy retry path and the token-exchange failure path; the caller must be on
     * the UI thread.
     */
    private fun showDeleteError() {
        ShopifyUtils.Companion.showErrorDialog(
            requireActivity(),
            resources.getString(StringRes.popup_title_oops),
            resources.getString(StringRes.delete_address_error_message),
            LanguageManager.translateOr(
                AppSession.instance.getLanguageCode(),
                resources.getString(StringRes.str_having_alert_submit)
            ),
            true
        ) {}
    }

    /**
     * Besides reading source, it clears pendingDelete for this screen. Example: extra "myaccount"
     * gives source "myaccount" and allowDelete false, while "cart" leaves allowDelete true.
     */
    private fun readIntentExtras() {
        try {
            pendingDelete = false
            val intent = requireActivity().intent
            if (intent.hasExtra(sourceExtraKey)) {
                source = intent.getStringExtra(sourceExtraKey)!!
                if (source == myAccountSource) {
                    allowDelete = false
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * If the deleted address is the current order's shipping address, the first other address in
     * the snapshot replaces it, falling back to index 0 when no other exists. The activity then
     * returns RESULT_OK and finishes. Example: with [A, B], deleting shipping address A makes B
     * the shipping address.
     */
    private fun onAddressDeleted(
        addressId: String,
        position: Int
    ) {
        val order=AppConfig.currentOrder
        if (order != null) {
            if (addressId == order.shippingAddress.addressID) {
                order.shippingAddress = addresses!!.firstOrNull { it.addressID != addressId } ?: addresses!![0]
                val intent = Intent()
                intent.putExtra(addressChangedExtra, true)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
        // Removal is by position, so the position must still match the index in the session's
        // address list.
        removeAddressAt(position)
    }

    /**
     * Refreshes the customer token, exchanges it, and on success calls deleteAddress again with
     * the same arguments. A failed exchange shows the delete error. A failed refresh logs the
     * request data and shows the reload alert that ends the task.
     */
    private fun deleteAddressWithToken(addressId: String, position: Int) {
        try {
            tokenViewModel.refreshToken({ customerToken ->
                tokenViewModel.exchangeToken(
                    customerToken,
                    Screen.MY_ADDRESS.key,
                    { deleteAddress(addressId, position) },
                    { activity?.runOnUiThread { showDeleteError() } }
                )
            }, { _, json ->
                ApiErrorTracker.logRequestData(
                    Screen.MY_ADDRESS.key,
                    "getRefreshToken",
                    json,
                    LogLevel.ERROR,
                    MetricType.ERROR_TRACKER
                )
                activity?.let { currentActivity ->
                    currentActivity.runOnUiThread {
                        ShopifyUtils.Companion.showAlertDialog(
                            currentActivity,
                            LanguageManager.translateOr(
                                AppSession.instance.getStoreLanguage(),
                                resources.getString(StringRes.reload_app_message)
                            ),
                            LanguageManager.translateOr(
                                AppSession.instance.getLanguageCode(),
                                resources.getString(StringRes.ok_button_title)
                            )
                        ) { requireActivity().finishAffinity() }
                    }
                }
            })
        } catch (e: Exception) {
            ApiErrorTracker.logException(
                Screen.MY_ADDRESS.key,
                "deleteAddress",
                e
            )
        }
    }


    // ********************************************** For UI ****************************************************************

    private fun initViews() {
        // Order matters: readIntentExtras sets pendingDelete, allowDelete and source before
        // setupRecycler reads them. The adapter must exist before applyThemeColors attaches the
        // select listener to it.
        readIntentExtras()
        loadAddresses()
        applyThemeColors()
    }

    /**
     * In dark theme the FAB gets the toolbar content colour as background and the toolbar colour
     * as icon tint. In light theme it gets the system bar colour and the toolbar content colour.
     * Both branches only check that TOOLBAR_CONTENT_COLOR is non-null. Errors, including the
     * GradientDrawable cast below, are logged and skip the remaining steps.
     */
    private fun applyThemeColors() {
        try {
            if (DimensionUtils.isDarkTheme()) {
                if (AppConstants.TOOLBAR_CONTENT_COLOR != null) {
                    binding.fabMyAddress.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
                    binding.fabMyAddress.setColorFilter(Color.parseColor(AppConstants.TOOLBAR_COLOR))
                }
            } else {
                if (AppConstants.TOOLBAR_CONTENT_COLOR != null) {
                    binding.fabMyAddress.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(AppConstants.SYSTEM_BAR_COLOR))
                    binding.fabMyAddress.setColorFilter(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR))
                }
            }
            binding.doneButton.typeface = AppConstants.TYPEFACE_DEFAULT
            binding.doneButton.text = LanguageManager.translateOr(
                AppSession.instance.getDefaultLanguage(),
                resources.getString(StringRes.done_text)
            )
            val bgDrawable = binding.doneButton.background as GradientDrawable
            bgDrawable.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            binding.fabMyAddress.setOnClickListener { view: View -> onCheckoutClick(view) }
            // Reset on every call, including from onResume, so Done stays hidden until a row is
            // selected again; selectedPosition is not reset here.
            binding.doneButton.visibility = View.GONE
            binding.doneButton.setOnClickListener {view: View -> onDoneClick(view) }
          // Only the cart and order-summary flows make rows selectable; the listener reveals Done
          // and records the index.
          if (source == cartSource || source == orderSummarySource) {
                if (addressListAdapter != null) {
                    addressListAdapter!!.setOnSelectListener(object : AddressListAdapter.OnSelectListener {
                        override fun onSelect(position: Int) {
                            selectedPosition = position
                            binding.doneButton.visibility =  View.VISIBLE
                        }
                    })
                }
            }
        } catch (e: Exception) {
            MyApplicationKt.logError(e, false)
        }
    }

    private fun onCheckoutClick(view: View) {
        openNewAddress()
    }

    private fun onDoneClick(view: View) {
        onSubmitSelection()
    }

    private fun loadAddresses() {
        try {
            // Native checkout or a Shopify store reads addresses from the signed-in user session;
            // every other setup reads them from the local database.
            if (AppConfig.nativeCheckoutEnabled || AppConstants.STORE_PLATFORM == "Shopify") {
                addresses = UserSession.getCurrentUser().addressList
                setupRecycler()
            } else {
                loadLocalAddresses()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadLocalAddresses() {
        addressHelper = QualaroSqliteHelper(requireContext())
        addresses = CartDatabase.getUsers("", addressHelper)
        setupRecycler()
    }

    /**
     * An empty list either finishes the activity when pendingDelete is true, or opens the
     * new-address screen once. A non-empty list stores the index of the default address and builds
     * a fresh adapter.
     */
    private fun setupRecycler() {
        binding.rvMyAddress.layoutManager = LinearLayoutManager(requireContext())

        if (addresses!!.isEmpty()) {
            // Example: the first load with zero addresses moves retryCount from 0 to 1 and opens
            // NewAddressActivity. On return, with still zero addresses, nothing happens and the
            // list stays empty.
            if (pendingDelete!!) requireActivity().finish() else if (retryCount == 0) {
                retryCount = 1
                openNewAddress()
            }
        } else {
            // If several entries match the default address ID, the last index wins; if none match,
            // the stored preference is left unchanged.
            addresses!!.forEachIndexed { idx, address ->
                if (address.addressID.equals(UserSession.getCurrentUser().defaultAddress.addressID)) {
                    Preferences2.put(
                        "DEFAULT ADDRESS POSITION",
                        idx
                    )
                }
            }
            // A new adapter is created on every load, which drops any earlier select listener;
            // applyThemeColors re-attaches it because it always runs after loadAddresses.
            addressListAdapter =
              AddressListAdapter(
                requireContext(),
                requireActivity(),
                { addressId, position ->
                    // Under a soft restriction the delete is blocked and a dialog is shown instead
                    if(context!=null && AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction){
                        // The `!!` is backed by the null check in the condition above.
                        ShopifyUtils.Companion.showRestrictionDialog(context!!)
                    } else {
                        deleteAddress(addressId, position)
                    }
                },
                0,
                allowDelete,
                addressHelper
              )
            addressListAdapter!!.setAddresses(addresses!!.toMutableList())
            binding.rvMyAddress.adapter = addressListAdapter
        }
    }

    /**
     * Mutates the session user's address list in place, re-saves the user, then posts the adapter
     * refresh to the main thread because delete callbacks may run elsewhere.
     */
    private fun removeAddressAt(position: Int) {
      UserSession.getCurrentUser().addressList.removeAt(position)
      UserSession.setCurrentUser(UserSession.getCurrentUser())
      requireActivity().runOnUiThread { refreshAddressList() }
    }

    private fun refreshAddressList() {
      // Rebuilds the rows from a copy of the session list, so later changes to the session list
      // don't alter the adapter's data.
      addressListAdapter!!.setAddresses(UserSession.getCurrentUser().addressList.toMutableList())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as an observer of its own lifecycle.
        this.lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =  MyAddressFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reloads on every resume so addresses saved in NewAddressActivity appear; on first display
     * this repeats the load and theming already done in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView("my-address", activity)
        loadAddresses()
        applyThemeColors()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


}
