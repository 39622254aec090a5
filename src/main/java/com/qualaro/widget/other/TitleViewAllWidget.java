package com.qualaro.widget.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.resources.StringRes;

/** A widget header: the widget's title on the left and a "View all" link on the right. */
public class TitleViewAllWidget extends LinearLayout {
    private final FontTextView titleView;
    private final FontTextView viewAllView;

    public TitleViewAllWidget(Context context) {
        this(context, null);
    }

    public TitleViewAllWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new FontTextView(context);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        viewAllView = new FontTextView(context);
        viewAllView.setText(context.getString(StringRes.view_all));
        viewAllView.setVisibility(GONE);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(viewAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public FontTextView getTitleView() {
        return titleView;
    }

    public FontTextView getViewAllView() {
        return viewAllView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    /** Shows the "View all" link, which runs {@code listener}; a null listener hides it. */
    public void setOnViewAllClickListener(View.OnClickListener listener) {
        viewAllView.setOnClickListener(listener);
        viewAllView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Shows the "name" of a widget's title config (hidden when there is none or showTitle is false). */
    public void bindTitle(JSONObject title, JSONObject addOnConfig, boolean showTitle) {
        String name = title == null ? "" : title.optString("name", "");
        if (!showTitle || name.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setTitle(name);
    }
}
