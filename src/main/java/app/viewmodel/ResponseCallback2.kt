/*
 * Typed callback pair: onResponse for results, onError for failures.
 */
package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.ApiResponse

interface ResponseCallback2<T> {
    fun onResponse(response: T)
    fun onError(throwable: Throwable)
}
