package translation;

/**
 * Translation keys of the cart buttons (CartKeys.Companion.getUpdateCartKey()). A key is the name of the
 * string resource holding the default text; LanguageManager maps it to the text of the selected language.
 */
public final class CartKeys {
    public static final Companion Companion = new Companion();

    private CartKeys() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Label of the add-to-cart button while the product is already in the cart ("Update cart"). */
        public String getUpdateCartKey() {
            return "upate_cart";
        }
    }
}
