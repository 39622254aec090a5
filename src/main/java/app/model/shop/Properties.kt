/*
 * Gson-mapped property carrying a single nullable string under the key key.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class Properties(

    @SerializedName("key")
    var key: String? = null

)
