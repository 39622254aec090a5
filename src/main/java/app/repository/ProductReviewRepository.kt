/*
 * Declares the product review repository contract: paged review lists, single reviews, earn-point
 * rules, answer votes and sending a review. A ServiceFactory builds ProductReviewRepository2 and
 * is exposed as the static FACTORY field.
 */
package app.repository

import android.content.Context
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.ProductReviewBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewResponse
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import com.qualaro.robin.kotlin.data.network.ProductReviewApi

interface ProductReviewRepository {
    fun fetchReviews(productId: String, page: Int,  cursor:String): NetworkCall<ReviewsResponse>
    fun fetchReview(productId: String, reviewId: String): NetworkCall<ReviewResponse>
    fun fetchEarnPointRules(email: String, ruleType: String): NetworkCall<RedeemPointsResponse>
    fun voteAnswer(answerId: String, voteAnswerRequestBody: VoteAnswerRequestBody): NetworkCall<ReviewsResponse>
    fun sendReview(sendReviewToServer: ProductReviewBody): NetworkCall<ReviewsResponse>

    object ProductReviewRepositoryFactory : ServiceFactory<ProductReviewRepository>() {
        // Expects a Context at args[0] and a ProductReviewApi at args[1]. A failed cast or a short
        // args array is rethrown as a RuntimeException that keeps only the message text, not the
        // original exception type.
        override fun create(vararg args: Any): ProductReviewRepository {
            return try {
                ProductReviewRepository2(args[0] as? Context
                        ?: throw IllegalArgumentException("args[0] must be a Context"), args[1] as? ProductReviewApi
                        ?: throw IllegalArgumentException("args[1] must be a LoginRepository"))
            } catch (exception: Exception) {
                throw RuntimeException(exception.message.toString())
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY: ServiceFactory<ProductReviewRepository> = ProductReviewRepositoryFactory
    }
}
