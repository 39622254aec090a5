package translations;

/**
 * Translation keys of the wishlist toasts.
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class WishlistMessages {
    public static final WishlistMessages INSTANCE = new WishlistMessages();

    private WishlistMessages() {
    }

    public String getItemAddedMessage() {
        return "item_added_wishlist";
    }

    public String getItemRemovedMessage() {
        return "item_removed_wishlist";
    }
}
