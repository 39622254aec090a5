/*
 * Callback pair for receiving a raw OkHttp ResponseBody or a failure.
 */
package app.viewmodel

import okhttp3.ResponseBody

interface BodyCallback {
    fun onSuccess(response: ResponseBody)
    fun onError(throwable: Throwable)
}
