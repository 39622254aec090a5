package app.viewmodel

import com.qualaro.robin.kotlin.data.model.response.ApiResponse

interface ResponseCallback2 {
    fun onResponse(response: ApiResponse)
    fun onError(throwable: Throwable)
}
