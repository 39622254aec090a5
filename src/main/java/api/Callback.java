package api;

import app.cart.limits.Wishlist;

/**
 * Callback of a store API request, handed the request's {@link Response}. It is also a
 * {@link Wishlist.WishlistCallback}: the wishlist requests report success / failure as a Response.
 */
public interface Callback extends Wishlist.WishlistCallback {
    void execute(Response response);

    @Override
    default void success() {
        execute(new Response(true, null));
    }

    @Override
    default void failure() {
        execute(new Response(false, null));
    }
}
