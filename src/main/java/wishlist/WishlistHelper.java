package wishlist;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

/** Whether a product is in the local wishlist (favourites table). */
public class WishlistHelper {
    private final QualaroSqliteHelper db;

    public WishlistHelper(QualaroSqliteHelper db) {
        this.db = db;
    }

    public boolean isInWishlist(String productId) {
        return CartDatabase.isInFavorites(productId, db);
    }
}
