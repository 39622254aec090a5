/*
 * Implements ProductReviewRepository on top of ProductReviewApi and returns a NetworkCall for each
 * review operation. Paged review loading is handed to ReviewPageCall, which reads productReviewApi
 * back through this repository. The other methods build anonymous NetworkCall objects whose
 * execute awaits a single API request. All calls are created with Dispatchers.Default and
 * Dispatchers.Main, and no request is sent until execute runs.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import app.model.shop.ProductReviewBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.EarnPointRulesResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewDetailResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import kotlinx.coroutines.Dispatchers

internal class ProductReviewRepository2(
    private val context: Context,
    val productReviewApi: ProductReviewApi
) : ProductReviewRepository {


    /**
     * The cursor is passed on untouched, and ReviewPageCall decides whether it is sent.
     */
    override fun fetchReviews(productId: String, page: Int,cursor: String): NetworkCall<ReviewsResponse> =
        ReviewPageCall(cursor,this,productId,page, Dispatchers.Default, Dispatchers.Main)


    override fun sendReview(sendReviewToServer: ProductReviewBody): NetworkCall<ReviewsResponse> {
        return object : NetworkCall<ReviewsResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewsResponse {
                // Unlike the other requests here, posting a review sends no AppConstants.APP_ID;
                // only the body goes out.
                return productReviewApi.productReviewAsync(sendReviewToServer).await()
            }
        }
    }

    override fun fetchReview(
        productId: String,
        reviewId: String
    ): NetworkCall<ReviewDetailResponse> {
        return object : NetworkCall<ReviewDetailResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewDetailResponse {
                // The trailing true is a fixed flag sent with every detail request.
                return productReviewApi.getReviewDetailAsync(AppConstants.APP_ID, productId, reviewId, true).await()
            }
        }
    }

    override fun voteAnswer(
        answerId: String,
        voteAnswerRequestBody: VoteAnswerRequestBody
    ): NetworkCall<ReviewsResponse> {
        return object : NetworkCall<ReviewsResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): ReviewsResponse {
                return productReviewApi.postVoteAsync(AppConstants.APP_ID,answerId, voteAnswerRequestBody).await()
            }
        }
    }

    override fun fetchEarnPointRules(email: String, ruleType: String): NetworkCall<EarnPointRulesResponse> {
        return object : NetworkCall<EarnPointRulesResponse>(
            Dispatchers.Default,
            Dispatchers.Main
        ) {
            override suspend fun execute(): EarnPointRulesResponse {
                // The argument order differs from the other calls here: APP_ID comes last, after
                // email and ruleType.
                return productReviewApi.getRedeemEarnPoints(email,ruleType,AppConstants.APP_ID).await()
            }
        }
    }
}
