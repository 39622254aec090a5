package com.qualaro.robin.kotlin.data.model.response.address

import com.google.gson.annotations.SerializedName

/** The address being entered in the add/edit address form (two-way bound to its fields). */
data class AddressResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("company") var company: String? = null,
    @SerializedName("address1") var address1: String? = null,
    @SerializedName("address2") var address2: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("postal_code") var postalCode: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
)
