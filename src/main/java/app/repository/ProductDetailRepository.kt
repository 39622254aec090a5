/*
 * Declares product detail operations: reward rules for an email and rule type, product questions
 * as LiveData, asking a question, and voting on an answer, each returned as a NetworkCall. The
 * companion's ServiceFactory builds ProductDetailRepository2 from a Context and a ProductDetailApi
 * passed positionally.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.NetworkCall
import factory.ServiceFactory
import app.model.shop.AskQuestionRequestBody
import app.model.shop.VoteAnswerRequestBody
import com.qualaro.robin.kotlin.data.model.response.ProductQuestionsResponse
import com.qualaro.robin.kotlin.data.model.response.RedeemPointsResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import okhttp3.ResponseBody

interface ProductDetailRepository {

    fun getRewardsRule(email: String,ruleType:String): NetworkCall<RedeemPointsResponse>

    fun getProductDetail(productId: String): NetworkCall<LiveData<ProductQuestionsResponse>>

    fun askQuestion(askQuestionRequestBody: AskQuestionRequestBody): NetworkCall<ResponseBody>

    fun voteAnswer(
        answerId: Int,
        voteAnswerRequestBody: VoteAnswerRequestBody
    ): NetworkCall<ProductQuestionsResponse>

    companion object{
        val factory = ProductDetailRepositoryFactory
    }

    object ProductDetailRepositoryFactory : ServiceFactory<ProductDetailRepository>(){
        override fun create(vararg args: Any?): ProductDetailRepository {
            try{
                // Index 0 must be a Context and index 1 a ProductDetailApi. A type mismatch throws
                // IllegalArgumentException and too few arguments throws an index error, both
                // rethrown as RuntimeException with only the message kept.
                if(args[0] !is Context) throw IllegalArgumentException("args[0] must be a Context")
                val context = args[0] as Context

                if(args[1] !is ProductDetailApi) throw IllegalArgumentException("args[1] must be a ClientRepository")
                val api = args[1] as ProductDetailApi

                return ProductDetailRepository2(context,api)

            }catch (e: Exception){
                throw RuntimeException(e.message.toString())
            }

        }

    }
}
