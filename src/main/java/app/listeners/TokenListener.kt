/*
 * Callback delivering a PushToken, annotated to be invoked on the main thread.
 */
package app.listeners

import androidx.annotation.MainThread
import app.push.PushToken

interface TokenListener {
    @MainThread
    fun onTokenReceived(token: PushToken)
}
