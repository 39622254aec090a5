/*
 * Backs the add/edit address screen: it loads the country list and localized field hints, checks
 * the form held in the address LiveData against the per-field "required" rules in
 * AppConfig.addressPageConfig, and then hands the converted Address2 to one of three destinations.
 * validateAndSubmit is the entry point. It runs validation only when the network is available.
 * Validation shows a dialog for the first failing field and stops there. Update and create calls
 * go through CustomerAddressRepository, and their results are handed to handler objects launched
 * on viewModelScope. openOrderSummary writes the chosen address into the current order before
 * starting the summary screen.
 */
package app.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CustomerAddressRepository
import app.core.ShopifyUtils
import app.parser.ProductCallback
import app.repository.AddAddressRepository
import app.resources.StringRes
import app.util2.DimensionUtils
import app.util2.LanguageManager
import address.CountriesResponse
import app.dialog.AlertDialogHelper
import com.qualaro.model.Address2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.data.model.response.address.AddressResponse
import kotlinx.coroutines.launch
import app.translation.LanguageConfig

/**
 * Implements DimensionUtils.FlowListener so it can pass itself to DimensionUtils.openFlow when
 * validateAndSubmit finds no network.
 */
class AddAddressViewModel(
    private val repository: AddAddressRepository
) : ViewModel(), DimensionUtils.FlowListener {

    val typeface: Typeface = AppConstants.TYPEFACE_DEFAULT
    /**
     * Parsed once at construction; Color.parseColor throws IllegalArgumentException if the
     * configured string is not a recognised colour format, so a bad value fails when the ViewModel
     * is created.
     */
    val buyButtonColor: Int = Color.parseColor(AppConstants.BUY_BUTTON_COLOR)

    /**
     * Starts as an empty AddressResponse, so validation reads a non-null value unless something
     * later sets it to null.
     */
    val address = MutableLiveData(AddressResponse())
    val countries = MutableLiveData<CountriesResponse>()
    private val isSubmitting = MutableLiveData(false)
    val loading = MutableLiveData(false)
    val networkError = MutableLiveData(false)
    val savedAddress = MutableLiveData<Address2>()
    val newAddress = MutableLiveData<Address2>()
    val checkoutFlow = MutableLiveData(false)
    val formEnabled = MutableLiveData(true)

    var firstName: String = ""
    var firstNameHint = ""
        private set
    var lastNameHint = ""
        private set
    var address1Hint: String? = ""
        private set
    var address2Hint: String? = ""
        private set
    var cityHint: String? = ""
        private set
    var stateHint: String? = ""
        private set
    var zipcodeHint: String? = ""
        private set
    var phoneHint: String? = ""
        private set
    /**
     * Nullable: a null value makes the "== false" test in validateInput false, so the zipcode
     * length check is skipped exactly as when it is true.
     */
    var isPincodeValid: Boolean? = false

    /**
     * The context must be an Activity because of the cast; any other Context throws
     * ClassCastException.
     */
    internal fun showErrorDialog(context: Context?, msg: String) {
        val dialog = AlertDialogHelper()
        dialog.showDialog((context as Activity), context.resources.getString(StringRes.title_message_text), msg)
    }
    @Suppress("NAME_SHADOWING")
    private fun validateInput(context: Context) {
        if (!address.value?.firstName.isNullOrEmpty()) {
            if (AppConfig.addressPageConfig.lastName == "required" && address.value?.lastName.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_last_name_message)
                showErrorDialog(context, errorMessage)
                return
            }
            if (AppConfig.addressPageConfig.address1 == "required" && address.value?.address1.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_address_message)
                showErrorDialog(context, errorMessage)
                return
            }
            if (AppConfig.addressPageConfig.address2 == "required" && address.value?.address2.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_address_message)
                showErrorDialog(context, errorMessage)
                return
            }
            if (AppConfig.addressPageConfig.city == "required" && address.value?.city.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_city_message)
                showErrorDialog(context, errorMessage)
                return
            }
            if (AppConfig.addressPageConfig.state == "required" && address.value?.state.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_state_message)
                showErrorDialog(context, errorMessage)
                return
            }

            if (AppConfig.addressPageConfig.phoneNumber == "required" && address.value?.phoneNumber.isNullOrEmpty()) {
                val errorMessage = LanguageManager.fetchTranslation(LanguageConfig.phoneErrorKey,
                    context.resources.getString(StringRes.enter_phone_message))
                showErrorDialog(context, errorMessage)
                return
            }

            // This check is reached only when the phone is non-empty, because the empty case
            // returned above. The country code must also be present, so the non-null assertions
            // cannot fail on a null here. If the country code is empty, the format check is
            // skipped entirely.
            if (AppConfig.addressPageConfig.phoneNumber == "required" &&
                !address.value?.phoneNumber.isNullOrEmpty() && address.value?.countryCode.isNullOrEmpty().not() &&
                !ShopifyUtils.isValidPhone(address.value?.phoneNumber!!, address.value?.countryCode!!)
            ) {
                val errorMessage = LanguageManager.fetchTranslation(LanguageConfig.phoneErrorKey,
                    context.resources.getString(StringRes.enter_phone_message))
                showErrorDialog(context, errorMessage)
                return
            }

            if (AppConfig.addressPageConfig.zipcode == "required" && address.value?.postalCode.isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_zipcode_message)
                showErrorDialog(context, errorMessage)
                return
            }

            // This catches what the previous check lets through. For example, a postal code of "
            // " is not empty, but it is empty after trim, so it is rejected here.
            if (AppConfig.addressPageConfig.zipcode == "required" && address.value?.postalCode?.trim().isNullOrEmpty()) {
                val errorMessage = context.resources.getString(StringRes.enter_zipcode_message)
                showErrorDialog(context, errorMessage)
                return
            }

            // The length must match pincodeDigitCount exactly. For example, with a count of 6,
            // "1234" is rejected and "560001" passes. When isPincodeValid is true (set by
            // loadCountries), the length is not checked.
            if (AppConfig.addressPageConfig.zipcode == "required" && isPincodeValid == false && address.value?.postalCode?.length != AppConfig.addressPageConfig.pincodeDigitCount) {
                val errorMessage = context.resources.getString(StringRes.enter_zipcode_message)
                showErrorDialog(context, errorMessage)
                return
            }
            // If ShopifyUtils.toAddress returns null, none of the three branches runs. With the
            // new customer account flag on, the address is only posted to newAddress for an
            // observer to handle. Otherwise checkoutFlow chooses between updating an existing
            // address and creating a new one.
            viewModelScope.launch {
                loading.value = true
                ShopifyUtils.toAddress(address.value)?.let { mAddress2 ->
                    if (AppConfig.newCustomerAccountEnabled) {
                        newAddress.postValue(mAddress2)
                    } else {
                        if (checkoutFlow.value == true) {
                            updateAddress(context, mAddress2)
                        } else {
                            createShopifyAddress(context, mAddress2)
                        }
                    }
                }
            }
        } else {
            val errorMessage = context.resources.getString(StringRes.enter_first_name_message)
            showErrorDialog(context, errorMessage)
        }
    }


    override fun onFlowChanged(flow: String?) {

    }

    /**
     * Uses the same Activity cast as showErrorDialog. onOkayClick is wrapped in an ActionCallback
     * and set on the dialog after it is shown.
     */
    fun showConfirmDialog(context: Context, title:String, message:String, onOkayClick: () -> Unit) {
        var dialog = AlertDialogHelper()
        dialog.showDialog(context as Activity, title, message)
        dialog.setActionCallback(ActionCallback(onOkayClick))
    }

    fun updateAddress(context: Context, address: Address2) {
        // When the soft restriction flag is on, the user sees the restriction message and no
        // repository call is made.
        if(AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction){
            ShopifyUtils.showRestrictionMessage(context)
            return
        }
        CustomerAddressRepository.updateAddress(address, object : ProductCallback<Address2> {
            override fun onSuccess(address: Address2) {

                // IDs are compared after normalizeId, so the same address in two ID formats still
                // counts as the cached default address and is replaced by the server copy.
                if (UserSession.getCurrentUser().defaultAddress != null) {
                    val defaultAddressID =
                        ShopifyUtils.normalizeId(UserSession.getCurrentUser().defaultAddress.addressID)
                    val updatedAddressID = ShopifyUtils.normalizeId(address.addressID)
                    if (defaultAddressID == updatedAddressID) {
                        UserSession.getCurrentUser().defaultAddress = address
                    }
                }
                // Replaces the first matching entry at its own index, so the list order is
                // unchanged. If no entry matches, the list is left as it was and the updated
                // address is not added.
                var index = 0
                for (address1 in UserSession.getCurrentUser().addressList) {
                    val address_id = ShopifyUtils.normalizeId(address1.addressID)
                    if (address_id.equals(ShopifyUtils.normalizeId(address.addressID))) {
                        UserSession.getCurrentUser().addressList.removeAt(index)
                        UserSession.getCurrentUser().addressList.add(index, address)
                        break
                    }
                    index++
                }
                // The success handler receives the server-returned address, not the one submitted.
                viewModelScope.launch(block = UpdateSuccessHandler(this@AddAddressViewModel, context, address))
            }

            override fun onError(errorMessage: String) {
                // The failure handler receives the address that was submitted, along with the
                // error text.
                viewModelScope.launch(block = UpdateFailureHandler(errorMessage, this@AddAddressViewModel, address, context))
            }
        })
    }

    fun createShopifyAddress(context: Context, address: Address2) {
        if(AppConfig.newAddonObject.restrictShopifySdkCall.android.softRestriction){
            ShopifyUtils.showRestrictionMessage(context)
            return
        }
        // CreateAddressCallback receives the context, this ViewModel and the submitted address, so
        // it can report back through this ViewModel's state.
        CustomerAddressRepository.createAddress(address, CreateAddressCallback(context, this, address))
    }

    fun loadCountries() {
        setLoading(true)
        repository.getCountries()
            .subscribe({
                setLoading(false)
            },
                {
                    setLoading(false)
                    // The received response is stored in countries. If it lists more than one
                    // country, isPincodeValid becomes true, which turns off the fixed-length
                    // zipcode check in validateInput. A null list throws on the non-null
                    // assertion, the exception is caught and printed, and isPincodeValid keeps its
                    // previous value.
                    countries.value = it
                    try {
                        if (it.countries?.size!! > 1){
                            isPincodeValid = true
                        }
                    } catch (ex : Exception) {
                        ex.printStackTrace()
                    }
                })
    }

    fun setLoading(isLoadStart: Boolean) {
        loading.value = isLoadStart
    }

    /**
     * Each hint pairs a LanguageConfig key with the bundled string resource for that field. This
     * needs a Context, so the hints stay empty until this is called.
     */
    fun loadFieldHints(context: Context) {
        firstNameHint = LanguageManager.fetchTranslation(LanguageConfig.firstNameKey,
            context.resources.getString(StringRes.firstname_hint))
        lastNameHint = LanguageManager.fetchTranslation(LanguageConfig.lastNameKey,
            context.resources.getString(StringRes.lastname_hint))
        address1Hint = LanguageManager.fetchTranslation(LanguageConfig.address1Key,
            context.resources.getString(StringRes.address1_hint))
        address2Hint = LanguageManager.fetchTranslation(LanguageConfig.address2Key,
            context.resources.getString(StringRes.address2_hint))
        cityHint = LanguageManager.fetchTranslation(LanguageConfig.cityKey,
            context.resources.getString(StringRes.city_hint))
        stateHint = LanguageManager.fetchTranslation(LanguageConfig.stateKey,
            context.resources.getString(StringRes.state_hint))
        zipcodeHint = LanguageManager.fetchTranslation(LanguageConfig.zipcodeKey,
            context.resources.getString(StringRes.zipcode_hint))
        phoneHint = LanguageManager.fetchTranslation(LanguageConfig.phoneKey,
            context.resources.getString(StringRes.phonenumber_hint))
    }


    fun openOrderSummary(context: Context, address: Address2, source: String?) {
        val intent = Intent(context, OrderSummaryActivity::class.java)
        // Kotlin's equals on a nullable String returns false for null. With a null or unrecognised
        // source, the activity starts without changing the current order or adding the extra.
        if (source.equals("cart")) {
            AppConfig.getCurrentOrder().shippingAddress = address
        } else if (source.equals("order_summary")) {
            try {
                // For store pickup orders, only the phone is copied onto the existing shipping
                // address, so that address is kept. Any exception here, such as a missing shipping
                // address, is printed and the activity still starts.
                if (AppConstants.SHOULD_USE_STORE_ADDRESS && AppConfig.getCurrentOrder().storePickup) {
                    AppConfig.getCurrentOrder().shippingAddress.phone = address.phone
                } else {
                    AppConfig.getCurrentOrder().shippingAddress = address
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Only the "order_summary" path marks the address as changed, and it does so even if
            // the assignment above threw.
            intent.putExtra("address_changed", true)
        }
        context.startActivity(intent)
    }

    fun validateAndSubmit(context: Context) {
        // With no network, validation is skipped and DimensionUtils.openFlow is called with this
        // ViewModel as the listener. The context must be an Activity for that cast.
        if (DimensionUtils.isNetworkAvailable(context)) {
            validateInput(context)
        } else {
            DimensionUtils.openFlow(context as Activity, this, "")
        }
    }
}
