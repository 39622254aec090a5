/*
 * Exchanges a request for a customer access token and stores the token and its timing in
 * Preferences2 on success. The body is read once as a string and parsed with Gson. The parsed
 * result then leads to one of three outcomes: a token stores values and calls onSuccess, a reply
 * without a token logs to ApiErrorTracker and reports a message, and an error reply or an
 * unparsable body logs the raw body. Keys are put into errorObject as failures occur, so a reused
 * instance keeps entries from earlier calls.
 */
package app.viewmodel

import com.google.gson.Gson
import com.qualaro.robin.kotlin.data.model.response.ExchangeTokenResponse
import app.api.LogLevel
import app.core.ApiErrorTracker
import app.localdb.Preferences2
import analytics2.MetricType
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal class ExchangeTokenCoroutine(
  private val mClient: OkHttpClient,
  private val request: Request,
  private val errorObject: JSONObject,
  private val source: String,
  private val onError: Function1<String, Unit>,
  private val onSuccess: Function1<ExchangeTokenResponse, Unit>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
        // Only IOException is caught here, so any other exception thrown by the call leaves invoke
        // uncaught.
        val response = try { mClient.newCall(request).execute() } catch (ex: java.io.IOException) {
          onError.invoke(ex.message.toString())
          return
        }
        val responseBody = response.body?.string()
        val exchangeTokenResponse: ExchangeTokenResponse? = if (responseBody != null) {
          // A parse failure logs the exception and the body and reports at once, then yields null
          // so that the branches below see no response.
          try { Gson().fromJson(responseBody, ExchangeTokenResponse::class.java) } catch (ex1: Exception) {
            errorObject.put("exceptionMessage",ex1.message)
            errorObject.put("responseBody",responseBody)
            ApiErrorTracker.logError(
                source,
                "ExchangeToken",
              errorObject,
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
            onError.invoke(ex1.message.toString())
            null
          }
        }else{
          null
        }
        if (exchangeTokenResponse != null && exchangeTokenResponse.error.isNullOrEmpty()) {
                if (exchangeTokenResponse.accessToken != null) {
              Preferences2.save(
                    "NEW CUSTOMER ACCESS TOKEN",
                exchangeTokenResponse.accessToken.toString()
                )
              // Expiry falls back to 3600 when expiresIn is absent, and it is stored next to the
              // current time in milliseconds.
              Preferences2.save("ACCESS TOKEN EXPIRY",exchangeTokenResponse.expiresIn?.toInt()?:3600)
              Preferences2.save("REFRESH TOKEN TIME", System.currentTimeMillis())
                    onSuccess.invoke(exchangeTokenResponse)
                } else  {
                  // The reply's message is preferred over the fixed text, so a reply with no token
                  // and the message "Invalid code" reports "Invalid code".
                  val message = if (!exchangeTokenResponse.error.isNullOrBlank() && !exchangeTokenResponse.errorDescription.isNullOrBlank()) {
                    exchangeTokenResponse.errorDescription.toString()
                  } else if (!exchangeTokenResponse.message.isNullOrBlank()) {
                    exchangeTokenResponse.message.toString()
                  } else {
                    "Something went wrong"
                  }
                  errorObject.put("errorMessage",exchangeTokenResponse.message)
                  errorObject.put("response",responseBody)
                  ApiErrorTracker.logError(
                      source,
                      "ExchangeToken",
                    errorObject,
                      LogLevel.ERROR,
                      MetricType.ERROR_TRACKER
                  )
                    onError.invoke(message)
                }
        } else if (responseBody != null) {
            // Reached for an unparsable response as well as for a response carrying an error
            errorObject.put("responseBody",responseBody)
            // For an unparsable body this is a second tracker entry, and onError is not called
            // again because exchangeTokenResponse is null.
            ApiErrorTracker.logError(
                source,
                "ExchangeToken",
              errorObject,
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
                // Only a parsed error string is reported here, and a null body skips every branch,
                // so neither callback runs.
                exchangeTokenResponse?.error?.let { it1 -> onError.invoke(it1.toString()) }
        }
  }
}
