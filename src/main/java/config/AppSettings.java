package config;

/**
 * Translation keys of product-page texts (description title, quantity stepper, back-in-stock form).
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public String getOutOfStockText() {
        return "out_stock_text";
    }

    public String getOutOfStockEmailText() {
        return "out_stock_email_text";
    }

    public String getEmailMeButtonTitle() {
        return "email_me_button_title";
    }

    /** Static-style access (AppSettings.Companion.getX()) to the keys of the product description area. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String getDescriptionTitle() {
            return "description_title";
        }

        public String getPlusMinusAddToCartText() {
            return "str_plus_minus_add_to_cart";
        }
    }

    // Review page keys (read as AppSettings.reviewTitle / AppSettings.getLanguage() by ReviewFragmentKt).

    /** Key of the review page title. */
    public static final String reviewTitle = "user_reviews_title_text";

    /** Key of the "based on {{count}} ratings" line of the review summary. */
    public static final String reviewCountFormat = "based_on_text";

    /** Key of the "no more reviews" message shown when the list has all of a product's reviews. */
    public static String getLanguage() {
        return "toast_no_more_reviews";
    }
}
