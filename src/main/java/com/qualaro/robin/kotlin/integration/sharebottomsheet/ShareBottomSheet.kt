/*
 * Shows a bottom sheet for sharing a product's images through the system share chooser, with an
 * optional selling-price line and a toggle that copies the product description to the clipboard.
 * The image list and description HTML travel in the fragment arguments. onCreateView inflates the
 * binding, and onViewCreated then calls setupViews, which labels the views and wires the
 * listeners. setupViews builds one share Intent and reuses it: the radio group's listener launches
 * ShareLoadingCoroutine with it, and the share button hands it to shareViaIntent. getSingleImage
 * and getMultipleImages fill in the action and EXTRA_STREAM of an Intent they are given, from a
 * coroutine.
 */
package com.qualaro.robin.kotlin.integration.sharebottomsheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.LayoutDirection
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.resources.ColorRes
import app.resources.StringRes
import app.resources.StyleRes
import app.binding.ShareBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.Product2
import com.qualaro.model.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.ShopifyUtils
import app.core.ColorValidator as ColorUtils
import app.util2.PriceFormatter
import app.util2.DimensionUtils
import app.util2.LanguageManager as Translations
import java.net.URL
import java.util.Locale

/**
 * A [BottomSheetDialogFragment] that lets users share product images, optionally together
 * with a custom selling price, and copy the product description to the clipboard.
 */
class ShareBottomSheet() : BottomSheetDialogFragment() {

    // kept in the arguments, so a sheet the framework recreates shares the same product
    constructor(imageArray: ArrayList<Product2.ProductImage>, finalDescriptionHTML: String) : this() {
        // Both values are read back through requireArguments() on every access, so imageArray and
        // finalDescriptionHTML throw if the fragment was built with the no-argument constructor
        // and no arguments were set.
        arguments = Bundle().apply {
            putSerializable("images", imageArray)
            putString("description", finalDescriptionHTML)
        }
    }

    /**
     * getSerializable(String) is deprecated on newer API levels, and the cast to a generic
     * ArrayList cannot be checked at runtime, hence both suppressions.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    internal val imageArray get() = requireArguments().getSerializable("images") as ArrayList<Product2.ProductImage>
    /**
     * Falls back to an empty string when no description was stored.
     */
    private val finalDescriptionHTML get() = requireArguments().getString("description", "")

    /**
     * Mirrors the selling-price checkbox and is written by that checkbox's listener in setupViews.
     */
    private var isChecked = false
    lateinit var binding: ShareBottomSheetBinding
    /**
     * Holds the plain text converted from finalDescriptionHTML the last time the description
     * checkbox was checked.
     */
    private var copyRes: String = ""

