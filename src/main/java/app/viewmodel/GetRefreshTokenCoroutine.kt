/*
 * Executes a prepared refresh token request and parses the reply as a TokenResponse. A non-empty
 * access token goes to onSuccess, and any returned refresh token is saved under the "REFRESH
 * TOKEN" key. Parse failures and replies without an access token go to onError with the caller's
 * logData, which gains an entry here.
 */
package app.viewmodel

import app.localdb.Preferences2
import com.google.gson.Gson
import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Runs the refresh token request, hands the new access token over and stores the new refresh token.
 */
internal class GetRefreshTokenCoroutine(
    private val client: OkHttpClient,
    private val request: Request,
    private val logData: JSONObject,
    private val onError: (errorMessage: String, logEvents: JSONObject) -> Unit,
    private val onSuccess: (accessToken: String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This call is not wrapped in try, so network exceptions propagate to whoever calls
        // invoke, and a null body calls neither callback.
        val response = client.newCall(request).execute().body?.string()

        var refreshTokenResponse: TokenResponse? = null
        if (response != null) {
            try {
            refreshTokenResponse = Gson().fromJson(response, TokenResponse::class.java)
            } catch (e: Exception) {
                logData.put("exceptionMessage", e.message)
                onError(e.message.toString(), logData)
            }

            // Gson also returns null for an empty body, and that case falls to the generic error
            // below.
            if (refreshTokenResponse != null) {
                if (refreshTokenResponse.accessToken != null && refreshTokenResponse.accessToken.isNotEmpty()
                ) {
                    // The new access token is handed over before the refresh token is saved, so if
                    // onSuccess throws, the old refresh token stays stored.
                    onSuccess(refreshTokenResponse.accessToken)
                    refreshTokenResponse.refreshToken?.let {
                        Preferences2.PreferenceManager.save(
                            "REFRESH TOKEN",
                            it
                        )
                    }
                } else {
                    logData.put("error", "something went wrong")
                    onError("something went wrong", logData)
                }
            } else {
                logData.put("error", "something went wrong")
                onError("something went wrong", logData)
            }
        }
    }
}
