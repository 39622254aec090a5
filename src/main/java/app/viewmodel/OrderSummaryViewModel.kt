/*
 * Loads redemption options, a user's points balance and a coupon code from a REST API through a
 * Retrofit service, and publishes the results as LiveData for the UI to observe. Each request
 * method starts a coroutine on the IO dispatcher. It reads the HTTP response there and uses
 * postValue, because the result is written from a background thread. All three requests share one
 * error stream. fetchData and getCouponCode also share the loading flag, and the UI reads
 * everything through the getter methods.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.request.RedeemOptionsModel
import com.qualaro.robin.kotlin.data.network.OrderSummaryApi
import app.model.shop.RedeemCouponRequest
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderSummaryViewModel  : ViewModel() {
    /**
     * Built once per ViewModel instance and shared by all three request methods.
     */
    private val api: OrderSummaryApi = ApiClient
        .createRetrofit()
        .create(OrderSummaryApi::class.java)

    private val redeemOptions = MutableLiveData<RedeemOptionsModel?>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * Read-only view of loading, returned by isLoading() so callers cannot change the flag.
     */
    private var isLoading: LiveData<Boolean> = loading
    private val errorMessage = MutableLiveData<String?>()
    private var errorMessages: LiveData<String?> = errorMessage
    private val couponCode = MutableLiveData<String>()
    private val userPoints = MutableLiveData<Int>()
    /**
     * Holds the first redemption option's discountRateCents, or 0 when the list or that field is
     * null.
     */
    private val discountRate = MutableLiveData<Int>()

    fun fetchData(appID: String) {
        // Posted before the coroutine starts, so observers see loading as true before any result
        // arrives.
        loading.postValue(true)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // execute() blocks the calling thread, which is why the call runs on the IO
                // dispatcher.
                val response = withContext(Dispatchers.IO) {
                    api.getYotpoRedemptionOptions(
                        AppConstants.BASE_API_URL + "/yotpo-redemption-options?",
                        appID
                    )
                        .execute()
                }

                if (response.isSuccessful) {
                    response.body()?.let { redeemOptionsModel ->
                        redeemOptions.postValue(redeemOptionsModel)
                        // An empty data list makes get(0) throw, so the catch block posts the
                        // exception message and the finally block clears loading.
                        val discount = redeemOptionsModel.data?.get(0)?.discountRateCents ?: 0
                        discountRate.postValue(discount)
                        loading.postValue(false)
                    }
                } else {
                    // For a non-2xx response, the HTTP reason phrase is posted as the error.
                    errorMessage.postValue(response.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                errorMessage.postValue(e.message)
            } finally {
                // Clears loading on every path, including a successful response with a null body.
                loading.postValue(false)
            }
        }
    }

    fun getCouponCode(): LiveData<String> {
        return couponCode
    }

    /**
     * This overload sends the request, while the overload without arguments returns the result
     * stream. With no signed-in user, the email is sent as an empty string.
     */
    fun getCouponCode(url: String, point: Int, discount: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val email = UserSession.getCurrentUser()?.email ?: ""
                val response = api.getCouponWithTheRedemptionId(
                    url,
                    RedeemCouponRequest(
                        email, point,
                        AppConstants.APP_ID, discount
                    )
                )

                if (response.isSuccessful) {
                    response.body()?.let { couponResponse ->
                        couponCode.postValue(couponResponse.data?.code ?: "")
                        loading.postValue(false)
                    }
                } else {
                    loading.postValue(false)
                    errorMessage.postValue(response.message())
                }
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
                loading.postValue(false)
                e.printStackTrace()
            }
        }
    }

    fun getRedeemOptions(): LiveData<RedeemOptionsModel?> {
        return redeemOptions
    }

    fun getErrorMessage(): LiveData<String?> {
        return errorMessages
    }

    fun isLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getUserPoints(): LiveData<Int> {
        return userPoints
    }

    /**
     * Never touches loading. A thrown exception is only printed, so it does not reach
     * errorMessage.
     */
    fun getUserPoints(url: String, email: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = api.getYotpoUserCreditPoints(
                    url, AppConstants.APP_ID, email
                ).execute()

                if (response.isSuccessful) {
                    response.body()?.let { pointsModel ->
                        val points = pointsModel.data?.pointsBalance ?: 0
                        userPoints.postValue(points)
                    }
                } else {
                    errorMessage.postValue(response.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
