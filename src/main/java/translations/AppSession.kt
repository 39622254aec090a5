/*
 * Holds the app's translation keys as functions and fields of the companion, many of them aliases
 * that return the very same string. It also has two actions for a change of deployment mode:
 * clearData drops the checkout and the saved low-code script data, and restartServices relaunches
 * the app in a fresh task. Each key function only returns a constant, so changing a key means
 * editing every alias that returns it.
 */
package translations

/**
 * Translation keys of the app's messages, passed to LanguageManager.translateOr(key, default). A key is the
 * name of the string resource holding the default text (e.g. "ok_button_title"); the store's translation
 * tables map it to the text in the selected language.
 */
class AppSession private constructor() {
    companion object {
        /** The holder itself, for callers that go through an instance. */
        @JvmField
        val INSTANCE: Companion = this

        /**
         * A second field pointing at the same companion as INSTANCE, so either name reaches the
         * same object.
         */
        @JvmField
        val instance: Companion = this

        /** Key of the add-to-cart button label. */
        @JvmField
        val addCartButtonText: String = "add_to_cart"

        /**
         * Same key as the addCartButtonText field and as addToCartText and getAddToCartLabel.
         */
        @JvmStatic
        fun addToCart(): String = "add_to_cart"

        @JvmStatic
        fun addToCartText(): String = "add_to_cart"

        /**
         * Same key as cartQuantityLimitRestricted, quantityRestrictedText,
         * getCartLimitRestrictedMessage and getTranslations.
         */
        @JvmStatic
        fun cartLimitRestrictedLabel(): String = "toast_cart_quantity_limit_restricted"

        /**
         * Same key as productAddedText, getProductAddedMessage and getProductAddedText.
         */
        @JvmStatic
        fun cartProductAdded(): String = "toast_cart_product_added"

        /**
         * Same key as cartProductRemovedMessageKey, removedText and getProductRemovedMessage.
         */
        @JvmStatic
        fun cartProductRemoved(): String = "toast_cart_product_removed"

        @JvmStatic
        fun cartProductRemovedMessageKey(): String = "toast_cart_product_removed"

        @JvmStatic
        fun cartQuantityLimitRestricted(): String = "toast_cart_quantity_limit_restricted"

        /**
         * Same key as cartQuantityMessageKey, quantityMessageText and getCartQuantityMessage.
         */
        @JvmStatic
        fun cartQuantityMessage(): String = "toast_cart_quantity_message"

        @JvmStatic
        fun cartQuantityMessageKey(): String = "toast_cart_quantity_message"

        /**
         * Same key as chooseOptionsText and getChooseOptionsLabel.
         */
        @JvmStatic
        fun chooseOptions(): String = "choose_options"

        @JvmStatic
        fun chooseOptionsText(): String = "choose_options"

        /**
         * Returns the same key as okButtonKey, okButtonTitle and okKey.
         */
        @JvmStatic
        fun currentLanguageCode(): String = "ok_button_title"

        @JvmStatic
        fun emailHint(): String = "email_hint"

        @JvmStatic
        fun emailHintKey(): String = "email_hint"

        @JvmStatic
        fun enterEmailMessage(): String = "enter_your_email_message"

        @JvmStatic
        fun enterPasswordMessage(): String = "enter_your_password_message"

        @JvmStatic
        fun guestCheckoutText(): String = "checkout_as_guest_txt"

        /**
         * Same key as inCartText and getInCartLabel.
         */
        @JvmStatic
        fun inCart(): String = "in_cart"

        @JvmStatic
        fun inCartText(): String = "in_cart"

        /**
         * Same key as loadingDetailsKey and loadingKey.
         */
        @JvmStatic
        fun loadingDetails(): String = "loading_details_text"

        @JvmStatic
        fun loadingDetailsKey(): String = "loading_details_text"

        @JvmStatic
        fun loadingKey(): String = "loading_details_text"

        @JvmStatic
        fun negativeKey(): String = "alert_negtive_no"

        @JvmStatic
        fun okButtonKey(): String = "ok_button_title"

        @JvmStatic
        fun okButtonTitle(): String = "ok_button_title"

        @JvmStatic
        fun okKey(): String = "ok_button_title"

        /**
         * Same key as outOfStockText and getOutOfStockLabel.
         */
        @JvmStatic
        fun outOfStock(): String = "out_of_stock_text"

        @JvmStatic
        fun outOfStockText(): String = "out_of_stock_text"

        @JvmStatic
        fun passwordHint(): String = "password_hint"

        @JvmStatic
        fun positiveKey(): String = "alert_positive_yes"

        @JvmStatic
        fun productAddedText(): String = "toast_cart_product_added"

        /**
         * Same key as quantityLimitText, getQuantityLimitReachedMessage and getQuantityLimitText.
         */
        @JvmStatic
        fun quantityLimitReached(): String = "toast_product_quantity_limit_reached"

        @JvmStatic
        fun quantityLimitText(): String = "toast_product_quantity_limit_reached"

        @JvmStatic
        fun quantityMessageText(): String = "toast_cart_quantity_message"

        @JvmStatic
        fun quantityRestrictedText(): String = "toast_cart_quantity_limit_restricted"

        /**
         * Same key as reloadAppMessageKey and getStoreLanguage.
         */
        @JvmStatic
        fun reloadAppMessage(): String = "reload_app_message"

        @JvmStatic
        fun reloadAppMessageKey(): String = "reload_app_message"

        /**
         * Same key as removeCartText and getRemoveCartLabel.
         */
        @JvmStatic
        fun removeCart(): String = "remove_cart"

        @JvmStatic
        fun removeCartText(): String = "remove_cart"

        @JvmStatic
        fun removedText(): String = "toast_cart_product_removed"

        @JvmStatic
        fun retryKey(): String = "retry"

        @JvmStatic
        fun tokenErrorMessage(): String = "token_error_message"

        /**
         * Same key as updateCartText, getUpdateCartLabel, getSessionToken and CartKeys'
         * getUpdateCartKey.
         */
        @JvmStatic
        fun updateCart(): String = "upate_cart"

        @JvmStatic
        fun updateCartText(): String = "upate_cart"

        @JvmStatic
        fun getAddToCartLabel(): String = "add_to_cart"

        @JvmStatic
        fun getBuyButtonText(): String = "buy_now"

        @JvmStatic
        fun getCartItemsUnavailableKey(): String = "cart_items_unavailable_message"

        @JvmStatic
        fun getCartLimitRestrictedMessage(): String = "toast_cart_quantity_limit_restricted"

        @JvmStatic
        fun getCartQuantityMessage(): String = "toast_cart_quantity_message"

        @JvmStatic
        fun getChooseOptionsLabel(): String = "choose_options"

        /**
         * Same key as getLanguage.
         */
        @JvmStatic
        fun getContactForPriceText(): String = "contact_for_price"

        @JvmStatic
        fun getCurrencyTitle(): String = "select_currency_text"

        @JvmStatic
        fun getDefaultLanguage(): String = "done_text"

        @JvmStatic
        fun getInCartLabel(): String = "in_cart"

        @JvmStatic
        fun getLanguage(): String = "contact_for_price"

        @JvmStatic
        fun getLanguageCode(): String = "str_having_alert_submit"

        @JvmStatic
        fun getOutOfStockLabel(): String = "out_of_stock_text"

        @JvmStatic
        fun getProductAddedMessage(): String = "toast_cart_product_added"

        @JvmStatic
        fun getProductAddedText(): String = "toast_cart_product_added"

        @JvmStatic
        fun getProductRemovedMessage(): String = "toast_cart_product_removed"

        @JvmStatic
        fun getQuantityKey(): String = "quantity_label"

        @JvmStatic
        fun getQuantityLimitReachedMessage(): String = "toast_product_quantity_limit_reached"

        @JvmStatic
        fun getQuantityLimitText(): String = "toast_product_quantity_limit_reached"

        @JvmStatic
        fun getRemoveCartLabel(): String = "remove_cart"

        @JvmStatic
        fun getSelectedLanguage(): String = "select_language_text"

        @JvmStatic
        fun getSessionToken(): String = "upate_cart"

        @JvmStatic
        fun getStoreLanguage(): String = "reload_app_message"

        @JvmStatic
        fun getTranslations(): String = "toast_cart_quantity_limit_restricted"

        @JvmStatic
        fun getUpdateCartLabel(): String = "upate_cart"

        @JvmStatic
        fun getVariantInvalidKey(): String = "variant_invalid_message"

        /**
         * Forgets the session data made under the previous deployment when the app switches between live and
         * sandbox mode: the current checkout and what the store's low-code scripts saved (coupons, order
         * custom attributes).
         */
        @JvmStatic
        fun clearData() {
            // Resets the checkout first, then removes the two low-code entries from
            // PreferenceManager2, each by its own key.
            app.core.ShopifyUtils.resetCheckout()
            prefs.PreferenceManager2.remove("low_code_coupons")
            prefs.PreferenceManager2.remove("low_code_order_custom_attributes")
        }

        /**
         * Starts the app again from its launcher screen in a new task (the old screens are closed), so the
         * store configuration and scripts are loaded again for the selected mode.
         */
        @JvmStatic
        fun restartServices() {
            // This is the application context, not an Activity, so the NEW_TASK flag below is
            // required; Android rejects startActivity from a non-Activity context without it.
            val context = com.qualaro.robin.kotlin.MyApplicationKt.appContext()
            // getLaunchIntentForPackage gives null when the package has no launcher activity, and
            // then nothing is restarted.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            // Together with NEW_TASK, CLEAR_TASK finishes the activities of the existing task
            // before the launcher screen starts, so no old screen stays on the back stack.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Nothing here ends the process; only the task's activities are replaced.
            context.startActivity(intent)
        }
    }
}
