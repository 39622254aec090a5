/*
 * Gson request for a zipcode check; the property checktype serializes as check_type, while the
 * others keep their names.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

class ZipcodeCheckRequest{
    @SerializedName("appid")
    var appid:String?=null
    @SerializedName("check_type")
    var checktype:String?=null
    @SerializedName("zipcode")
    var zipcode:String?=null
}
