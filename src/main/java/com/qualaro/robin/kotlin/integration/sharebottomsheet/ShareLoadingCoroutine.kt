/*
 * Shows a translated loading dialog, then has the bottom sheet share images from the intent.
 * Whether it shares one image or several depends on the selected option id.
 */
package com.qualaro.robin.kotlin.integration.sharebottomsheet

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.core.ShopifyUtils
import kotlinx.coroutines.CoroutineScope
import app.resources.ResourceIds
import app.resources.StringRes
import app.util2.LanguageManager

/**
 * Shows the loading popup, then shares one image or all images, depending on the selected option.
 */
internal class ShareLoadingCoroutine(
    private val type: Int,
    private val sheet: ShareBottomSheet,
    private val activity: FragmentActivity,
    private val intent: Intent
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused. Any type other than the two option ids does nothing and shows no
     * dialog.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (type == ResourceIds.rbSingle){
            val loading = sheet.resources.getString(StringRes.loading)
            // Passes the sheet's own loading string along with the translation key.
            ShopifyUtils.showLoadingDialog(LanguageManager.fetchTranslation("generic_loading_message",loading), activity)
            sheet.getSingleImage(intent)
        } else if (type == ResourceIds.rbMultiple){
            val loading = sheet.resources.getString(StringRes.loading)
            ShopifyUtils.showLoadingDialog(LanguageManager.fetchTranslation("generic_loading_message",loading), activity)
            // With the multiple option but zero or one image (e.g. size 1), it falls back to
            // single sharing.
            if (sheet.imageArray.size > 1) {
                sheet.getMultipleImages(intent)
            } else {
                sheet.getSingleImage(intent)
            }
        }
    }
}
