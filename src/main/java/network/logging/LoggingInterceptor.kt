/*
 * OkHttp interceptor that forwards each request, parses a peeked copy of the response body as
 * JSON, adds the round-trip time and sends it to Analytics. GraphQL requests are logged unless the
 * request body contains "password:". Other requests are logged only when the status field reads
 * "failure". Errors while logging are printed and ignored. A failure anywhere else produces a
 * synthetic 504 response.
 */
package network.logging

import app.api.TrackingField
import analytics2.RequestType
import com.qualaro.engineeringmetrics.Analytics
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class LoggingInterceptor(private var isGraphQL: Boolean = false) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var newResponse: Response
        try {
            val request = chain.request()
            val requestBody = chain.request().body
            newResponse = chain.proceed(request)
            // Peeking copies the body, so the caller can still read the original stream.
            val bodyCopy = newResponse.peekBody(Long.MAX_VALUE)

            try {
                // Both timestamps are epoch milliseconds: sent at 1000 and received at 1250 gives
                // 250.
                val responseTime = newResponse.receivedResponseAtMillis - newResponse.sentRequestAtMillis
                val welcomeObject = JSONObject(bodyCopy.string())
                welcomeObject.put(TrackingField.RESPONSE_TIME.key, responseTime)
                if (isGraphQL) {
                    val content = readBody(requestBody)
                    // requests carrying a password are not logged
                    if (!content.contains("password:")) {
                        val request1: Pair<String, String?> = Pair(request.url.toString(), content)
                        Analytics.logRequest(RequestType.SHOPIFY_REQUEST, request1, welcomeObject.toString())
                    }
                } else if (welcomeObject.optString(TrackingField.STATUS.key) == "failure") {
                    val request1 = Pair(request.url.toString(), request.body.toString())
                    Analytics.logRequest(RequestType.API_REQUEST, request1, welcomeObject.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Callers receive code 504 with an empty JSON object body instead of an exception.
            newResponse = Response.Builder().code(504).message("failure").protocol(Protocol.HTTP_1_1).request(chain.request()).body(
                ResponseBody.Companion.create(null, "{}")
            ).build()
        }

        return newResponse
    }

}
