package listeners;

import android.app.Activity;

/** Dismissing the "product not found" alert leaves the product page. */
public class ProductNotFoundDismissListener extends DismissListener {
    public ProductNotFoundDismissListener(Activity activity) {
        super(activity);
    }
}
