/*
 * Implements TokenStore on top of SdkStorage, scoped to one Android context and SDK instance.
 */
package app.registration

import android.content.Context
import app.integration.IntegrationState
import app.integration.SdkInstance
import app.storage.SdkStorage

class ContextTokenStore(private val context: Context, private val sdkInstance: SdkInstance) : TokenStore {

    override fun getToken(): String {
        val tokenData = SdkStorage.getTokenData(context, sdkInstance)
        return tokenData.token
    }

    override fun getState(): IntegrationState {
        return SdkStorage.getState(context, sdkInstance)
    }

    /**
     * Stores the token under the "registration_id" key, while getToken reads it back through
     * getTokenData.
     */
    override fun saveToken(token: String) {
        SdkStorage.putString(context, sdkInstance, "registration_id", token)
    }
}
