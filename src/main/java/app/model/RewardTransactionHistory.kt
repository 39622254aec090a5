/*
 * Holds one reward transaction record, with every field a nullable string that defaults to null so
 * a record can be built from any subset of values.
 */
package app.model

/**
 * Because code, amounts and discountCodeID are var, changing them alters equals and hashCode
 * results.
 */
data class RewardTransactionHistory (
    val customerId: String? = null,
    val credits: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val deletedAt: String? = null,
val commentText: String?=null,
    var code: String?=null, var amounts: String?=null,
    var discountCodeID: String?=null) {
    /**
     * Prints all nine fields under a fixed label; null fields print as null.
     */
    override fun toString(): String {
        return "RewardTransactionHistoryKt(customerId=$customerId, credits=$credits, createdAt=$createdAt, updatedAt=$updatedAt, deletedAt=$deletedAt, commentText=$commentText, code=$code, amounts=$amounts, discountCodeID=$discountCodeID)"
    }
}
