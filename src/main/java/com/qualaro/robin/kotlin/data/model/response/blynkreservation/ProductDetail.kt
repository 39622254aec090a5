package com.qualaro.robin.kotlin.data.model.response.blynkreservation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Gson fills the annotated fields by name; the last four are not annotated and keep their defaults
 * unless set in code.
 */
data class ProductDetail(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("productTitle")
    val productTitle: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("sellingPrice")
    val sellingPrice: String? = null,
    @SerializedName("retailPrice")
    val retailPrice: String? = null,
    @SerializedName("quantity")
    val quantity: String? = null,
    @SerializedName("variantId")
    val variantId: String? = null,
    @SerializedName("variantTitle")
    val variantTitle: String? = null,
    @SerializedName("campaignId")
    val campaignId: String? = null,
    var optionString: String? = "",
    var reservationId: String? = "",
    var customAttributes: JSONObject = JSONObject(),
    var tempSellingPrice: Float? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Write given values (properties declared at class level) to the given parcel
     * @param parcel the parcel to write to
     * @param flags additional flags about how the object should be written
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(productId)
            writeString(image)
            writeString(productTitle)
            writeString(sku)
            writeString(sellingPrice)
            writeString(retailPrice)
            writeString(quantity)
            writeString(variantId)
            writeString(variantTitle)
            writeString(campaignId)
            writeString(optionString)
            writeString(reservationId)
            // JSONObject is not written directly; its text form is stored and parsed again on
            // read.
            writeString(customAttributes.toString())
            // For nullable Float: write 0 if null, otherwise 1 and the value
            val tempPrice = tempSellingPrice
            // The leading int is a presence flag (0 = null, 1 = value follows) that the reader
            // checks before calling readFloat.
            if (tempPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(tempPrice)
            }
        }
    }

    // Companion object is crucial for reconstructing the object from a Parcel
    companion object {
        /**
         * Static field used to regenerate object, individually or as arrays.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetail> = object : Parcelable.Creator<ProductDetail> {

            /**
             * Create a new instance of the Parcelable class, instantiating it from the
             * given Parcel whose data had previously been written by Parcelable.writeToParcel().
             */
            override fun createFromParcel(parcel: Parcel): ProductDetail {
                // Arguments are read in exactly the order writeToParcel writes them, so adding,
                // removing or reordering a field must change both methods together or every later
                // value shifts. The "{}" fallback yields an empty object when the string is null,
                // and malformed JSON throws JSONException here.
                return ProductDetail(
                    parcel.readString(), // productId
                    parcel.readString(), // image
                    parcel.readString(), // productTitle
                    parcel.readString(), // sku
                    parcel.readString(), // sellingPrice
                    parcel.readString(), // retailPrice
                    parcel.readString(), // quantity
                    parcel.readString(), // variantId
                    parcel.readString(), // variantTitle
                    parcel.readString(), // campaignId
                    parcel.readString(), // optionString
                    parcel.readString(), // reservationId
                    JSONObject(parcel.readString() ?: "{}"),// customAttributes
                    if (parcel.readInt() == 0) null else parcel.readFloat() // tempSellingPrice (nullable)
                )
            }

            /**
             * Create a new array of the Parcelable class.
             */
            override fun newArray(size: Int): Array<ProductDetail?> {
                return arrayOfNulls(size)
            }
        }

    }
}
