/*
 * Callback pair for one request: a response body on success, a Throwable on failure.
 */
package app.viewmodel

import okhttp3.ResponseBody

interface ResultCallback {
    fun onSuccess(response: ResponseBody)
    fun onError(throwable: Throwable)
}
