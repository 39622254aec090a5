/*
 * Fetches the signed-in customer's profile from the customer account GraphQL endpoint and turns it
 * into the current UserSession. When invoked with a scope, it executes a fixed query synchronously
 * and records the url, request body and response in debugData. It then parses the reply with Gson.
 * A reply without GraphQL errors becomes a UserSession, which is set as the current user and
 * posted to addressResultData, and then onSuccess is posted to the main thread. Failures go to
 * onError with the same debugData.
 */
package app.viewmodel

import android.os.Handler
import android.os.Looper
import app.core.ShopifyUtils
import com.google.gson.Gson
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.GraphQlResponse
import com.qualaro.robin.kotlin.errorReporter
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class FetchCustomerData(
    private val token: String,
    private val debugData: JSONObject,
    private val viewModel: NewCustomerAccountViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String, JSONObject) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * execute() below blocks whichever thread runs this coroutine until the server answers, and
     * callbacks not posted to the main looper run on that same thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val client = OkHttpClient()
            val mediaType = "application/json".toMediaType()
            val url =
                AppConstants.SHOPIFY_ACCOUNTS_URL + "/" + AppConstants.SHOPIFY_STORE_ID + "/account/customer/api/2024-04/graphql"

            // Line breaks are kept escaped so the query stays a valid JSON string value
            val query =
                """{\n  customer {\n    firstName\n    lastName\n    id\n    creationDate\n    displayName\n    emailAddress {\n        emailAddress\n    }\n    tags\n    phoneNumber {\n        phoneNumber\n    }\n    defaultAddress {\n        city\n    }\n  }\n}"""

            val body = """{"query":"$query","variables":{}}""".toRequestBody(mediaType)

            val request = okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string()

            // When a token exists, only a placeholder goes into debugData, so the diagnostics
            // passed to onError do not include the Authorization value.
            debugData.put("token", if (token.isNotEmpty()) "<redacted>" else "")
            debugData.put("url", url)
            debugData.put("body", body)
            debugData.put("responseBody", responseBody)

            // A null body falls through without calling either callback.
            if (responseBody != null) {
                val graphResponse = try {
                    Gson().fromJson(responseBody, GraphQlResponse::class.java)
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post { onError.invoke(e.message.toString(), debugData) }
                    null
                }
                // This block runs only for a parsed object. The elvis branch handles both a Gson
                // exception, which has already posted its own onError, and a null result from
                // Gson.
                graphResponse?.let { response ->
                    if (response.errors == null) {
                        val data = response.data
                        val customer = data?.customer

                        val user = UserSession().apply {
                            email = customer?.emailAddress?.emailAddress
                            firstName = customer?.firstName ?: ""
                            lastName = customer?.lastName ?: ""

                            val phoneNumber = customer?.phoneNumber?.phoneNumber
                            if (!phoneNumber.isNullOrEmpty()) this.phoneNumber = phoneNumber

                            val tags = customer?.tags
                            if (!tags.isNullOrEmpty()) {
                                this.tags = tags
                            }

                            // Normalising to empty strings lets the name rule below treat missing
                            // and blank names alike.
                            if (firstName.isNullOrEmpty()) firstName = ""
                            if (lastName.isNullOrEmpty()) lastName = ""

                            // For example, firstName Ann and an empty lastName give the name "Ann
                            // " with a trailing space, while two empty names fall back to the
                            // email, which may itself be null.
                            name = if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                                email
                            } else {
                                "$firstName $lastName"
                            }

                            // If customer is null, the template produces the text null, and that
                            // text is what reaches toId.
                            this.id = ShopifyUtils.toId("${customer?.id}")
                        }

                        UserSession.setCurrentUser(user)
                        // postValue can be called from a background thread, unlike setValue, and
                        // observers receive the user on the main thread.
                        viewModel.addressResultData.postValue(user)
                        Handler(Looper.getMainLooper()).post { onSuccess() }

                    } else {
                        val error = response.errors?.firstOrNull()
                        // Only the first GraphQL error is reported, and an empty errors list gives
                        // the message text null.
                        onError.invoke(error?.message.toString(), debugData)
                    }
                } ?: run {
                    onError.invoke("Unexpected customer response format", debugData)
                }
            }

        } catch (e: Exception) {
            // Catches network failures and any exception thrown while building the session,
            // including ones from the callbacks called inline above.
            onError.invoke("Exception occurred: ${e.message}", debugData)
            errorReporter.report(e, true)
        }
    }
}
