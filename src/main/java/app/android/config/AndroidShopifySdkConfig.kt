/*
 * Holds Android restrictions on the Shopify SDK mapped from JSON by Gson: a version range plus
 * hard and soft restriction flags, both false by default.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class AndroidShopifySdkConfig(
    @SerializedName("minVersion") var minVersion: String = "",
    @SerializedName("maxVersion") var maxVersion: String = "",
    @SerializedName("hardRestriction") var hardRestriction: Boolean = false,
    @SerializedName("softRestriction") var softRestriction: Boolean = false
) {
    override fun toString(): String {
        return "AndroidShopifySDK(minVersion=$minVersion, maxVersion=$maxVersion, hardRestriction=$hardRestriction, softRestriction=$softRestriction)"
    }
}
