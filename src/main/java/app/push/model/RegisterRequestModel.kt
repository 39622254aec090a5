/*
 * Immutable registration payload bundling a token, identity, language, location and contact
 * details with a subscription flag; the nullable fields may be null, while the rest must be
 * supplied.
 */
package app.push.model

data class RegisterRequestModel(
    val id: String,
    val name: String,
    val token: String,
    val appId: String,
    val identifier: String,
    val platform: String,
    val language: String,
    val latitude: String?,
    val longitude: String?,
    val country: String,
    val state: String?,
    val city: String?,
    val email: String?,
    val customerName: String?,
    val isSubscribed: Boolean
) {

    /**
     * Prints every field in declaration order, including token and email.
     */
    override fun toString(): String {
        return "RegisterRequestModel(id=$id, name=$name, token=$token, appId=$appId, identifier=$identifier, platform=$platform, language=$language, latitude=$latitude, longitude=$longitude, country=$country, state=$state, city=$city, email=$email, customerName=$customerName, isSubscribed=$isSubscribed)"
    }
}
