/*
 * Runs as a suspend function on a coroutine scope and posts a GraphQL mutation that creates a
 * storefront customer access token, sending the admin token as the Authorization header. Before
 * parsing, it stores the request URL, body and raw response in the shared eventData reference, and
 * the error branches add a message to that object before logging it with ApiErrorTracker. On
 * success the token is posted to the view model's errorMessageData, set on the current user
 * session and saved in Preferences2.
 */
package app.viewmodel

import com.google.gson.Gson
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.AccessTokenResponse
import app.api.LogLevel
import app.core.ApiErrorTracker
import app.localdb.Preferences2
import analytics2.MetricType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject

internal class CustomerAccessTokenCoroutine(
    private val adminAccessToken: String,
    private val eventData: AtomicReference<JSONObject?>,
    private val source: String,
    private val viewModel: NewCustomerAccountViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val mClient = OkHttpClient()
        val authToken = adminAccessToken
        val mediaType = "application/json".toMediaType()
        val body = "{\"query\":\"mutation storefrontCustomerAccessTokenCreate {\\n  storefrontCustomerAccessTokenCreate {\\n    customerAccessToken\\n    userErrors {\\n      field\\n      message\\n    }\\n  }\\n}\",\"variables\":{}}".toRequestBody(mediaType)

    val url = AppConstants.SHOPIFY_ACCOUNTS_URL + "/" + AppConstants.SHOPIFY_STORE_ID + "/account/customer/api/2024-04/graphql"
        val request: Request =  Request.Builder().url(url).post(body).addHeader("Content-Type", "application/json")
            .addHeader("Authorization", authToken)
            .build()
        // execute() blocks the calling thread until the response arrives; network failures throw
        // and are handled by the outer catch.
        val response = mClient.newCall(request).execute()
        val responseBody = response.body?.string()
    // Shared with the caller so that failures can be reported with the request details
    val eventDetails = JSONObject().apply {
      put("url",url)
      put("body",body)
      put("responseBody",responseBody)
    }
    // The error branches below read eventData with !!, so they depend on this assignment having
    // happened first.
    eventData.set(eventDetails)

        // A parse failure is logged here and gives null, so the null branch below logs a second
        // time on the same event object. A null or empty body also gives null, without an
        // exception.
        val customerAccessToken = try { Gson().fromJson(responseBody,
        AccessTokenResponse::class.java) } catch (ex1: Exception) {
      val eventException= eventData.get()!!
      eventException.put("exceptionMessage",ex1.message)
      ApiErrorTracker.logError(
        source,
        "customerAccessTokenCreate",
        eventException,
        LogLevel.ERROR,
        MetricType.ERROR_TRACKER
      )

      null
    }

    if (customerAccessToken != null) {
      // With no errors the response counts as success even if the token path is null. A null token
      // is still posted and set on the session, but it is not saved.
      if (customerAccessToken.errors == null) {
        val token = customerAccessToken.data?.storefrontCustomerAccessTokenCreate?.customerAccessToken
        viewModel.errorMessageData.postValue(token)
        UserSession.getCurrentUser()?.accessToken = token
        token?.let { it1 -> Preferences2.save("USER ACCESS TOKEN", it1) }

      } else{
        // Only the first error's message is recorded.
        val message = customerAccessToken.errors?.firstOrNull()?.message
        val eventError = eventData.get()!!
        eventError.put("errorMessage",message )
        ApiErrorTracker.logError(
          source,
          "customerAccessTokenCreate",
          eventError,
          LogLevel.ERROR,
          MetricType.ERROR_TRACKER
        )
      }
    } else {
      val eventError = eventData.get()!!
      eventError.put("errorMessage", "Unexpected customer response format")
      ApiErrorTracker.logError(
          source,
          "customerAccessTokenCreate",
          eventError,
          LogLevel.ERROR,
          MetricType.ERROR_TRACKER
      )
      }
    } catch (ex:Exception){
      val eventError = eventData.get()!!
      eventError.put("exceptionMessage",ex.message )
      ApiErrorTracker.logError(
        source,
        "customerAccessTokenCreate",
        eventError,
        LogLevel.ERROR,
        MetricType.ERROR_TRACKER
      )
      // The exception is not rethrown, so the coroutine completes normally after logging.
      ex.printStackTrace()
    }
  }
}
