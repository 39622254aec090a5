/*
 * Four analytics posts, each to a URL supplied at call time and each with its own request type: a
 * general event, checkout clicked, make payment and remove from cart. The answer is a raw
 * ResponseBody, which OkHttp expects the caller to close even when it is ignored.
 */
package com.qualaro.robin.kotlin.data.network

import app.model.blynk.BlynkAnalyticsRequest
import app.model.blynk.BlynkCheckoutClickedRequest
import app.model.blynk.BlynkMakePaymentRequest
import app.model.blynk.BlynkRemoveCartRequest
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Live-selling analytics events; URLs come from the store config. */
interface ZenbefenAnalyticsApi {
    @POST
    fun zenbefenAnalyticsAsync(@Url url: String, @Body request: BlynkAnalyticsRequest): Deferred<ResponseBody>

    @POST
    fun zenbefenAnalyticsCheckoutAsync(@Url url: String, @Body request: BlynkCheckoutClickedRequest): Deferred<ResponseBody>

    @POST
    fun zenbefenAnalyticsMakePaymentAsync(@Url url: String, @Body request: BlynkMakePaymentRequest): Deferred<ResponseBody>

    @POST
    fun zenbefenAnalyticsRemoveFromCartAsync(@Url url: String, @Body request: BlynkRemoveCartRequest): Deferred<ResponseBody>
}
