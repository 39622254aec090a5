/*
 * Callback pair that delivers a parsed AuthResponse on success or a Throwable on failure.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.AuthResponse

interface ResponseCallback {
    fun onSuccess(response: AuthResponse)
    fun onError(throwable: Throwable)
}
