package app.checkout

import app.account.StorefrontQueries
import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker
import app.parser.ProductCallback
import app.resources.StringRes
import app.resources2.CountryCode
import app.util2.AnalyticsTracker
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.appContext

/**
 * All account calls live in the companion object. The nested classes turn a GraphCallResult into
 * the caller's callback and hold no other state.
 */
class CustomerAccount() {
    companion object {
        /**
         * Handle the forgot password call
         * @param email do not pass null
         * @param callback receives true on success or an error message
         */
        fun recoverPassword(email: String, callback: ProductCallback<Boolean?>) {
            try {
                val query = Storefront.mutation { buildRecoverQuery(email)(it) }
                val newClient = appContext.createGraphClient()
                newClient.mutateGraph(query)
                    .enqueue(RecoverCallback(callback)::onResult)
            } catch (e: Exception) {
                appContext.reportError(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Build recover mutation query.
         */
        private fun buildRecoverQuery(email: String): Storefront.MutationQuery.() -> Unit =
            // Build query for customer reset password
            {
                customerRecover(email) { it.selectRecoverPayload() }
            }

        /**
         * Build recover payload.
         */
        private fun Storefront.CustomerRecoverPayloadQuery.selectRecoverPayload() =
            // Build payload for customer reset password
            customerUserErrors { it.selectRecoverError() }

        /**
         * Build recover error.
         */
        private fun Storefront.CustomerUserErrorQuery.selectRecoverError() {
            // Only whether this error list is empty matters to RecoverCallback. The field and
            // message are not read.
            field().message()
        }

        /**
         * Handle the update name call
         * @param firstName customer first name
         * @param lastName customer last name
         * @param phoneNumber customer phone number, only sent when not empty
         * @param callback receives true on success or an error message
         */
        fun updateProfile(
            firstName: String,
            lastName: String,
            phoneNumber: String,
            callback: ProductCallback<Boolean?>
        ) {
            try {
                // A missing current user throws here. The catch below turns that into the generic
                // error message.
                val accessToken = UserSession.currentUser!!.accessToken
                val customerUpdateInput = Storefront.CustomerUpdateInput()
                    .setFirstName(firstName)
                    .setLastName(lastName)
                // An empty phone leaves the phone field unset in the input, so updateName sends
                // only the two names.
                if (phoneNumber.isNotEmpty()) {
                    customerUpdateInput.setPhone(phoneNumber)
                }
                // Storefront.mutation runs the builder right away, so the query is complete before
                // the client is created.
                val query = Storefront.mutation { buildProfileUpdate(accessToken, customerUpdateInput)(it) }
                val newClient = appContext.createGraphClient()
                newClient.mutateGraph(query)
                    .enqueue(ProfileUpdateCallback(firstName, lastName, callback)::onResult)
            } catch (e: Exception) {
                callback.onError(appContext.context.resources.getString(StringRes.generic_error_message))
                appContext.reportError(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Build profile update mutation.
         */
        private fun buildProfileUpdate(
            accessToken: String,
            customerUpdateInput: Storefront.CustomerUpdateInput
        ): Storefront.MutationQuery.() -> Unit =
            // Query for customer update
            {
                customerUpdate(accessToken, customerUpdateInput) { it.selectProfilePayload() }
            }

        /**
         * Build profile payload.
         */
        private fun Storefront.CustomerUpdatePayloadQuery.selectProfilePayload() {
            // Payload for customer update
            customer { it.selectCustomerFields() }
            customerUserErrors { it.selectProfileError() }
        }

        /**
         * Build customer fields.
         */
        private fun Storefront.CustomerQuery.selectCustomerFields() {
            // These fields are requested, but ProfileUpdateCallback never reads the returned
            // customer.
            id()
            email()
            firstName()
            lastName()
        }

        /**
         * Build profile error.
         */
        private fun Storefront.CustomerUserErrorQuery.selectProfileError() {
            field().message()
        }

        /**
         * Handle the phone number update separately
         * @param phoneNumber customer phone number
         * @param onSuccessString called with an empty string on success
         * @param onErrorReturn called with the error on failure
         */
        private fun updatePhone(
            phoneNumber: String,
            onSuccessString: (String) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            try {
                val customerUpdateInput = Storefront.CustomerUpdateInput()
                customerUpdateInput.setPhone(phoneNumber)
                // buildPhoneUpdate reads the access token while the query is built here. A missing
                // user therefore throws inside this try.
                val query = Storefront.mutation { buildPhoneUpdate(customerUpdateInput)(it) }
                val newClient = appContext.createGraphClient()
                newClient.mutateGraph(query)
                    .enqueue(PhoneUpdateCallback(onSuccessString, onErrorReturn)::onResult)
            } catch (e: Exception) {
                appContext.reportError(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Build phone update mutation.
         */
        private fun buildPhoneUpdate(customerUpdateInput: Storefront.CustomerUpdateInput): Storefront.MutationQuery.() -> Unit =
            // Phone update mutation for customer update
            {
                customerUpdate(UserSession.currentUser!!.accessToken, customerUpdateInput) { it.selectPhonePayload() }
            }

        /**
         * Build phone payload.
         */
        private fun Storefront.CustomerUpdatePayloadQuery.selectPhonePayload() {
            // Query for customer update
            customerUserErrors { it.selectPhoneError() }
        }

        /**
         * Build phone error.
         */
        private fun Storefront.CustomerUserErrorQuery.selectPhoneError() {
            field().message()
        }

        /**
         * Handle the update name call
         * @param firstName customer first name
         * @param lastName customer last name
         * @param callback receives true on success or an error message
         */
        fun updateName(
            firstName: String, lastName: String,
            callback: ProductCallback<Boolean?>
        ) = updateProfile(firstName, lastName, "", callback)

        /**
         * Saves the first address's phone number (prefixed with its dial code) to the
         * customer when no phone number is stored yet.
         * @param onSuccessString called with an empty string when done or nothing to do
         * @param onErrorReturn called with the error when the update fails
         */
        fun fetchPhone(onSuccessString: (String) -> Unit, onErrorReturn: (Throwable) -> Unit) {
            try {
                // Having no signed-in user counts as nothing to do, so it goes through the success
                // callback, not the error callback.
                if (UserSession.currentUser == null) {
                    onSuccessString(AppConstants.EMPTY_STRING)
                    return
                }
                val phoneNumberStored = UserSession.currentUser?.phoneNumber
                if (!phoneNumberStored.isNullOrEmpty()) {
                    onSuccessString(AppConstants.EMPTY_STRING)
                } else {
                    val addressList = UserSession.currentUser!!.addressList
                    if (addressList.isNotEmpty()) {
                        // Only the first entry of the address list is used, not the default
                        // address.
                        val address = addressList[0]
                        // Trims spaces and every control character at or below ' ' from both ends,
                        // the same rule Java's String.trim uses.
                        val phoneNumber = address.phone.trim { it <= ' ' }
                        val countryCodePhoneCodeEnum = CountryCode.fromCode(address.countryCode)
                        val phoneCode = countryCodePhoneCodeEnum.dialCode
                        // The dial code is added only when it is not already at the front. If
                        // dialCode were "+1", "5550100" becomes "+15550100", and "+15550100" is
                        // kept as it is.
                        val validPhoneToSave = if (phoneNumber.startsWith(phoneCode)) {
                            phoneNumber
                        } else {
                            "${countryCodePhoneCodeEnum.dialCode}$phoneNumber"
                        }
                        // This value is empty only when both the phone and the dial code are
                        // empty. updatePhone below is called either way.
                        if (validPhoneToSave.isNotEmpty()) {
                            AnalyticsTracker.trackWebEngageScreen(validPhoneToSave)
                        }
                        // Whatever string the phone callback gives is dropped, and the caller
                        // always gets an empty string on success.
                        updatePhone(
                            validPhoneToSave,
                            { onSuccessString(AppConstants.EMPTY_STRING) }, onErrorReturn
                        )
                    } else {
                        onSuccessString(AppConstants.EMPTY_STRING)
                    }
                }
            } catch (e: Exception) {
                // An exception here still releases the caller through the success path after it is
                // reported.
                onSuccessString(AppConstants.EMPTY_STRING)
                appContext.reportError(e, true)
                e.printStackTrace()
            }
        }


        /**
         * Loads the logged-in customer again with the stored access token and refreshes the current user's default
         * address (the address list itself is kept by the callers: CreateAddressCallback adds the new address,
         * AddAddressViewModel.updateAddress replaces the edited one).
         * @param onSuccess called with the updated current user
         * @param onFailure called with the error message when there is no logged-in customer or the call fails
         */
        fun fetchCustomer(onSuccess: (UserSession) -> Unit, onFailure: (String?) -> Unit) {
            try {
                val user = UserSession.getCurrentUser()
                val accessToken = user?.accessToken
                // The check runs before any request is built, so a missing user or an empty token
                // never reaches the network.
                if (user == null || accessToken.isNullOrEmpty()) {
                    onFailure("No logged-in customer")
                    return
                }
                val query = StorefrontQueries.customerQueryByToken(accessToken)
                appContext.createGraphClient().queryGraph(query).enqueue { result ->
                    when (result) {
                        is GraphCallResult.Success -> {
                            val customer = result.response.data?.customer
                            // GraphQL errors are checked before the missing-customer case, and
                            // only the first error's message is passed on.
                            if (result.response.hasErrors) {
                                onFailure(result.response.errors[0].message())
                            } else if (customer == null) {
                                onFailure("Customer not found")
                            } else {
                                try {
                                    val email = user.email ?: AppConstants.EMPTY_STRING
                                    // The server's default address is used when it converts.
                                    // Otherwise the first stored address is used, which is null if
                                    // the list is empty. The address list itself is not changed.
                                    user.defaultAddress = CustomerAddressRepository.toAddress(customer.defaultAddress, email)
                                        ?: user.addressList.firstOrNull()
                                    // The same session object is passed back after being changed
                                    // in place.
                                    onSuccess(user)
                                } catch (e: Exception) {
                                    appContext.reportError(e, true)
                                    onFailure(e.message)
                                }
                            }
                        }
                        is GraphCallResult.Failure -> {
                            ApiErrorTracker.logShopifyError(Screen.ADDRESS.key, "fetchCustomer", result.error)
                            onFailure(result.error.message)
                        }
                    }
                }
            } catch (e: Exception) {
                appContext.reportError(e, true)
                e.printStackTrace()
                onFailure(e.message)
            }
        }

        /**
         * Completes the account of a customer just signed in with a stored access token, as the other login paths do
         * with [fetchPhone]: a customer without a phone number gets the first address's phone saved to the account.
         * @param onSuccess called (with an empty string) when the account is complete or nothing had to be saved
         * @param onError called with the error when saving fails
         */
        fun fetchAccount(onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) = fetchPhone(onSuccess, onError)
    }

    /**
     * Recover callback.
     */
    private class RecoverCallback(private val callback: ProductCallback<Boolean?>) {
        /**
         * A transport failure passes the error's own message through unchanged.
         */
        fun onResult(result: GraphCallResult<Storefront.Mutation?>) {
            when (result) {
                is GraphCallResult.Success -> {
                    try {
                        val customerRecover =
                            result.response.data!!.customerRecover
                        // A transport success that carries customer user errors still counts as a
                        // failed reset. The caller gets fixed text instead of the server's
                        // message.
                        if (customerRecover.customerUserErrors != null
                            && customerRecover.customerUserErrors.isNotEmpty()
                        ) {
                            callback.onError("Password reset Failed")
                            return
                        } else {
                            callback.onSuccess(true)
                        }
                    } catch (e: Exception) {
                        appContext.reportError(e, true)
                        e.printStackTrace()
                        callback.onError("Password reset Failed")
                    }
                }
                is GraphCallResult.Failure -> callback.onError(result.error.message)
            }
        }
    }

    /**
     * Profile update callback.
     */
    private class ProfileUpdateCallback(
        private val firstName: String,
        private val lastName: String,
        private val callback: ProductCallback<Boolean?>
    ) {
        fun onResult(result: GraphCallResult<Storefront.Mutation?>) {
            when (result) {
                is GraphCallResult.Success -> {
                    try {
                        val errors = result.response.data!!.customerUpdate
                            .customerUserErrors
                        // Only the first user error's message reaches the caller.
                        if (errors != null && errors.isNotEmpty()) {
                            val errorMessage =
                                result.response.data!!.customerUpdate
                                    .customerUserErrors[0]
                                    .message
                            callback.onError(errorMessage)
                        } else {
                            // The session is updated from the names that were sent, not from the
                            // response. "Ana" and "Ruiz" give the name "Ana Ruiz".
                            UserSession.currentUser!!.firstName = firstName
                            UserSession.currentUser!!.lastName = lastName
                            UserSession.currentUser!!.name = "$firstName $lastName"
                            callback.onSuccess(true)
                        }
                    } catch (e: Exception) {
                        callback.onError(appContext.context.resources.getString(StringRes.generic_error_message))
                        appContext.reportError(e, true)
                        e.printStackTrace()
                    }
                }
                is GraphCallResult.Failure -> {
                    // The transport error's own message is not shown. The caller gets the generic
                    // localized text.
                    callback.onError(appContext.context.resources.getString(StringRes.generic_error_message))
                }
            }
        }
    }

    /**
     * Phone update callback.
     */
    private class PhoneUpdateCallback(
        private val onSuccessString: (String) -> Unit,
        private val onErrorReturn: (Throwable) -> Unit
    ) {
        fun onResult(result: GraphCallResult<Storefront.Mutation?>) {
            when (result) {
                is GraphCallResult.Success -> onSuccessString(AppConstants.EMPTY_STRING)
                is GraphCallResult.Failure -> {
                    // A transport failure is logged under the address screen key before the error
                    // goes back to the caller.
                    ApiErrorTracker.logShopifyError(
                        Screen.ADDRESS.key,
                        GraphqlOperation.UPDATE_TOKEN.key,
                        result.error
                    )
                    onErrorReturn(result.error)
                }
            }
        }
    }
}
