package com.qualaro.robin.kotlin.integration.sharebottomsheet

import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ShareBottomSheetBinding
import com.qualaro.robin.kotlin.customWidget.CustomTextView
import com.qualaro.widget.other.FontTextView

// The share sheet's views under the names ShareBottomSheet gives them (the binding names them by layout id).

/** Title of the sheet ("SHARE"). */
internal val ShareBottomSheetBinding.shareText: CustomTextView get() = tvShare

/** The button that opens the system share chooser. */
internal val ShareBottomSheetBinding.shareButton: FontTextView get() = btnShare

/** Label above the single/multiple photo choice. */
internal val ShareBottomSheetBinding.sendPhotosText: FontTextView get() = tvSendPhotos

/** Shows the custom selling price field. */
internal val ShareBottomSheetBinding.changeSellingPriceCheckBox: CheckBox get() = cbChangeSellingPrice

/** Copies the product description to the clipboard. */
internal val ShareBottomSheetBinding.productDescriptionCheckBox: CheckBox get() = cbProductDescription

/** Share the first image only. */
internal val ShareBottomSheetBinding.singleRadioButton: RadioButton get() = rbSingle

/** Share all images. */
internal val ShareBottomSheetBinding.multipleRadioButton: RadioButton get() = rbMultiple

/** Group of the single/multiple choice. */
internal val ShareBottomSheetBinding.layoutRadioGroup: RadioGroup get() = rbLayout

/** Closes the sheet. */
internal val ShareBottomSheetBinding.closeButton: AppCompatImageView get() = close
