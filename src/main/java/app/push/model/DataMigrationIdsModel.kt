/*
 * Holds four identifier strings as one immutable value; equality, hashing and copy come from the
 * data class.
 */
package app.push.model

data class DataMigrationIdsModel(
    val appId: String,
    val playerId: String,
    val firebaseId: String,
    val oneSignalId: String
) {

    override fun toString(): String {
        return "DataMigrationReqModel(appId=$appId, playerId=$playerId, firebaseId=$firebaseId, oneSignalId=$oneSignalId)"
    }
}
