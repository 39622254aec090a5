/*
 * Keeps the layout ids of the network inspector screens under one holder, each copied from
 * R.layout when the class loads.
 */
package app.resources3;

/** Layout ids of the network inspector (Chucker) views bound by app.chucker.binding; aliases of R.layout. */
public final class LayoutIds {
    /**
     * The R class lives in app.resources, not in this package, hence the fully qualified path on
     * every line.
     */
    public static final int chucker_fragment_transaction_overview = app.resources.R.layout.chucker_fragment_transaction_overview;
    public static final int chucker_fragment_transaction_payload = app.resources.R.layout.chucker_fragment_transaction_payload;
    public static final int chucker_list_item_throwable = app.resources.R.layout.chucker_list_item_throwable;
    public static final int chucker_list_item_transaction = app.resources.R.layout.chucker_list_item_transaction;
    public static final int chucker_transaction_item_body_line = app.resources.R.layout.chucker_transaction_item_body_line;
    public static final int chucker_transaction_item_headers = app.resources.R.layout.chucker_transaction_item_headers;
    public static final int chucker_transaction_item_image = app.resources.R.layout.chucker_transaction_item_image;

    /**
     * The constructor is private so the holder is never instantiated.
     */
    private LayoutIds() {
    }
}
