/*
 * Forwards every TokenStore call to the wrapped store and adds an enabled check.
 */
package app.registration

class DelegatingTokenStore(private val localRepository: TokenStore) : TokenStore by localRepository {
    val isEnabled: Boolean
        get() = getState().isEnabled
}
