/*
 * Wraps a product-review repository so that callers get results through success and error
 * callbacks instead of return values. Every public method first asks the shared networkMonitor
 * whether a connection exists. When it does not, the error callback receives a Throwable with the
 * message "NO INTERNET CONNECTION" and the repository is never called. When connected, the
 * repository's result is unpacked with either: its first lambda forwards a failure to the error
 * callback, and its second forwards the value to the success callback. No state is kept between
 * calls, so the methods may be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.shop.ProductReviewBody
import app.model.shop.VoteAnswerRequestBody
import app.repository.ProductReviewRepository
import com.qualaro.robin.kotlin.data.model.response.ProductReviewResponse
import com.qualaro.robin.kotlin.data.model.response.ProductReviewsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemEarnPointsResponse
import com.qualaro.robin.kotlin.networkMonitor

class ProductReviewViewModel(private val repository: ProductReviewRepository) : ViewModel() {

    fun fetchReviewById(productId: String, reviewId: String,
                        successBlock: (response: ProductReviewResponse) -> Unit, errorBlock: (error: Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            repository.fetchReview(productId, reviewId).either({ errorBlock(it) }, { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun loadProductReviews(productId: String, page: Int, cursor: String,
                           successBlock: (response: ProductReviewsResponse) -> Unit, errorBlock: (error: Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            // page and cursor are passed through unchanged, so this method applies no paging
            // checks of its own.
            repository.fetchReviews(productId, page, cursor).either({ errorBlock(it) }, { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun voteOnAnswer(answerId: String, voteAnswerRequestBody: VoteAnswerRequestBody,
                     successBlock: (response: ProductReviewsResponse) -> Unit, errorBlock: (error: Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            // The success callback takes a ProductReviewsResponse, the same response type used by
            // loadProductReviews.
            repository.voteAnswer(answerId, voteAnswerRequestBody).either({ errorBlock(it) }, { successBlock(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun redeemEarnPoints(
        email: String,
        ruleType: String,
        onRedeemEarnPointsSuccess: (RedeemEarnPointsResponse) -> Unit,
        errorBlock: (Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            // The request goes through fetchEarnPointRules with email and ruleType as given, and
            // its value is handed to onRedeemEarnPointsSuccess.
            repository.fetchEarnPointRules(email, ruleType).either({ errorBlock(it) }, { onRedeemEarnPointsSuccess(it) })
        } else {
            errorBlock(Throwable("NO INTERNET CONNECTION"))
        }
    }

    fun submitProductReview(productReviewBody: ProductReviewBody,
                            OnReviewSuccess: (response: ProductReviewsResponse) -> Unit, onErrorReturn: (error: Throwable) -> Unit
    ) {
        if (networkMonitor.isConnected()) {
            // The callbacks are named differently here, but they keep the same failure-first order
            // as the other methods.
            repository.sendReview(productReviewBody).either({ onErrorReturn(it) }, { OnReviewSuccess(it) })
        } else {
            onErrorReturn(Throwable("NO INTERNET CONNECTION"))
        }
    }
}
