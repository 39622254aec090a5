/*
 * Loads one page of a product's reviews as a NetworkCall, using the productReviewApi of the
 * ProductReviewRepository2 that created it. ProductReviewRepository2.fetchReviews builds it with
 * Dispatchers.Default and Dispatchers.Main.
 */
package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

class ReviewPageCall internal constructor(
    private val cursor: String,
    private val repository: ProductReviewRepository2,
    private val productId: String,
    private val page: Int,
    dispatcher: CoroutineDispatcher,
    coroutineContext: MainCoroutineDispatcher
) : NetworkCall<ReviewsResponse>(dispatcher, coroutineContext) {
    // The cursor is only sent when one is given
    override suspend fun execute(): ReviewsResponse {
        // For example, cursor "" with page 2 calls getReviewAsync(APP_ID, productId, 2), while a
        // non-empty cursor is added as a fourth argument.
        return if(cursor.isNotEmpty()) {
            repository.productReviewApi.getReviewAsync(
                AppConstants.APP_ID,
                productId,page,cursor
            ).await()
        }else {
            repository.productReviewApi.getReviewAsync(
                AppConstants.APP_ID,
                productId,page,
            ).await()
        }
    }
}
