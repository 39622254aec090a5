package app.localization

import translations.ToastMessages

/** Translation keys of the wishlist messages (the keys of [ToastMessages]). */
object WishlistKeys {

    /** Key of "Item added to wishlist". */
    @JvmStatic
    fun addedToWishlistText(): String = ToastMessages.itemAddedWishlist()

    /** Key of "Item removed from wishlist". */
    @JvmStatic
    fun removedFromWishlistText(): String = ToastMessages.itemRemovedWishlist()
}
