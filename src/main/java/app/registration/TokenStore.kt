/*
 * Contract for reading a token and integration state, and for saving a token.
 */
package app.registration

import app.integration.IntegrationState

interface TokenStore {

    fun getToken(): String

    fun getState(): IntegrationState

    fun saveToken(token: String)

}
