/*
 * Gson request body that serializes did, timestamp, token and type under the same JSON key names.
 * Every field is nullable.
 */
package app.pushtoken

import com.google.gson.annotations.SerializedName

data class SaveMPushTokenRequest(
	@SerializedName("did")
	var did: String?,
	@SerializedName("timestamp")
	var timestamp: Int?,
	@SerializedName("token")
	var token: String?,
	@SerializedName("type")
	var type: String?
)
