package app.viewmodel

import app.localdb.Preferences2 as Preferences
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
            Preferences.PreferenceManager.save(
                "REFRESH TOKEN", it
            )
        }
        Preferences.PreferenceManager.save(
            "ID TOKEN", response.idToken
        )
    }
}
