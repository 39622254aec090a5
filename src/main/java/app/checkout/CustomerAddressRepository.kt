/*
 * Wraps the Shopify Storefront GraphQL mutations that create, update and delete a signed-in
 * customer's mailing address, and converts returned addresses into the app's Address2 model. Each
 * public mutation method reads the access token from UserSession and reports an error at once if
 * it is missing. Otherwise it builds the mutation through a private helper that picks the response
 * fields, enqueues it on the graph client from MyApplicationKt, and answers through a
 * ProductCallback. Create and update then refetch the customer through CustomerAccount before
 * handing back the address taken from the mutation response.
 */
package app.checkout

import analytics2.AnalyticsKeys
import app.api.GraphqlOperation
import app.api.Screen
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import app.parser.ProductCallback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * Repository for customer address operations
 * Handles Shopify Storefront API mutations to create, update and delete addresses
 */
class CustomerAddressRepository {

    /**
     * All members live in the companion object, so callers use them through the class name without
     * an instance, and no state is kept between calls.
     */
    companion object {

        /**
         * Adds customerAddressCreate to the mutation and selects the created address and the user
         * errors. createAddress later reads customerAddress and customerUserErrors, so anything
         * not selected here is absent from the response it parses.
         */
        private fun createAddressMutation(
            accessToken: String,
            address: Storefront.MailingAddressInput,
            query: Storefront.MutationQuery
        ) {
            query.customerAddressCreate(accessToken, address) { payload ->
                payload.customerAddress { addressQuery -> addressFields(addressQuery) }
                // createAddress checks this list for business errors before it treats the call as
                // successful.
                payload.customerUserErrors { error -> createErrorFields(error) }
            }
        }

        /**
         * Requests field and message for each user error, but createAddress reads only the message
         * of the first one.
         */
        private fun createErrorFields(error: Storefront.CustomerUserErrorQuery) {
            error.field().message()
        }

        /**
         * Selects the address properties that toAddress copies into Address2. Removing one here
         * leaves the matching Address2 property unfilled after create.
         */
        private fun addressFields(address: Storefront.MailingAddressQuery) {
            address.firstName()
                .lastName()
                .company()
                .address1()
                .address2()
                .city()
                .province()
                .country()
                .countryCodeV2()
                .zip()
                .phone()
                .name()
        }

        /**
         * Adds customerAddressDelete for the given id and selects the deleted address id, which
         * deleteAddress passes to its callback, together with the user errors.
         */
        private fun deleteAddressMutation(
            id: String,
            accessToken: String,
            query: Storefront.MutationQuery
        ) {
            // The raw string is wrapped in ID as given, so the caller must pass the id in the form
            // the Storefront API expects.
            query.customerAddressDelete(ID(id), accessToken) { payload ->
                payload.deletedCustomerAddressId().customerUserErrors { error ->
                    deleteErrorFields(error)
                }
            }
        }

        /**
         * Requests field and message per error, although deleteAddress only checks whether any
         * error exists.
         */
        private fun deleteErrorFields(error: Storefront.CustomerUserErrorQuery) {
            error.field().message()
        }

        /**
         * Takes both the Address2 and the prepared input: the model supplies only the id of the
         * address to change, and the input carries the new values.
         */
        private fun updateAddressMutation(
            accessToken: String,
            address: Address2,
            addressInput: Storefront.MailingAddressInput,
            query: Storefront.MutationQuery
        ) {
            // address.addressID is wrapped in ID unchanged, so it must already be in the form the
            // API accepts.
            query.customerAddressUpdate(accessToken, ID(address.addressID), addressInput) { payload ->
                payload.customerAddress { addressQuery -> updateAddressFields(addressQuery) }
                payload.customerUserErrors { error -> updateErrorFields(error) }
            }
        }

        /**
         * Requests field and message per error; updateAddress shows only the first message.
         */
        private fun updateErrorFields(error: Storefront.CustomerUserErrorQuery) {
            error.field().message()
        }

        /**
         * Same selection as addressFields, so toAddress fills the same properties after an update
         * as after a create.
         */
        private fun updateAddressFields(address: Storefront.MailingAddressQuery) {
            address.firstName()
                .lastName()
                .company()
                .address1()
                .address2()
                .city()
                .province()
                .country()
                .countryCodeV2()
                .zip()
                .phone()
                .name()
        }

        /**
         * Converts Shopify MailingAddress to app's Address2 model
         */
        fun toAddress(
            shopifyAddress: Storefront.MailingAddress?,
            email: String
        ): Address2? {
            // A missing address (for example an empty customerAddress in a mutation payload) maps
            // straight to null without logging.
            if (shopifyAddress == null) return null

            try {
                val address = Address2()
                // The id string goes through ShopifyUtils.extractId, so addressID holds that
                // helper's result rather than the full id text.
                address.addressID = ShopifyUtils.extractId(shopifyAddress.id.toString())
                address.firstName = shopifyAddress.firstName
                address.lastName = shopifyAddress.lastName
                address.address1 = shopifyAddress.address1
                address.address2 = shopifyAddress.address2
                address.city = shopifyAddress.city
                address.state = shopifyAddress.province
                address.company = shopifyAddress.company
                // The country code enum is converted to text only when present; otherwise
                // countryCode keeps whatever Address2 starts with.
                if (shopifyAddress.countryCodeV2 != null) {
                    address.countryCode = shopifyAddress.countryCodeV2.toString()
                }
                address.zipcode = shopifyAddress.zip
                address.country = shopifyAddress.country
                // The Shopify address carries no email, so the caller's value is stored, and every
                // address in one conversion gets the same email.
                address.email = email
                address.phone = shopifyAddress.phone

                // Replace missing values with empty strings
                if (address.address1.isNullOrEmpty()) address.address1 = ""
                // Only these eight properties are normalised; firstName, lastName and countryCode
                // keep whatever was copied, including null.
                if (address.address2.isNullOrEmpty()) address.address2 = ""
                if (address.city.isNullOrEmpty()) address.city = ""
                if (address.state.isNullOrEmpty()) address.state = ""
                if (address.company.isNullOrEmpty()) address.company = ""
                if (address.country.isNullOrEmpty()) address.country = ""
                if (address.zipcode.isNullOrEmpty()) address.zipcode = ""
                if (address.phone.isNullOrEmpty()) address.phone = ""

                return address
            } catch (e: Exception) {
                // Any exception while copying is logged and the method falls through to return
                // null, the same result as a null input.
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
            return null
        }

        /**
         * Converts Shopify MailingAddressConnection to list of Address2
         */
        fun toAddressList(
            shopifyAddresses: Storefront.MailingAddressConnection,
            email: String
        ): List<Address2> {
            // Built up in place so that addresses converted before a failure are still returned.
            val addresses = mutableListOf<Address2>()

            try {
                // Visits edges in response order, so the list keeps the order Shopify returned.
                for (address in shopifyAddresses.edges) {
                    val convertedAddress = toAddress(address.node, email)
                    // A null from toAddress throws here, and the catch ends the loop. For example,
                    // with three edges where the second fails, the list holds only the first
                    // address.
                    addresses.add(convertedAddress!!)
                }
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
            return addresses
        }

        /**
         * Creates a new customer address via GraphQL mutation
         */
        fun createAddress(address: Address2, callback: ProductCallback<Address2>) {
            // The timing key is the operation key followed by the response time key. trackEndTime
            // in the enqueue callback builds the same key, and the two must match to pair up.
            Analytics.trackStartTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_CREATION.key + AnalyticsKeys.RESPONSE_TIME.key)

            val accessToken = UserSession.getCurrentUser().accessToken

            // A null or empty token ends the call before any request is made, and the callback
            // gets a fixed login message.
            if (accessToken.isNullOrEmpty()) {
                callback.onError("Unauthenticated user. Please login and try again")
                return
            }

            // Convert Address2 to Shopify MailingAddressInput
            val addressInput = Storefront.MailingAddressInput()
                .setAddress1(address.address1)
                .setAddress2(address.address2)
                .setCity(address.city)
                .setCountry(address.country)
                .setFirstName(address.firstName)
                .setLastName(address.lastName)
                .setPhone(address.phone)
                .setProvince(address.state)
                .setZip(address.zipcode.toString())

            // Create mutation using Storefront API
            val mutationQuery = Storefront.mutation { mutation ->
                createAddressMutation(accessToken, addressInput, mutation)
            }

            // The request runs asynchronously, so createAddress returns before the callback fires,
            // and everything below runs inside the enqueue lambda.
            val graphClient = MyApplicationKt.graphClient()
            graphClient.mutateGraph(mutationQuery).enqueue { graphCallResult ->
                Analytics.trackEndTime(
                    Screen.ADDRESS,
                    GraphqlOperation.ADDRESS_CREATION.key + AnalyticsKeys.RESPONSE_TIME.key
                )

                // Success means a GraphQL response arrived, which may still carry errors. Failure
                // means the call itself failed.
                when (graphCallResult) {
                    is GraphCallResult.Success -> {
                        try {
                            // Response-level GraphQL errors are reported only as "generic",
                            // without their text.
                            if (graphCallResult.response.hasErrors) {
                                callback.onError("generic")
                            } else {
                                // data is asserted non-null. If it is missing, the
                                // NullPointerException lands in the catch below and becomes
                                // "generic".
                                val customerErrors = graphCallResult.response.data!!.customerAddressCreate.customerUserErrors

                                if (!customerErrors.isNullOrEmpty()) {
                                    // Only the first user error's message reaches the caller, even
                                    // when Shopify reports several.
                                    val errorMessage = graphCallResult.response.data!!.customerAddressCreate.customerUserErrors[0].message
                                    callback.onError(errorMessage)
                                    // Leaves the enqueue lambda so the customer refetch below
                                    // never runs for a rejected address.
                                    return@enqueue
                                }

                                // Return the address from the mutation response once the customer call finishes
                                CustomerAccount.fetchCustomer(
                                    onSuccess = { _ ->
                                        val shopifyAddress = graphCallResult.response.data!!.customerAddressCreate.customerAddress
                                        val createdAddress = toAddress(shopifyAddress, UserSession.getCurrentUser().email)

                                        callback.onSuccess(createdAddress)
                                    },
                                    onFailure = { errorMessage ->
                                        // Unless the error is user-facing, still return the address from the mutation response
                                        if (ShopifyUtils.isUserFacingError(errorMessage)) {
                                            callback.onError(errorMessage.toString())
                                        } else {
                                            val shopifyAddress = graphCallResult.response.data!!.customerAddressCreate.customerAddress
                                            val createdAddress = toAddress(shopifyAddress, UserSession.getCurrentUser().email)
                                            callback.onSuccess(createdAddress)
                                        }
                                    }
                                )
                            }

                        } catch (e: Exception) {
                            // Any exception while reading the response is logged and reported as
                            // "generic", so the callback still receives an answer.
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                            callback.onError("generic")
                        }
                    }
                    is GraphCallResult.Failure -> {
                        // Transport failures are recorded with the screen and operation keys
                        // before the caller is told.
                        ApiErrorTracker.logShopifyError(
                            Screen.ADDRESS.key,
                            GraphqlOperation.ADDRESS_CREATION.key,
                            graphCallResult.error
                        )
                        // The message is wrapped in a new Throwable so isUserFacingError can judge
                        // it. Only messages it accepts are shown; all others become "generic".
                        if (ShopifyUtils.isUserFacingError(Throwable(graphCallResult.error.message))) {
                            callback.onError(graphCallResult.error.message)
                        } else {
                            callback.onError("generic")
                        }
                    }
                }
            }
        }

        /**
         * Deletes a customer address via GraphQL mutation
         */
        fun deleteAddress(addressID: String, callback: ProductCallback<String>) {
            // Uses the delete operation key for both the start and end timing entries.
            Analytics.trackStartTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key)

            val accessToken = UserSession.getCurrentUser().accessToken

            // Same early exit as createAddress: no token means no request and a fixed login
            // message.
            if (accessToken.isNullOrEmpty()) {
                callback.onError("Unauthenticated user. Please login and try again")
                return
            }

            // Create mutation using Storefront API
            val mutationQuery = Storefront.mutation { mutation ->
                deleteAddressMutation(addressID, accessToken, mutation)
            }

            val graphClient = MyApplicationKt.graphClient()
            // The callback below runs later on the client's callback path, after deleteAddress has
            // returned.
            graphClient.mutateGraph(mutationQuery).enqueue { graphCallResult ->
                Analytics.trackEndTime(
                    Screen.ADDRESS,
                    GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key
                )

                when (graphCallResult) {
                    is GraphCallResult.Success -> {
                        try {
                            // Unlike create and update, delete reports a fixed "Delete Address
                            // Failed" text for both response errors and user errors.
                            if (graphCallResult.response.hasErrors) {
                                callback.onError("Delete Address Failed")
                            } else {
                                val customerErrors = graphCallResult.response.data!!.customerAddressDelete.customerUserErrors

                                // Any user error, whatever its message, produces the same fixed
                                // failure text.
                                if (!customerErrors.isNullOrEmpty()) {
                                    callback.onError("Delete Address Failed")
                                    return@enqueue
                                }

                                // Passes back the id Shopify reports as deleted, not the addressID
                                // argument. No customer refetch follows a delete.
                                val deletedId = graphCallResult.response.data!!.customerAddressDelete.deletedCustomerAddressId
                                callback.onSuccess(deletedId)
                            }

                        } catch (ex: Exception) {
                            MyApplicationKt.logException(ex, true)
                            ex.printStackTrace()
                            // Here the exception's own message is passed on rather than a fixed
                            // text.
                            callback.onError(ex.message)
                        }
                    }
                    is GraphCallResult.Failure -> {
                        // Delete failures are not sent to ApiErrorTracker or filtered through
                        // isUserFacingError. The raw error message goes straight to the caller.
                        callback.onError(graphCallResult.error.message)
                    }
                }
            }
        }

        /**
         * Updates an existing customer address via GraphQL mutation
         */
        fun updateAddress(address: Address2, callback: ProductCallback<Address2>) {
            // Timing pairs with the trackEndTime in the enqueue callback through the same update
            // key.
            Analytics.trackStartTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_UPDATE.key + AnalyticsKeys.RESPONSE_TIME.key)

            val accessToken = UserSession.getCurrentUser().accessToken

            // Same early exit as createAddress: no token means no request and a fixed login
            // message.
            if (accessToken.isNullOrEmpty()) {
                callback.onError("Unauthenticated user. Please login and try again")
                return
            }

            // Convert Address2 to Shopify MailingAddressInput
            val addressInput = Storefront.MailingAddressInput()
                .setAddress1(address.address1)
                .setAddress2(address.address2)
                .setCity(address.city)
                .setCountry(address.country)
                .setFirstName(address.firstName)
                .setLastName(address.lastName)
                .setPhone(address.phone)
                .setProvince(address.state)
                .setZip(address.zipcode.toString())

            // Create mutation using Storefront API
            val mutationQuery = Storefront.mutation { mutation ->
                updateAddressMutation(accessToken, address, addressInput, mutation)
            }

            val graphClient = MyApplicationKt.graphClient()
            // The request is asynchronous; the callback below runs after updateAddress has
            // returned.
            graphClient.mutateGraph(mutationQuery).enqueue { graphCallResult ->
                Analytics.trackEndTime(
                    Screen.ADDRESS,
                    GraphqlOperation.ADDRESS_UPDATE.key + AnalyticsKeys.RESPONSE_TIME.key
                )

                when (graphCallResult) {
                    is GraphCallResult.Success -> {
                        try {
                            // Response-level errors lose their text and are reported only as
                            // "generic".
                            if (graphCallResult.response.hasErrors) {
                                callback.onError("generic")
                            } else {
                                // data is asserted non-null. A missing value throws and becomes
                                // "generic" through the catch.
                                val customerErrors = graphCallResult.response.data!!.customerAddressUpdate.customerUserErrors

                                if (!customerErrors.isNullOrEmpty()) {
                                    // Only the first user error's message is passed on, as in
                                    // createAddress.
                                    val errorMessage = graphCallResult.response.data!!.customerAddressUpdate.customerUserErrors[0].message
                                    callback.onError(errorMessage)
                                    // Returning from the lambda skips the customer refetch when
                                    // Shopify rejects the update.
                                    return@enqueue
                                }

                                // Return the address from the mutation response once the customer call finishes
                                CustomerAccount.fetchCustomer(
                                    onSuccess = { _ ->
                                        val shopifyAddress = graphCallResult.response.data!!.customerAddressUpdate.customerAddress
                                        val updatedAddress = toAddress(shopifyAddress, UserSession.getCurrentUser().email)

                                        callback.onSuccess(updatedAddress)
                                    },
                                    onFailure = { errorMessage ->
                                        // Unless the error is user-facing, still return the address from the mutation response
                                        if (ShopifyUtils.isUserFacingError(errorMessage)) {
                                            // A user-facing refetch error replaces the result,
                                            // even though the update itself succeeded.
                                            callback.onError(errorMessage.toString())
                                        } else {
                                            // For other refetch errors the updated address from
                                            // the mutation payload is still returned.
                                            val shopifyAddress = graphCallResult.response.data!!.customerAddressUpdate.customerAddress
                                            val updatedAddress = toAddress(shopifyAddress, UserSession.getCurrentUser().email)
                                            callback.onSuccess(updatedAddress)
                                        }
                                    }
                                )
                            }

                        } catch (e: Exception) {
                            // Exceptions while reading the response are logged and answered with
                            // "generic", so the caller is never left without a result.
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                            callback.onError("generic")
                        }
                    }
                    is GraphCallResult.Failure -> {
                        // Transport failures are logged under the update operation key before the
                        // caller is told.
                        ApiErrorTracker.logShopifyError(
                            Screen.ADDRESS.key,
                            GraphqlOperation.ADDRESS_UPDATE.key,
                            graphCallResult.error
                        )
                        // Only messages that isUserFacingError accepts reach the caller; every
                        // other failure is reported as "generic".
                        if (ShopifyUtils.isUserFacingError(Throwable(graphCallResult.error.message))) {
                            callback.onError(graphCallResult.error.message)
                        } else {
                            callback.onError("generic")
                        }
                    }
                }
            }
        }
    }
}
