/*
 * Signs customers in to the Storefront API and runs their account calls: password, token and
 * multipass login, token renewal, registration, password recovery and address deletion. Each
 * public entry point sits in the companion object and sends one GraphQL query or mutation through
 * appContext.graphClient(). sendMutation and sendQuery pass a Success response to one callback and
 * a Failure's message string to the other. Password login chains a token mutation, a customer
 * query and CustomerAccount.fetchPhone before it reports success. Logins that succeed build a
 * UserSession, set it with UserSession.setCurrentUser and write the access token to Preferences2,
 * and several calls are bracketed by Analytics start and end timers keyed by screen and operation.
 */
package app.account

import app.api.GraphqlOperation
import app.api.Screen
import app.checkout.CustomerAccount
import app.checkout.CustomerAddressRepository
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import analytics2.AnalyticsKeys
import app.metrics.CustomerEvent
import app.localdb.Preferences2
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.engineeringmetrics.Analytics
import app.util2.AnalyticsTracker
import com.qualaro.model.UserSession
import com.qualaro.model.AppConstants.EMPTY_STRING
import com.qualaro.robin.kotlin.appContext
import org.json.JSONObject

class ShopifyAccountClient {

    companion object {
        /**
         * Fits the success slot of a String callback: it ignores the string it receives and
         * reports the UserSession it was built with.
         */
        class RecoverUserSuccessHandler(
            private val onSuccess: (UserSession) -> Unit,
            private val user: UserSession
        ) : (String) -> Unit {
            override fun invoke(unused: String) {
                onSuccess(user)
            }
        }

        /**
         * Only a network error counts as a failure here. Any other error still reports the held
         * UserSession as a success.
         */
        class RecoverUserFailureHandler(
            private val onError: (Throwable) -> Unit,
            private val onSuccess: (UserSession) -> Unit,
            private val user: UserSession
        ) : (Throwable) -> Unit {
            override fun invoke(error: Throwable) {
                // ShopifyUtils.isNetworkError decides between the two outcomes. For example, a
                // timeout goes to onError, while a server-side error goes to onSuccess(user).
                if (ShopifyUtils.isNetworkError(error)) {
                    onError(error)
                } else {
                    onSuccess(user)
                }
            }
        }

        /**
         * Transport failure handler for the password login mutation, passed to sendMutation by
         * login.
         */
        class LoginFailureLogger(
            private val email: String,
            private val onError: (Throwable) -> Unit
        ) : (String) -> Unit {
            /**
             * Records the failure under the LOGIN screen with the email as context, then gives the
             * same message to onError wrapped in a Throwable.
             */
            override fun invoke(message: String) {
                ApiErrorTracker.logThrowable(Screen.LOGIN.key, email, Throwable(message))
                onError(Throwable(message))
            }
        }

        /**
         * Success handler for the customerAccessTokenCreate mutation sent by login. It turns a
         * returned token into a fully populated UserSession.
         */
        class TokenCreateHandler(
            private val email: String,
            private val onError: (Throwable) -> Unit,
            private val onSuccess: (UserSession) -> Unit
        ) : (GraphResponse<Storefront.Mutation>) -> Unit {
            override fun invoke(response: GraphResponse<Storefront.Mutation>) {
                onTokenCreate(response)
            }

            /**
             * The outer try means that a missing data block or any unexpected throw here is logged
             * with the email and reaches onError.
             */
            private fun onTokenCreate(response: GraphResponse<Storefront.Mutation>) {
                try {
                    // A response with no data makes this !! throw, which lands in the catch at the
                    // end of the method.
                    val result = response.data!!.customerAccessTokenCreate.customerAccessToken
                    // With no token in the payload, the first customerUserErrors message becomes
                    // the error. If there is no such message, neither callback runs.
                    if (result === null) {
                        val throwable =
                            response.data?.customerAccessTokenCreate?.customerUserErrors?.get(
                                0
                            )?.message?.let { Throwable(it) }
                        if (throwable != null) {
                            onError(throwable)
                        }
                    } else {
                        // The customer query is built from the mutation response, so it runs with
                        // the token just issued.
                        val query = StorefrontQueries.customerQueryFromLogin(response)
                        // Second step of password login. The LOGIN response-time timer that login
                        // started is stopped here, when the customer data arrives.
                        sendQuery(query, { customerResponse: GraphResponse<Storefront.QueryRoot> ->
                            Analytics.trackEndTime(
                                Screen.LOGIN,
                                GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key
                            )
                            try {
                                // Only the first GraphQL error is reported. onError runs before
                                // the message is logged.
                                if (customerResponse.hasErrors) {
                                    onError(Throwable(customerResponse.errors[0].message()))
                                    ApiErrorTracker.logErrorMessage(
                                        Screen.LOGIN.key,
                                        email,
                                        customerResponse.errors[0].message()
                                    )
                                } else {
                                    // Copies the profile fields into a fresh UserSession. Phone
                                    // and tags are set only when they are non-empty.
                                    val customer = customerResponse.data!!.customer

                                    val user: UserSession = UserSession().apply {
                                        this.email = customer.email
                                        firstName = customer.firstName
                                        lastName = customer.lastName
                                    }
                                    if (!customer.phone.isNullOrEmpty()) {
                                        user.phoneNumber = customer.phone
                                    }

                                    if (customer.tags != null && customer.tags.size > 0) {
                                        user.tags = customer.tags
                                    }
                                    // Null or empty name parts are normalised to empty strings, so
                                    // the checks and string joins below never see null.
                                    if (user.firstName.isNullOrEmpty()) {
                                        user.firstName = ""
                                    }
                                    if (user.lastName.isNullOrEmpty()) {
                                        user.lastName = ""
                                    }
                                    // This chooses the display name. With firstName "Ana" and
                                    // lastName "Lee", name is "Ana Lee". With both empty, name is
                                    // the email. With only "Ana", name is "Ana " with a trailing
                                    // space.
                                    if (user.firstName.isNullOrEmpty() && user.lastName.isNullOrEmpty()) {
                                        user.name = user.email
                                    } else {
                                        user.name = user.firstName + " " + user.lastName
                                    }
                                    // The raw customer id is passed through ShopifyUtils.encodeId
                                    // before it is stored on the session.
                                    user.id = ShopifyUtils.encodeId(customer.id.toString())
                                    val addressList = customer.addresses
                                    user.addressList = CustomerAddressRepository.toAddressList(addressList, user.email)
                                    val defaultAddress = customer.defaultAddress
                                    user.defaultAddress = CustomerAddressRepository.toAddress(defaultAddress, user.email)
                                    user.accessToken = result.accessToken
                                    // Saves the token and its expiry, as a string, under fixed
                                    // preference keys so that later calls can find them.
                                    Preferences2.put("USER ACCESS TOKEN", result.accessToken)
                                    Preferences2.put(
                                        "USER ACCESS TOKEN EXPIRY",
                                        result.expiresAt.toString()
                                    )
                                    // If the account has addresses but no default address, the
                                    // first address in the list becomes the default.
                                    if (user.defaultAddress == null && user.addressList.size > 0) {
                                        user.defaultAddress = user.addressList[0]
                                    }
                                    // Sets the initials. "Ana" and "Lee" give "AL". With only one
                                    // name part, the first character of name is used. If name is
                                    // empty the index throws, and the initial falls back to "".
                                    try {
                                        if (user.firstName!!.isNotEmpty() && user.lastName!!.isNotEmpty()) {
                                            user.initial =
                                                "" + user.firstName.toString().toCharArray()[0] + user.lastName.toString()
                                                    .toCharArray()[0]
                                        } else {
                                            user.initial = "" + user.name!!.toCharArray()[0]
                                        }
                                    } catch (exception: Exception) {
                                        user.initial = ""
                                        exception.printStackTrace()
                                    }
                                    try {
                                        // The session becomes the current user before fetchPhone
                                        // runs.
                                        UserSession.setCurrentUser(user)
                                        // Phone lookup outcome: success, or any error that is not
                                        // a network error, reports the user as logged in. Only a
                                        // network error fails the login.
                                        CustomerAccount.fetchPhone(
                                            { onSuccess(user) },
                                            { error ->
                                                if (ShopifyUtils.isNetworkError(error)) {
                                                    onError(error)
                                                } else {
                                                    onSuccess(user)
                                                }
                                            })
                                        // The customer event is sent right after fetchPhone is
                                        // called and does not wait for its callbacks.
                                        AnalyticsTracker.sendEvent(CustomerEvent(user.email, user.id))
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        onError(Throwable(e))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                onError(Throwable(e))
                            }
                        }, { message -> //message TYPE is String
                            ApiErrorTracker.logThrowable(
                                Screen.LOGIN.key,
                                email,
                                Throwable(message)
                            )
                            onError(Throwable(message))
                        })
                    }
                } catch (e: Exception) {
                    ApiErrorTracker.logThrowable(Screen.LOGIN.key, email, e)
                    e.printStackTrace()
                    onError(e)
                }
            }
        }

        /**
         * Handles the result of the customerRecover mutation started by resetPassword. It turns
         * every outcome into either the raw response or an error string.
         */
        class PasswordResetCallback(
            private val onError: (String) -> Unit,
            private val onSuccess: (GraphResponse<Storefront.Mutation>) -> Unit
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {

            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleResult(result)
            }

            /**
             * Stops the RESET_PASSWORD timer that resetPassword started, whatever the outcome.
             */
            private fun handleResult(result: GraphCallResult<Storefront.Mutation>) {
                Analytics.trackEndTime(Screen.RESET_PASSWORD,GraphqlOperation.RESET_PASSWORD.key + AnalyticsKeys.RESPONSE_TIME.key)

                if (result is GraphCallResult.Success) {
                    try {
                        if (result.response.hasErrors) {
                            // If hasErrors is set but the error list is empty, the method returns
                            // without calling either callback.
                            if (result.response.errors.isEmpty()) return

                            val errorMessage = result.response.errors[0].message()
                            // The rate-limit message is matched ignoring case and passed on in its
                            // fixed wording. Every other GraphQL error becomes the literal
                            // "generic".
                            if (errorMessage.contains(
                                    "Resetting password limit exceeded. Please try again later",
                                    ignoreCase = true
                                )) {
                                onError("Resetting password limit exceeded. Please try again later")
                            } else {
                                onError("generic")
                            }
                        } else {
                            // With no GraphQL errors, the first customerUserErrors message is the
                            // failure. An empty or null list means the recovery succeeded.
                            val userErrors = result.response.data!!.customerRecover.customerUserErrors

                            if (userErrors != null && userErrors.isNotEmpty()) {
                                onError(result.response.data!!.customerRecover.customerUserErrors[0].message.toString())
                            } else {
                                onSuccess(result.response)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An exception thrown while reading the response is reported through its
                        // message.
                        onError(e.message!!)
                    }
                } else if (result is GraphCallResult.Failure) {
                    // A transport failure passes the client error's message straight to onError.
                    onError(result.error.message!!)
                }
            }
        }

        /**
         * Deletes one customer address. On success it returns the deleted address id, and every
         * failure is reported through onErrorReturn.
         */
        fun deleteAddress(
            addressId: String,
            onSuccessString: (String) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            // The ADDRESS_DELETE timer started here is stopped first thing in the enqueue
            // callback, before the result is examined.
            Analytics.trackStartTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key)

            // StorefrontQueries.deleteAddress also receives onErrorReturn, so building the
            // mutation can report errors through the same callback.
            appContext.graphClient()
                .mutateGraph(StorefrontQueries.deleteAddress(addressId, onErrorReturn))
                .enqueue { callResult ->
                Analytics.trackEndTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key)
                when (callResult) {
                    is GraphCallResult.Success -> {
                        try {
                            // GraphQL errors and customerUserErrors both produce the same fixed
                            // "Delete Address Failed" message. The server text is not passed on.
                            if (callResult.response.hasErrors) {
                                onErrorReturn(Throwable("Delete Address Failed"))
                                return@enqueue
                            }
                            callResult.response.data!!.let {
                                val userErrors = it.customerAddressDelete.customerUserErrors
                                if (userErrors != null && userErrors.isNotEmpty()) {
                                    onErrorReturn(Throwable("Delete Address Failed"))
                                } else {
                                    // Success returns the id the server reports as deleted, not
                                    // the addressId argument.
                                    onSuccessString(it.customerAddressDelete.deletedCustomerAddressId!!)
                                }
                            }
                        } catch (e: Exception) {
                            appContext.logError(e, true)
                            e.printStackTrace()
                            onErrorReturn(Throwable(e.message!!))
                        }
                    }
                    is GraphCallResult.Failure -> {
                        // Transport failures are logged with the screen and operation keys before
                        // the caller is told.
                        ApiErrorTracker.logShopifyError(
                            Screen.ADDRESS.key,
                            GraphqlOperation.ADDRESS_DELETE.key,
                            callResult.error
                        )
                        onErrorReturn(Throwable(callResult.error.message!!))
                    }
                }
            }
        }

        /**
         * Signs in using a stored access token. It queries the customer directly instead of
         * creating a token, then builds and persists the session.
         */
        fun loginWithAccessToken(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            // The first lambda handles any response that arrives. The second lambda gets the
            // message string of a transport failure.
            sendQuery(StorefrontQueries.customerQueryByToken(accessToken), {
                // Closes the LOGIN response-time measurement under the same key that login and
                // loginWithMultipass use to start it.
                Analytics.trackEndTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)
                try {
                    // Only the first GraphQL error is logged and reported. The early return keeps
                    // the session-building code from running.
                    if (it.hasErrors) {
                        it.errors[0].message()?.let { message ->
                            ApiErrorTracker.logErrorMessage(
                                Screen.LOGIN.key,
                                GraphqlOperation.LOGIN.key,
                                message
                            )
                            onErrorReturn(Throwable(java.lang.Exception(message)))
                        }
                        return@sendQuery
                    }

                    // A response with no customer, as opposed to an error, is reported as
                    // "Customer not found".
                    if (it.data?.customer == null) {
                        onErrorReturn(Throwable("Customer not found"))
                        return@sendQuery
                    }

                    it.data?.let { query ->
                        query.customer?.let { customer ->
                            val userSession = UserSession().apply {
                                email = customer.email
                                firstName = customer.firstName
                                lastName = customer.lastName
                                if (!customer.phone.isNullOrEmpty())
                                    phoneNumber = customer.phone
                                if (customer.tags != null && customer.tags.isNotEmpty())
                                    tags = (customer.tags)
                                // Null name parts become empty strings. With no name at all, the
                                // display name falls back to the email, the same rule the password
                                // login uses.
                                firstName = firstName ?: ""
                                lastName = lastName ?: ""
                                // Without any name the e-mail stands in as the display name
                                name = if (firstName.isEmpty() && lastName.isNullOrEmpty()) email else "$firstName $lastName"
                                // Here the id goes through ShopifyUtils.extractId, where the
                                // password login uses encodeId.
                                id = ShopifyUtils.extractId(customer.id.toString())

                                addressList = CustomerAddressRepository.toAddressList(customer.addresses, email)
                                defaultAddress = CustomerAddressRepository.toAddress(customer.defaultAddress, email)
                                // The token passed in is kept on the session as is; this path does
                                // not issue a new one.
                                this.accessToken = accessToken
                                if (defaultAddress == null && addressList.size > 0)
                                    defaultAddress = addressList[0]
                            }

                            try {
                                // Initials use the same rule as the password login: both first
                                // letters, else the first letter of name, else "" when name is
                                // empty.
                                if (userSession.firstName?.isNotEmpty() == true && userSession.lastName?.isNotEmpty() == true) {
                                    userSession.initial = userSession.firstName!!.toCharArray().get(0) + EMPTY_STRING + userSession.lastName!!.toCharArray().get(0)
                                } else {
                                    userSession.initial = userSession.name.toCharArray().get(0) + EMPTY_STRING
                                }
                            } catch (e: Exception) {
                                userSession.initial = EMPTY_STRING
                                e.printStackTrace()
                            }

                            UserSession.setCurrentUser(userSession)
                            // Stores the token with the current time in milliseconds under the
                            // retry-time key. No expiry is written on this path.
                            Preferences2.putValue("USER ACCESS TOKEN", accessToken)
                            Preferences2.putValue("LAST RETRY TOKEN TIME", System.currentTimeMillis())

                            // A session-expiry error from fetchAccount fails the login. Any other
                            // error still reports success with the built session.
                            CustomerAccount.fetchAccount({ onShopifyLoginSuccess(userSession) }, { error ->
                                if (ShopifyUtils.isSessionExpired(error)) onErrorReturn(error) else onShopifyLoginSuccess(userSession)
                            })

                            //Analytics
                            AnalyticsTracker.track(CustomerEvent(userSession.email, userSession.id))
                        }
                    }
                } catch (exp: Exception) {
                    exp.printStackTrace()
                    onErrorReturn(Throwable(exp))
                }
            }, {
                // Transport failures are logged under the LOGIN operation key and forwarded as a
                // Throwable.
                ApiErrorTracker.logThrowable(
                    Screen.LOGIN.key,
                    GraphqlOperation.LOGIN.key,
                    Throwable(it)
                )
                onErrorReturn(Throwable(it))
            })
        }

        /**
         * Starts the password recovery mutation for an email. PasswordResetCallback turns the
         * result into the response or an error string.
         */
        fun resetPassword(
            email: String,
            onResetPasswordCallSuccess: (response: GraphResponse<Storefront.Mutation>) -> Unit,
            onResetPasswordCallFailure: (errorMsg: String) -> Unit
        ) {
            // This timer is stopped by PasswordResetCallback once the call returns.
            Analytics.trackStartTime(Screen.RESET_PASSWORD, GraphqlOperation.RESET_PASSWORD.key + AnalyticsKeys.RESPONSE_TIME.key)
            appContext.graphClient()
                .mutateGraph(StorefrontQueries.recoverPassword(email))
                .enqueue(PasswordResetCallback(onResetPasswordCallFailure, onResetPasswordCallSuccess))
        }

        /**
         * Password login. The token mutation's response goes to TokenCreateHandler, which runs the
         * customer query, and a transport failure goes to LoginFailureLogger.
         */
        fun login(
            email: String,
            password: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {

            Analytics.trackStartTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)

            // The LOGIN timer started above is stopped only when the later customer query returns,
            // not when this mutation finishes.
            sendMutation(
                StorefrontQueries.createAccessToken(email, password),
                TokenCreateHandler(email, onErrorReturn, onShopifyLoginSuccess),
                LoginFailureLogger(email, onErrorReturn)
            )
        }

        /**
         * Same flow as login, but the mutation is built from a multipass token and handled by
         * MultipassLoginCallback and LoginFailureHandler2.
         */
        fun loginWithMultipass(
            multiPassToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {

            Analytics.trackStartTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)

            sendMutation(
                StorefrontQueries.multipassLogin(multiPassToken),
                MultipassLoginCallback(onErrorReturn, onShopifyLoginSuccess),
                LoginFailureHandler2(onErrorReturn)
            )
        }

        /**
         * Creates a customer account. The raw password and a JSON string of the profile are both
         * passed on to RegisterCallback.
         */
        fun register(
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            phone: String,
            onShopifyRegisterSuccess: (userSession: UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            Analytics.trackStartTime(Screen.REGISTER, GraphqlOperation.REGISTER.key + AnalyticsKeys.RESPONSE_TIME.key)

            // Profile properties without the password. For example, it gives
            // {"firstName":"Ana","lastName":"Lee","email":"a@x","phone":"1"} as a string.
            val properties = JSONObject().apply {
                put("firstName", firstName)
                put("lastName", lastName)
                put("email", email)
                put("phone", phone)
            }.toString()

            appContext.graphClient()
                .mutateGraph(StorefrontQueries.createCustomer(firstName, lastName, email, password, phone))
                .enqueue(RegisterCallback(password, onShopifyRegisterSuccess, onErrorReturn, properties))
        }

        /**
         * Renews an existing access token through a mutation. TokenRenewCallback handles the
         * response and RefreshFailureHandler handles a transport failure.
         */
        fun fetchCustomerByToken(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            // The catch here covers exceptions thrown while the renewal mutation is being built,
            // because its arguments are evaluated before sendMutation runs.
            try {
                sendMutation(
                    StorefrontQueries.renewAccessToken(accessToken),
                    TokenRenewCallback(onErrorReturn, onShopifyLoginSuccess),
                    RefreshFailureHandler(onErrorReturn)
                )
            } catch (exp: Exception) {
                exp.printStackTrace()
                onErrorReturn(Throwable(exp))
            }
        }


        //Helper Methods
        private fun sendMutation(
            mutationQuery: Storefront.MutationQuery,
            onMutaGraphCallSuccess: (response: GraphResponse<Storefront.Mutation>) -> Unit,
            onMutaGraphCallFailure: (errorMsg: String) -> Unit
        ) {
            // A Success is passed on even when its response carries GraphQL errors, so each
            // success handler has to check hasErrors itself. Exceptions raised while enqueueing
            // are printed and are not passed to either callback.
            try {
                appContext.graphClient()
                    .mutateGraph(mutationQuery)
                    .enqueue { callResult ->
                        when (callResult) {
                            is GraphCallResult.Success -> onMutaGraphCallSuccess(callResult.response)
                            is GraphCallResult.Failure -> onMutaGraphCallFailure(callResult.error.message!!)
                        }
                    }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        /**
         * Internal so that the nested handlers and other classes in the module can chain a query
         * after a mutation, as TokenCreateHandler does.
         */
        internal fun sendQuery(
            query: Storefront.QueryRootQuery,
            onQueryGraphCallSuccess: (response: GraphResponse<Storefront.QueryRoot>) -> Unit,
            onQueryGraphCallFailure: (errorMsg: String) -> Unit
        ) {
            // QueryResultCallback wraps both callbacks. As in sendMutation, an exception raised
            // while enqueueing is only printed.
            try {
                appContext.graphClient()
                    .queryGraph(query)
                    .enqueue(QueryResultCallback(onQueryGraphCallSuccess, onQueryGraphCallFailure))
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }
}
