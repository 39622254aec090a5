package localization;

/**
 * Translation keys of pop-up titles and checkout screens, reachable both as LocalizationManager.INSTANCE and
 * LocalizationManager.Companion. A key is the name of the string resource holding the default text.
 */
public final class LocalizationManager {
    public static final LocalizationManager INSTANCE = new LocalizationManager();
    public static final LocalizationManager Companion = INSTANCE;

    private LocalizationManager() {
    }

    public String paymentMethodTitleKey() {
        return "payment_method_title";
    }

    public String getPopupTitleKey() {
        return "popup_title_message";
    }

    /** Key of the "Remove" button title (e.g. the zipcode validator's button once a zipcode is saved). */
    public static String removeButtonKey() {
        return "remove_button_title";
    }
}
