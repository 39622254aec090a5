package app.account

import analytics2.AnalyticsKeys
import app.metrics.CustomerEvent
import app.api.GraphqlOperation
import app.api.Screen
import app.checkout.CustomerAccount
import app.checkout.CustomerAddressRepository
import app.localdb.Preferences2
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.Storefront
import com.qualaro.engineeringmetrics.Analytics
import app.util2.AnalyticsTracker
import com.qualaro.model.AppConstants.EMPTY_STRING
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.appContext
import org.json.JSONObject

class ShopifyAccountClient {
    companion object {
        fun deleteAddress(
            addressId: String,
            onSuccessString: (String) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            Analytics.trackStartTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key)

            appContext.graphClient()
                .mutateGraph(ShopifyQueries.deleteAddressMutation(addressId, onErrorReturn))
                .enqueue { callResult ->
                Analytics.trackEndTime(Screen.ADDRESS, GraphqlOperation.ADDRESS_DELETE.key + AnalyticsKeys.RESPONSE_TIME.key)
                when (callResult) {
                    is GraphCallResult.Success -> {
                        try {
                            if (callResult.response.hasErrors) {
                                onErrorReturn(Throwable("Delete Address Failed"))
                                return@enqueue
                            }
                            callResult.response.data!!.let {
                                val userErrors = it.customerAddressDelete.customerUserErrors
                                if (userErrors != null && userErrors.isNotEmpty()) {
                                    onErrorReturn(Throwable("Delete Address Failed"))
                                } else {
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

        fun loginWithAccessToken(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            sendQuery(ShopifyQueries.customerQuery(accessToken), {
                Analytics.trackEndTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)
                try {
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
                                firstName = firstName ?: ""
                                lastName = lastName ?: ""
                                // Without any name the e-mail stands in as the display name
                                name = if (firstName.isEmpty() && lastName.isNullOrEmpty()) email else "$firstName $lastName"
                                id = ShopifyUtils.extractId(customer.id.toString())

                                addressList = CustomerAddressRepository.toAddressList(customer.addresses, email)
                                defaultAddress = CustomerAddressRepository.toAddress(customer.defaultAddress, email)
                                this.accessToken = accessToken
                                if (defaultAddress == null && addressList.size > 0)
                                    defaultAddress = addressList[0]
                            }

                            try {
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
                            Preferences2.putValue("USER ACCESS TOKEN", accessToken)
                            Preferences2.putValue("LAST RETRY TOKEN TIME", System.currentTimeMillis())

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
                ApiErrorTracker.logThrowable(
                    Screen.LOGIN.key,
                    GraphqlOperation.LOGIN.key,
                    Throwable(it)
                )
                onErrorReturn(Throwable(it))
            })
        }

        fun resetPassword(
            email: String,
            onResetPasswordCallSuccess: (response: GraphResponse<Storefront.Mutation>) -> Unit,
            onResetPasswordCallFailure: (errorMsg: String) -> Unit
        ) {
            Analytics.trackStartTime(Screen.RESET_PASSWORD, GraphqlOperation.RESET_PASSWORD.key + AnalyticsKeys.RESPONSE_TIME.key)
            appContext.graphClient()
                .mutateGraph(ShopifyQueries.resetPasswordMutation(email))
                .enqueue(PasswordResetCallback(onResetPasswordCallFailure, onResetPasswordCallSuccess))
        }

        fun login(
            email: String,
            password: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {

            Analytics.trackStartTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)

            sendMutation(
                ShopifyQueries.loginMutation(email, password),
                TokenCreateHandler(email, onErrorReturn, onShopifyLoginSuccess),
                LoginFailureLogger(email, onErrorReturn)
            )
        }

        fun loginWithMultipass(
            multiPassToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {

            Analytics.trackStartTime(Screen.LOGIN, GraphqlOperation.LOGIN.key + AnalyticsKeys.RESPONSE_TIME.key)

            sendMutation(
                ShopifyQueries.multipassLoginMutation(multiPassToken),
                MultipassLoginCallback(onErrorReturn, onShopifyLoginSuccess),
                LoginFailureHandler2(onErrorReturn)
            )
        }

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

            val properties = JSONObject().apply {
                put("firstName", firstName)
                put("lastName", lastName)
                put("email", email)
                put("phone", phone)
            }.toString()

            appContext.graphClient()
                .mutateGraph(ShopifyQueries.registerMutation(firstName, lastName, email, password, phone))
                .enqueue(RegisterCallback(password, onShopifyRegisterSuccess, onErrorReturn, properties))
        }

        fun fetchCustomerByToken(
            accessToken: String,
            onShopifyLoginSuccess: (UserSession) -> Unit,
            onErrorReturn: (Throwable) -> Unit
        ) {
            try {
                sendMutation(
                    ShopifyQueries.renewTokenMutation(accessToken),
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

        internal fun sendQuery(
            query: Storefront.QueryRootQuery,
            onQueryGraphCallSuccess: (response: GraphResponse<Storefront.QueryRoot>) -> Unit,
            onQueryGraphCallFailure: (errorMsg: String) -> Unit
        ) {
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
