/*
 * Dialog that shows an image decoded from the Base64 "qrCode" argument, with an optional caption
 * taken from the "name" argument. Tapping the first image closes the dialog. The binding is
 * created in onCreateView and filled in onViewCreated, which Android calls in that order.
 */
package com.qualaro.robin.kotlin.customWidget

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.QrCodeDialogBinding
import com.bumptech.glide.Glide
import com.qualaro.model.AppConstants

class QRDialogFragment : DialogFragment() {

    /**
     * Reading this before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: QrCodeDialogBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QrCodeDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstImage.setOnClickListener {
            dismiss()

        }

        val imageEncoded = arguments?.getString("qrCode")
        // The default covers a missing or null key, so name is null only when the fragment has no
        // arguments at all.
        val name = arguments?.getString("name", AppConstants.EMPTY_STRING)

        // Show/hide name TextView based on whether name exists
        binding.qrCodeText.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.qrCodeText.text = name ?: ""

        // Without a "qrCode" argument, the second image is left as the layout defines it.
        if (imageEncoded != null) {
            // Base64.decode throws IllegalArgumentException on malformed input. The decoded bytes
            // go straight to Glide, which decodes and shows them asynchronously.
            val imageByteArray = imageEncoded.let { Base64.decode(it, Base64.DEFAULT) }
            Glide.with(binding.secondImage.context)
                .load(imageByteArray)
                .into(binding.secondImage)
        }
    }

}
