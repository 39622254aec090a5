package app.address

import com.google.gson.annotations.SerializedName

/**
 * The "address_page" entry of the store's default pages, read with Gson by AppConfigParser:
 * which address form fields are "required" and how many digits a pincode has.
 */
data class AddressPageModel(
    @SerializedName("address_page") var addressPage: AddressPage = AddressPage()
)

data class AddressPage(
    @SerializedName("config") var config: AddressPageConfig = AddressPageConfig()
)

data class AddressPageConfig(
    @SerializedName(value = "lastName", alternate = ["last_name"]) var lastName: String = "",
    @SerializedName(value = "address1", alternate = ["address_1"]) var address1: String = "",
    @SerializedName(value = "address2", alternate = ["address_2"]) var address2: String = "",
    @SerializedName("city") var city: String = "",
    @SerializedName(value = "state", alternate = ["province"]) var state: String = "",
    @SerializedName(value = "phoneNumber", alternate = ["phone_number", "phone"]) var phoneNumber: String = "",
    @SerializedName(value = "zipcode", alternate = ["zip_code", "pincode"]) var zipcode: String = "",
    @SerializedName(value = "pincodeDigitCount", alternate = ["pincode_digit_count"]) var pincodeDigitCount: Int = 0
)
