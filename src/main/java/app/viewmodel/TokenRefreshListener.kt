/*
 * Callback with one method for a finished refresh and one for a failed refresh.
 */
package app.viewmodel

interface TokenRefreshListener {
    fun onRefreshed()
    fun onRefreshFailed()
}
