/*
 * Refreshes the storefront access token through the repository and installs the result as the
 * app-wide token. Up to three successful refreshes are allowed per ViewModel instance; after that,
 * callers get onRefreshFailed at once, without a network call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.core.NetworkCall
import app.core.TokenCipher
import app.repository.RefreshTokenService
import app.localdb.Preferences2
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.myApplication

class RefreshTokenViewModel (private val repository : RefreshTokenService): ViewModel() {
    /**
     * Counts successful refreshes, not attempts: it rises only after a token is installed, and
     * nothing here resets it.
     */
    var retryCount: Int=0

    fun refreshToken(
        refreshTokenInterface: TokenRefreshListener,
    ) {
        if(retryCount<3){
            NetworkCall.execute(
                repository.refreshToken(),
                onSuccess = {
                    if(it.status.equals("success", false)){
                        it.sfToken?.let {
                            // Passing true also saves the encrypted token.
                            updateAccessToken(it, true)
                            retryCount++
                            refreshTokenInterface.onRefreshed()
                        }

                    }else{
                        refreshTokenInterface.onRefreshFailed()
                    }

                },
            )
        }else{
            refreshTokenInterface.onRefreshFailed()
        }

    }

    /** [refreshToken] for callers that only go on once the new token is in place: [onRefreshed] runs then. */
    fun refreshToken(onRefreshed: () -> Unit) = refreshToken(object : TokenRefreshListener {
        override fun onRefreshed() = onRefreshed.invoke()

        // A failed refresh is ignored here, so the caller's action simply never runs.
        override fun onRefreshFailed() {
        }
    })

    /**
     * Clears the cached storefront client, then stores the decrypted token in the shared constant;
     * only the encrypted form is saved to preferences, and only when updateToken is true.
     */
    fun updateAccessToken(encryptedSFToken: String,updateToken:Boolean=false) {
        val decryptedSFToken = TokenCipher().decrypt(encryptedSFToken, false)
        myApplication.setStorefrontClient(null)
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = decryptedSFToken
        if(updateToken){
            Preferences2.save(key = "TOKEN_TEXT", data = encryptedSFToken)
        }

    }
}
