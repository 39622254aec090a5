/*
 * Sends a request to the given URL through a Retrofit interface on an IO coroutine and hands the
 * result to a caller-supplied callback on the main thread. Server errors pass their error body
 * through. Timeouts and other I/O failures become small JSON bodies, so onError still gets a
 * ResponseBody.
 */
package app.account

import com.qualaro.robin.kotlin.appContext
import com.qualaro.robin.kotlin.data.network.GenericApiCall
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class NetworkCallAdapter {
    companion object {
        fun reportNetworkCall(requestUrl: String, networkStatus: ResponseCallback) {
            try {
                // When offline, the method returns without calling either callback.
                if (appContext.isNetworkAvailable()) {
                    // A fresh scope is made per call and not kept, so the launched job cannot be
                    // cancelled from outside.
                    val adapterScope = CoroutineScope(Dispatchers.IO)
                    adapterScope.launch {

                        try {
                            val apiInterface =
                                RetrofitProvider.getRetrofit().create(GenericApiCall::class.java)
                            val response: Response<ResponseBody> = apiInterface.getApiCall(requestUrl)
                            if (response.isSuccessful) {
                                withContext(Dispatchers.Main){
                                    // A successful response with a null body triggers no callback.
                                    response.body()?.let { networkStatus.onSuccess(it) }
                                }
                            } else {
                                withContext(Dispatchers.Main){
                                    response.errorBody()?.let { networkStatus.onError(it) }
                                }
                            }
                        } catch (t: SocketTimeoutException) {
                            val response = "{\"error\": \"Socket timeout occurred\"}".toResponseBody(
                                "application/json".toMediaTypeOrNull()
                            )
                            withContext(Dispatchers.Main){
                            networkStatus.onError(response)
                            }
                            t.printStackTrace()
                        } catch (t: IOException) {
                            val response = "{\"error\": \"IO Exception occurred\"}".toResponseBody(
                                "application/json".toMediaTypeOrNull()
                            )
                            withContext(Dispatchers.Main){
                            networkStatus.onError(response)
                            }
                            t.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Both methods are invoked on the main thread.
         */
        interface ResponseCallback {
            fun onSuccess(body: ResponseBody)
            fun onError(body: ResponseBody)
        }
    }
}
