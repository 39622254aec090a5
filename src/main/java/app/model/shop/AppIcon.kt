/*
 * Gson-mapped app icon record; the property appid is read and written under the key appId.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

class AppIcon{
    @SerializedName("appId")
    var appid:Int?=null
    @SerializedName("image")
    var image:String?=null
    @SerializedName("imageType")
    var imageType:String?=null

}
