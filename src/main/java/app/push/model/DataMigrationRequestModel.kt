/*
 * Immutable request payload pairing an app id with two fid values; os defaults to ANDROID when
 * omitted.
 */
package app.push.model

data class DataMigrationRequestModel(
    val appId: String,
    val os: String = "ANDROID",
    val fid: String,
    val payloadFid: String
) {

    override fun toString(): String {
        return "DataMigrationRequestModel(appId=$appId, os=$os, fid=$fid, payloadFid=$payloadFid)"
    }
}
