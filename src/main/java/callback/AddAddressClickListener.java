package callback;

import android.view.View;

/**
 * The click listener that generated data-binding classes attach to views with an onClick expression: it forwards
 * the click with its source id to the binding, which runs the expression.
 */
public final class AddAddressClickListener implements View.OnClickListener {
    private final AddAddressClickHandler handler;
    private final int sourceId;

    public AddAddressClickListener(AddAddressClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    /** Implemented by the binding: runs the onClick expression numbered {@code sourceId}. */
    public interface AddAddressClickHandler {
        void onClick(int sourceId, View view);
    }
}
