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
}
