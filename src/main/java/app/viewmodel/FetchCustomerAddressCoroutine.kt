/*
 * Builds a GraphQL customer query for the default address id, the customer's names and up to 50
 * addresses, posts it with the given token and parses the reply into a GraphQlResponse. Network
 * failures and parse failures go to onError, and a GraphQL error list sends its first message to
 * onError. Otherwise each address node is copied into the current user's address list and a
 * default address is chosen before onSuccess gets the parsed response. Failures after the request
 * are also sent to ApiErrorTracker under the given tag, using a logData object that holds the url,
 * the body and the exception message.
 */
package app.viewmodel

import app.api.LogLevel
import app.core.ApiErrorTracker
import analytics2.MetricType
import com.google.gson.Gson
import com.qualaro.model.Address2 as Address
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession as User
import com.qualaro.robin.kotlin.data.model.response.GraphQlResponse
import com.qualaro.robin.kotlin.logger
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Loads the customer's addresses from the customer account API, stores them on the
 * current user and picks the default address.
 */
internal class FetchCustomerAddressCoroutine(
    private val token: String,
    private val tag: String,
    private val onError: Function1<String, Unit>,
    private val onSuccess: Function1<GraphQlResponse, Unit>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The whole request runs through a blocking execute call, so the dispatcher of the calling
     * scope decides which thread waits on the network.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A new client is built on every invocation, so no connection pool or settings are shared
        // with other requests.
        val client: OkHttpClient = OkHttpClient()
        val mediaType: MediaType = "application/json".toMediaType()

        val url = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}/account/customer/api/2024-07/graphql"
        // The query is hand-written JSON with escaped newlines inside the query string, so any
        // edit has to keep the quotes and backslashes balanced or the server receives invalid
        // JSON.
        val body: RequestBody =
            ("{\"query\":\"query {" +
                    "\\n    customer{" +
                    "\\n      defaultAddress {" +
                    "\\n        id" +
                    "\\n    }  " +
                    "\\n         firstName,lastName, addresses(first: 50) {" +
                    "\\n      " +
                    "\\n      nodes {" +
                    "\\n        address1" +
                    "\\n        address2" +
                    "\\n        city" +
                    "\\n        company" +
                    "\\n        country" +
                    "\\n        firstName" +
                    "\\n        id" +
                    "\\n        lastName" +
                    "\\n        name" +
                    "\\n        province" +
                    "\\n        zip" +
                    "\\n   phoneNumber" +
                    "\\n   }" +
                    "\\n    }" +
                    "\\n    }" +
                    "\\n  }\",\"variables\":{}}").toRequestBody(mediaType)
        /*
        * Make Request Object
        * */
        val request = Request.Builder().url(url)
            .post(body)
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", token)
            .build()

        // A thrown network error ends the call right after onError, while a missing body yields
        // null and is handled below.
        val response = try {
            client.newCall(request).execute().body?.string()
        } catch (ex: Exception) {
            onError(ex.message.toString())
            return
        }

        // logData is filled once here and reused by all three error paths, and each of them adds
        // exceptionMessage before logging.
        val logData = JSONObject()
        // the access token itself is kept out of the error log
        logData.put("token", "<redacted>")
        logData.put("url", url)
        logData.put("body", body)

        // When the body is null, neither callback runs.
        if (response != null) {
            // This stays null if parsing throws, which skips all further handling once the error
            // is reported.
            var newCustomerAccountResponse: GraphQlResponse? = null
            try {
                newCustomerAccountResponse = Gson().fromJson(response, GraphQlResponse::class.java)
            } catch (e: java.lang.Exception) {
                logData.put("exceptionMessage", e.message)
                onError(e.message.toString())
                ApiErrorTracker.logEvent(
                    tag,
                    "fetchCustomerAddress",
                    logData,
                    LogLevel.ERROR,
                    MetricType.ERROR_TRACKER
                )

            }


            if (newCustomerAccountResponse != null) {
                try {
                    // Only the first entry of a non-empty errors list is reported, and an empty
                    // list counts as success.
                    if (newCustomerAccountResponse.errors != null && newCustomerAccountResponse.errors.isNotEmpty()) {
                        val errorMessage = newCustomerAccountResponse.errors[0].message.toString()
                        logData.put(
                            "exceptionMessage",
                            errorMessage
                        )
                        ApiErrorTracker.logEvent(
                            tag,
                            "fetchCustomerAddress",
                            logData,
                            LogLevel.ERROR,
                            MetricType.ERROR_TRACKER
                        )
                        onError(errorMessage)
                    } else {
                        val currentUser: User? = User.getCurrentUser()

                        // When there is no current user, neither onSuccess nor onError is called.
                        if (currentUser != null) {
                            // This stays blank when the response has no default address or no
                            // address nodes, because it is only assigned inside the loop.
                            var defaultAddressId = ""

                            if (newCustomerAccountResponse.data?.customer?.addresses?.nodes != null) {
                                val sessionUser: User? = User.getCurrentUser()
                                if (sessionUser != null) {
                                    // Each node becomes a new Address appended to the list, which
                                    // is not cleared first, so earlier entries remain; a null node
                                    // still produces an Address with every field null.
                                    for (currentAddress in newCustomerAccountResponse.data.customer.addresses.nodes) {
                                        val address: Address = Address()
                                        address.address1 = currentAddress?.address1
                                        address.address2 = currentAddress?.address2
                                        address.city = currentAddress?.city
                                        address.company = currentAddress?.company
                                        address.country = currentAddress?.country
                                        address.firstName = currentAddress?.firstName
                                        address.lastName = currentAddress?.lastName
                                        // The server's zip maps to zipcode and its province maps
                                        // to state.
                                        address.zipcode = currentAddress?.zip
                                        address.state = currentAddress?.province
                                        address.phone = currentAddress?.phoneNumber
                                        address.addressID = currentAddress?.id
                                        defaultAddressId =
                                            newCustomerAccountResponse.data.customer.defaultAddress?.id
                                                ?: ""
                                        sessionUser.addressList.add(address)
                                    }
                                }
                            }

                            // Example: a default id of "B" with addresses "A" and "B" makes the
                            // second Address the default. When nothing matches, the existing
                            // default is kept, and because the loop never breaks, the last
                            // matching entry wins.
                            if (defaultAddressId.isNotBlank()) {
                                for ((i, address: Address) in currentUser.addressList.withIndex()) {
                                    if (address.addressID.equals(defaultAddressId)) {
                                        currentUser.defaultAddress = currentUser.addressList.get(i)
                                    }
                                }
                            } else {
                                // Without a default id, an existing default is kept; otherwise the
                                // first address in the list becomes the default, and an empty list
                                // leaves it null.
                                if (currentUser.defaultAddress == null
                                    && currentUser.addressList.isNotEmpty()
                                ) {
                                    currentUser.defaultAddress = currentUser.addressList.get(0)
                                }
                            }

                            // onSuccess runs inside the try, so an exception thrown by the
                            // caller's handler is also reported through onError and logged.
                            onSuccess(newCustomerAccountResponse)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while mapping addresses or picking the default lands here,
                    // where it is recorded, sent to onError and logged with its message.
                    logger.recordException(e, true)
                    onError(e.message.toString())

                    logData.put("exceptionMessage", e.message.toString())
                    ApiErrorTracker.logEvent(
                        tag,
                        "fetchCustomerAddress",
                        logData,
                        LogLevel.ERROR,
                        MetricType.ERROR_TRACKER
                    )

                    e.printStackTrace()
                }
            }

        }
    }
}
