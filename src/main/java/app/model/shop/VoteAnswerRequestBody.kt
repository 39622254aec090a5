/*
 * Request body sending one optional vote type string under the key voteType.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class VoteAnswerRequestBody (

        @SerializedName("voteType")
        val voteType: String? = null
)
