/*
 * Reports the server's answer to a wishlist removal back to WishlistFragment, using the product
 * and its list position captured when the removal began. Both outcomes post to the main looper,
 * and nothing is done once the fragment has no context.
 */
package com.qualaro.robin.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cart.limits.Wishlist;
import app.localdb.CartDatabase;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import com.qualaro.model.Product2;
import translations.ToastMessages;

/**
 * Result of removing a product from the customer's wishlist on the store's server (the wishlist screen): on
 * success the product leaves the local wishlist and the list too, on failure it stays and an error shows.
 */
class WishlistRemoveCallback implements Wishlist.WishlistCallback {

    private final WishlistFragment fragment;
    private final Product2 product;
    private final int position;

    WishlistRemoveCallback(WishlistFragment fragment, Product2 product, int position) {
        this.fragment = fragment;
        this.product = product;
        this.position = position;
    }

    @Override
    public void success() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = fragment.getContext();
            // A detached fragment skips the local database removal too, not just the screen
            // update.
            if (context == null) return;
            CartDatabase.removeFromWishlist(product, fragment.database, context);
            // The stored position may be stale if the list changed meanwhile: with [A, B, C], B at
            // 1 and A already gone, index 1 holds C, so B is removed by object instead.
            if (position < fragment.products.size() && fragment.products.get(position) == product) {
                fragment.products.remove(position);
            } else {
                fragment.products.remove(product);
            }
            DimensionUtils.showToast(context, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemRemovedWishlist(),
                    context.getResources().getString(StringRes.item_removed_wishlist)));
            fragment.showWishlist();
        });
    }

    @Override
    public void failure() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = fragment.getContext();
            if (context != null) {
                DimensionUtils.showToast(context, context.getResources().getString(StringRes.generic_error_message));
            }
        });
    }
}
