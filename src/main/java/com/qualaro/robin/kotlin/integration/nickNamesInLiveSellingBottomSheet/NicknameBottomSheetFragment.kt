/*
 * Shows a bottom sheet that asks the live-sale viewer for a nickname, with texts from
 * LanguageManager and string resources as fallbacks. onCreateView inflates the binding.
 * onViewCreated then runs bindViews, which labels the views, tints the submit button and prefills
 * any name stored under "NICK NAME", and then setupClickListeners. Submitting a non-blank name
 * stores it under that key and calls onNameSubmitted, while skipping calls onNameSubmitted without
 * storing anything.
 */
package com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import callbacks.NameInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualaro.model.AppConstants
import app.core.ShopifyUtils
import app.binding.NickNameFormBinding
import app.localdb.Preferences2
import app.resources.DrawableResources
import app.resources.LayoutRes as LayoutResources
import app.resources.StringRes
import app.resources.StyleRes as StyleResources
import texts.LiveSaleTexts
import app.util2.LanguageManager

class NicknameBottomSheetFragment(
    private val callback: NameInterface? = null
) : BottomSheetDialogFragment() {
    // recreated by the framework, the sheet answers the fragment that shows it
    private val nameInterface get() = callback ?: parentFragment as NameInterface
    /**
     * Assigned in onCreateView, so bindViews and setupClickListeners may only run after that.
     */
    lateinit var binding : NickNameFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, StyleResources.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and left unattached; the fragment framework adds the returned
        // root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutResources.fragment_nickname_bottom_sheet, null, false)
        return binding.root
    }

    fun bindViews() {
        binding.titleText.text = LanguageManager.fetchTranslation(
            LiveSaleTexts.whatShouldWeCallYou,
            resources.getString(StringRes.live_sale_page_what_should_we_call_you)
        )
        binding.nickNameEdit.hint = LanguageManager.fetchTranslation(
            LiveSaleTexts.hintNickName,
            resources.getString(StringRes.live_sale_page_hint_nick_name)
        )
        binding.alternativeNameHintText.text = LanguageManager.fetchTranslation(
            LiveSaleTexts.alternativeNameLabel,
            resources.getString(StringRes.live_sale_page_lable_alternative_name_for_chat)
        )
        binding.submitButton.setBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
        binding.submitButton.text = LanguageManager.fetchTranslation(
            LiveSaleTexts.saveAndContinueButton,
            resources.getString(StringRes.live_sale_page_button_save_and_continue)
        )
        binding.skipText.text = LanguageManager.fetchTranslation(
            LiveSaleTexts.skipButton,
            resources.getString(StringRes.live_sale_page_button_skip)
        )
        // The tinted drawable replaces the plain colour set above as the button's background.
        val drawable = context?.let { ContextCompat.getDrawable(it, DrawableResources.bg_varient_selected) }
        drawable?.setTint(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
        binding.submitButton.background = drawable
        // Prefill the saved nick name if there is one
        val cachedName = Preferences2.getString("NICK NAME", AppConstants.EMPTY_STRING) as String
        if (cachedName.isNotEmpty()) {
            binding.nickNameEdit.setText(cachedName)
        }
    }

    fun setupClickListeners() {
        binding.submitButton.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and the
            // hint text is shown as a toast.
            val nickName = binding.nickNameEdit.text.toString().trim()

            if (nickName.isEmpty()) {
                context?.let {
                    ShopifyUtils.showToast(
                        it,
                        LanguageManager.fetchTranslation(
                            LiveSaleTexts.hintNickName,
                            resources.getString(StringRes.live_sale_page_hint_nick_name)
                        ))
                }
                // Nothing is stored and onNameSubmitted is not called.
                return@setOnClickListener
            }

            Preferences2.putString("NICK NAME", binding.nickNameEdit.text.toString())
            nameInterface.onNameSubmitted()
        }
        binding.skipText.setOnClickListener {
            // This is the same callback as a submit, so the receiver cannot tell a skip from a
            // submit.
            nameInterface.onNameSubmitted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews runs first, so any prefilled name is in the field before either listener can
        // read it.
        bindViews()
        setupClickListeners()
    }

}
