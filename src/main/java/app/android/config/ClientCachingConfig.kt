/*
 * Groups Android caching settings with a list read from the JSON key preventCache; missing keys
 * give a default AndroidCachingConfig and an empty list.
 */
package app.android.config

import com.google.gson.annotations.SerializedName

data class ClientCachingConfig(
    @SerializedName("android") var android: AndroidCachingConfig = AndroidCachingConfig(),
    @SerializedName("preventCache") var preventCachingArray: ArrayList<String> = ArrayList()
) {
    override fun toString(): String {
        return "ClientCaching(android=$android, preventCachingArray=$preventCachingArray)"
    }
}
