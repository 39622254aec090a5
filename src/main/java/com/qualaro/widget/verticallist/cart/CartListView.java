package com.qualaro.widget.verticallist.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The cart's list of lines (rows by {@link CartAdapter}); app/core/LayoutHeightCoroutine sets its layout height on the
 * main thread.
 */
public class CartListView extends ListView {

    public CartListView(Context context) {
        super(context);
    }

    public CartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
