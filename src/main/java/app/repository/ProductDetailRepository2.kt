/*
 * Wraps product detail API calls (earn or redeem rules, product questions, asking a question and
 * voting on an answer), each in an anonymous NetworkCall. Each fetchProducts awaits the API's
 * deferred result, with Dispatchers.Default and Dispatchers.Main handed to NetworkCall.
 * getProductDetail differs from the rest: it stores the questions in a MutableLiveData owned by
 * that NetworkCall and returns it as read-only LiveData.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.NetworkCall
import app.model.shop.AskQuestionRequestBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ProductQuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class ProductDetailRepository2(private val context: Context, private val productDetailApi: ProductDetailApi) : ProductDetailRepository {
    override fun getRewardsRule(email: String, ruleType: String): NetworkCall<RedeemPointsResponse> {
        return object : NetworkCall<RedeemPointsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): RedeemPointsResponse = productDetailApi.getRedeemEarnPoints(email, ruleType, AppConstants.APP_ID).await()
        }
    }

    /**
     * Each call to this method creates a new NetworkCall with its own LiveData, so observers of
     * one result never see fetches made through another.
     */
    override fun getProductDetail(productId: String): NetworkCall<LiveData<ProductQuestionsResponse>> {
        return object : NetworkCall<LiveData<ProductQuestionsResponse>>(Dispatchers.Default, Dispatchers.Main) {
            /**
             * Held per NetworkCall instance, so a repeated fetch on the same call posts into and
             * returns this same LiveData.
             */
            private val questionsLiveData = MutableLiveData<ProductQuestionsResponse>()

            override suspend fun fetchProducts(): LiveData<ProductQuestionsResponse> {
                val questionsListAsync = productDetailApi.getQuestionsListAsync(productId, AppConstants.APP_ID)

                val questions = questionsListAsync.await()

                // postValue works from any thread but delivers on the main thread later, so
                // reading value right after return can still give the old or null value; observe
                // the LiveData instead.
                questionsLiveData.postValue(questions)
                return questionsLiveData
            }
        }
    }

    override fun askQuestion(askQuestionRequestBody: AskQuestionRequestBody): NetworkCall<ResponseBody> {
        return object : NetworkCall<ResponseBody>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): ResponseBody =
                    productDetailApi.postQuestionAsync(askQuestionRequestBody).await()
        }
    }

    /**
     * The answer id goes between the app id and the request body, and the reply is parsed as
     * ProductQuestionsResponse.
     */
    override fun voteAnswer(answerId: Int, voteAnswerRequestBody: VoteAnswerRequestBody): NetworkCall<ProductQuestionsResponse> {
        return object : NetworkCall<ProductQuestionsResponse>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun fetchProducts(): ProductQuestionsResponse =
                    productDetailApi.postVoteAsync(AppConstants.APP_ID, answerId, voteAnswerRequestBody).await()
        }
    }
}
