package app.repository

import app.core.NetworkCall
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.model.response.ReviewsResponse
import wj.g0_2
import wj.i2_2

class ReviewPageCall internal constructor(
    private val cursor: String,
    private val repository: ProductReviewRepository2,
    private val productId: String,
    private val page: Int,
    dispatcher: g0_2,
    coroutineContext: i2_2
) : NetworkCall<ReviewsResponse>(dispatcher, coroutineContext) {
    // The cursor is only sent when one is given
    override suspend fun execute(): ReviewsResponse {
        return if(cursor.isNotEmpty()) {
            repository.productReviewApi.getReviewAsync(
                AppConstants.APP_ID,
                productId,page,cursor
            ).k()
        }else {
            repository.productReviewApi.getReviewAsync(
                AppConstants.APP_ID,
                productId,page,
            ).k()
        }
    }
}
