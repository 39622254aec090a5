/*
 * Social login payload whose non-null first name, last name and email use Gson keys firstname,
 * lastname and email.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class LoginWithSocial (
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("email")
    val email: String
    )
