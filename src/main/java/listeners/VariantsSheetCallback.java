package listeners;

/** What the variants sheet (VariantsBottomSheetFragment) tells the screen that opened it. */
public interface VariantsSheetCallback {

    /** A variant of the product was chosen and put in the cart. */
    void onAddedToCart();

    /** The sheet was closed (after adding or not). */
    void onDismissed();
}
