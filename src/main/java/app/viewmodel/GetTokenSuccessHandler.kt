/*
 * Stores the tokens from a TokenResponse: any access token goes to onSuccess, a present refresh
 * token is saved under "REFRESH TOKEN", and the id token is saved under "ID TOKEN" in every case.
 */
package app.viewmodel

import app.localdb.Preferences2
import com.qualaro.robin.kotlin.data.model.response.TokenResponse

internal class GetTokenSuccessHandler(
    private val onSuccess: (String) -> Unit
) : (TokenResponse) -> Unit {

    override fun invoke(response: TokenResponse) {
        handleSuccess(response)
    }

    fun handleSuccess(response: TokenResponse) {
        response.accessToken?.let {
            onSuccess(it)
        }
        response.refreshToken?.let {
            Preferences2.PreferenceManager.save(
                "REFRESH TOKEN", it
            )
        }
        Preferences2.PreferenceManager.save(
            "ID TOKEN", response.idToken
        )
    }
}
