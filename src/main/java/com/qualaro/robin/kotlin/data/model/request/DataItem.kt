/*
 * Gson-mapped discount item whose fields are all nullable, made Parcelable by hand so it can
 * travel in Bundles. writeToParcel and createFromParcel must handle the fields in exactly the same
 * order, which is the constructor order. Each nullable Int is written as a presence flag, followed
 * by its value only when present. Strings are written directly because Parcel encodes a null
 * string itself.
 */
package com.qualaro.robin.kotlin.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("amount")
	val amount: Int? = null,

	@field:SerializedName("discount_with_currency")
	val discountWithCurrency: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("discount_percentage")
	val discountPercentage: Int? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("discount_type")
	val discountType: String? = null,

	@field:SerializedName("discount_amount_cents")
	val discountAmountCents: Int? = null,

	@field:SerializedName("discount_rate_cents")
	val discountRateCents: Int? = null,

	@field:SerializedName("duration")
	val duration: String? = null,

	@field:SerializedName("discount_value_cents")
	val discountValueCents: Int? = null,

	@field:SerializedName("applies_to_product_type")
	val appliesToProductType: String? = null,

	@field:SerializedName("unrendered_description")
	val unrenderedDescription: String? = null,

	@field:SerializedName("displayText")
	val displayText: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("unrendered_name")
	val unrenderedName: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("cart_greater_than")
	val cartGreaterThan: String? = null
) : Parcelable{

	/**
	 * Example: amount = 500 writes 1 then 500, while amount = null writes only 0. The reader
	 * therefore consumes two ints or one.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (amount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(amount)
		}
		parcel.writeString(discountWithCurrency)
		parcel.writeString(icon)
		parcel.writeString(description)
		if (discountPercentage == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(discountPercentage)
		}
		parcel.writeString(type)
		parcel.writeString(discountType)
		if (discountAmountCents == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(discountAmountCents)
		}
		if (discountRateCents == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(discountRateCents)
		}
		parcel.writeString(duration)
		if (discountValueCents == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(discountValueCents)
		}
		parcel.writeString(appliesToProductType)
		parcel.writeString(unrenderedDescription)
		parcel.writeString(displayText)
		parcel.writeString(name)
		parcel.writeString(unrenderedName)
		if (id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(id)
		}
		// A new field must be appended here and at the same position in createFromParcel. Any
		// mismatch shifts every later read onto the wrong data.
		parcel.writeString(cartGreaterThan)
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
	 * rebuild instances.
	 */
	companion object CREATOR : Parcelable.Creator<DataItem> {
		/**
		 * Kotlin evaluates constructor arguments left to right, so the order of arguments is the
		 * order of reads. The id check is written as != 0, but it gives the same result as the ==
		 * 0 form used for the other fields.
		 */
		override fun createFromParcel(parcel: Parcel): DataItem {
			// Nullable ints are preceded by a presence flag (0 = null)
			return DataItem(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString())
		}

		/**
		 * The array starts filled with nulls, and the caller fills it.
		 */
		override fun newArray(size: Int): Array<DataItem?> {
			return arrayOfNulls(size)
		}
	}


}
