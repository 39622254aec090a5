/*
 * Login request body that Gson writes with the keys email, password and appid.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class LoginRequestBody (
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("appid")
    val appId: String
    )
