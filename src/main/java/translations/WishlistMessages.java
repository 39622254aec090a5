package translations;

/**
 * Translation keys of the wishlist toasts, passed to LanguageManager.translateOr(key, default)
 * (WishlistMessages.INSTANCE.getX()). Same keys as {@link ToastMessages}'s wishlist ones.
 */
public final class WishlistMessages {
    public static final WishlistMessages INSTANCE = new WishlistMessages();

    private WishlistMessages() {
    }

    public String getItemAddedWishlist() { return ToastMessages.itemAddedWishlist(); }
    public String getItemAddedMessage() { return ToastMessages.itemAddedWishlist(); }
    public String getItemRemovedWishlist() { return ToastMessages.itemRemovedWishlist(); }
    public String getItemRemovedMessage() { return ToastMessages.itemRemovedWishlist(); }
}