    /**
     * Downloads every product image, stores it locally and attaches the resulting URIs
     * to [shareIntent].
     */
    internal fun getMultipleImages(shareIntent: Intent) {
        var uri: Uri? = null
        // The coroutine runs on lifecycleScope, so this method returns before any image is
        // downloaded and the Intent is only updated later; the work is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            try {
                val uriList = ArrayList<Uri>()
                uriList.clear()
                for (image in imageArray) {
                    val url = image.url
                    // Network reads run on Dispatchers.IO, and the rest of the loop resumes on the
                    // main thread, where lifecycleScope runs by default.
                    val bitmap = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeStream(URL(url).openStream())
                    }
                    // decodeStream returns null for data it cannot decode, and the !! then throws,
                    // which ends the whole loop in the catch below with no images attached; when
                    // the fragment is detached, context is null and that image is skipped.
                    uri = context?.let { ShopifyUtils.getImageUri(it, bitmap!!) }
                    uri?.let { uriList.add(it) }
                }
                // Loading is hidden on both the success and the failure path.
                ShopifyUtils.hideLoading()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                // For example, three images that all decode give a list of three URIs, which is
                // copied into a new list for the extra.
                shareIntent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    ArrayList<Uri>(uriList)
                )
            } catch (e: Exception) {
                // On failure the Intent keeps whatever action and extras it already had.
                e.printStackTrace()
                ShopifyUtils.hideLoading()
            }
        }
    }

    /**
     * Downloads the first product image, stores it locally and attaches its URI to [shareIntent].
     */
    internal fun getSingleImage(shareIntent: Intent) {
        var uri: Uri? = null
        lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    // An empty imageArray makes imageArray[0] throw, which the catch below handles
                    // like a failed download.
                    BitmapFactory.decodeStream(URL(imageArray[0].url).openStream())
                }

                // uri stays null when the fragment has no context, and EXTRA_STREAM is then set to
                // null.
                uri = context?.let { ShopifyUtils.getImageUri(it, bitmap!!) }
                ShopifyUtils.hideLoading()

                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            } catch (e: Exception) {
                e.printStackTrace()
                ShopifyUtils.hideLoading()
            }
        }
    }

    private fun shareViaIntent(intent: Intent) {
        var text = AppConstants.EMPTY_STRING
        // Accepts a comma as the decimal separator, so "12,5" becomes 12.5; empty or non-numeric
        // input gives null.
        val price = binding.tiChangePrice.text.toString().replace(',', '.').toFloatOrNull()
        // EXTRA_TEXT is added only when the box is checked and the price parsed; otherwise the
        // intent keeps any text it already carried.
        if (binding.changeSellingPriceCheckBox.isChecked && price != null) {
            text =
                Translations.fetchTranslation(
                    "share_selling_price",
                    "Selling price"
                ) + " " + PriceFormatter.formatPrice(
                    price
                )
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        if (!intent.hasExtra(Intent.EXTRA_STREAM)) intent.type = "text/plain"

        val chooser =
            Intent.createChooser(intent, resources.getString(StringRes.share_via_text))


        // A checked box with text still empty means the price did not parse, so the user is
        // alerted and the sheet stays open; in every other case the chooser starts and the sheet
        // is dismissed.
        if (binding.changeSellingPriceCheckBox.isChecked && text.isEmpty()) {
            DimensionUtils.showAlert(
                context, Translations.fetchTranslation(
                    "generic_alert_share_price_description",
                    "please enter the share price"
                )
            )
        } else {
            startActivity(chooser)
            dismiss()
        }
    }

    private fun setupViews() {
        // The same translated label is shown upper-cased as the heading and unchanged on the
        // button.
        binding.shareText.text =
            Translations.fetchTranslation("share_button_text", "Share").uppercase(Locale.ROOT)
        binding.shareButton.text = Translations.fetchTranslation("share_button_text", "Share")
        context?.let {
            binding.shareButton.setTextColor(ContextCompat.getColor(it, ColorRes.white))
        }
        binding.sendPhotosText.text = Translations.fetchTranslation("share_send_photos", "Send Photos")
        // For this label and the next, the fallback comes from string resources rather than a
        // literal.
        binding.changeSellingPriceCheckBox.text = Translations.fetchTranslation(
            "share_change_selling_price",
            getString(StringRes.change_selling_price)
        )
        binding.productDescriptionCheckBox.text = Translations.fetchTranslation(
            "share_copy_description",
            getString(StringRes.copy_description)
        )
        binding.singleRadioButton.text = Translations.fetchTranslation("share_label_single", "Single")
        binding.multipleRadioButton.text = Translations.fetchTranslation("share_label_multiple", "Multiple")
        binding.tiChangePrice.hint =
            Translations.fetchTranslation("share_enter_share_price", "Enter Share Price")
        binding.tiChangePrice.typeface = AppConstants.TYPEFACE_DEFAULT

        // The price field is shown only while the box is checked, and shareViaIntent reads its
        // text at share time.
        binding.changeSellingPriceCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            binding.tiChangePrice.visibility = if (isChecked) View.VISIBLE else View.GONE
            this@ShareBottomSheet.isChecked = isChecked
        }

        // The custom button colour applies only to a valid hex value; the cast assumes the button
        // background is a GradientDrawable and throws otherwise.
        if (ColorUtils.isValidHexColor(AppConstants.BUY_BUTTON_COLOR)) {
            val backgroundDrawable = binding.shareButton.getBackground() as GradientDrawable
            backgroundDrawable.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
            // Text is white on a dark button colour and the primary text colour on a light one,
            // which replaces the white set above.
            val textColor = if (ShopifyUtils.isDarkColor(AppConstants.BUY_BUTTON_COLOR)) {
                ColorRes.white
            } else {
                ColorRes.primary_text_color
            }
            context?.let {
                binding.shareButton.setTextColor(ContextCompat.getColor(it, textColor))
            }
        }

        // Listeners are wired only while the fragment is attached to an activity, and that
        // activity is passed on to the loading work and the loading indicator.
        activity?.let {
            ArrayList<Uri>()
            // The radio group listener and the share button share this one Intent, so image extras
            // filled in after a selection are what a later tap shares.
            var shareIntent = Intent()
            try {
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // Set MIME type for images
                shareIntent.setType("image/*")
                // Each change of selection launches new loading work on lifecycleScope with the
                // checked button's id.
                binding.layoutRadioGroup.setOnCheckedChangeListener { group, id ->
                    lifecycleScope.launch(
                        block = ShareLoadingCoroutine(
                            id,
                            this@ShareBottomSheet,
                            it,
                            shareIntent
                        )
                    )

                }
                // Set after the listener is registered, so this change of selection goes through
                // the listener.
                binding.singleRadioButton.isChecked = true
            } catch (e: Exception) {
                e.printStackTrace()
            }


            binding.productDescriptionCheckBox.setOnCheckedChangeListener { compoundButton, isCheck ->
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // Checking copies the description as plain text behind a leading blank-line
                // prefix; unchecking overwrites the clipboard with an empty clip.
                if (isCheck) {
                    val loadingMessage = Translations.fetchTranslation(
                        "generic_loading_message", resources.getString(StringRes.loading)
                    )
                    ShopifyUtils.showLoading(loadingMessage, it)
                    copyRes = ShopifyUtils.convertHtmlToText(finalDescriptionHTML)
                    val clip = ClipData.newPlainText("text", "\n \n" + copyRes)
                    // The loading indicator stays up for a fixed 1000 ms, while the copy itself
                    // happens right away on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        ShopifyUtils.hideLoading()
                    }, 1000)
                    clipboard.setPrimaryClip(clip)
                } else {
                    val clip = ClipData.newPlainText(
                        AppConstants.EMPTY_STRING,
                        AppConstants.EMPTY_STRING
                    )
                    clipboard.setPrimaryClip(clip)
                }
            }

            binding.shareButton.setOnClickListener {
                // Disabling the button for 1000 ms keeps quick repeated taps from opening several
                // choosers.
                binding.shareButton.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.shareButton.isEnabled = true
                }, 1000)

                shareViaIntent(shareIntent)
            }
            binding.closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Applies the bottom sheet dialog theme.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     * this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, StyleRes.AppBottomSheetDialogTheme)
    }

    /**
     * Inflates the layout of the bottom sheet and sets its layout direction
     * according to the current language.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views in the fragment.
     * @param container This is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     * this is the state.
     * @return The view that will be displayed by the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShareBottomSheetBinding.inflate(inflater, container, false)
        // Only the language code "ar" switches to right-to-left; every other value gives
        // left-to-right.
        if (Translations.getLanguage2().equals("ar")) {
            binding.root.layoutDirection = LayoutDirection.RTL
        } else {
            binding.root.layoutDirection = LayoutDirection.LTR
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews relies on the lateinit binding, which onCreateView has set by this point.
        setupViews()
    }

}
