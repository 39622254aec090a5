package com.qualaro.widget.other;

import app.util2.LanguageManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import app.core.ColorValidator;
import com.qualaro.model.HomeWidget;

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

    /** Shows the "name" (or the translation of its "translate_key") of a widget's title config (hidden when there is none or showTitle is false). */
    public void bindTitle(JSONObject title, JSONObject addOnConfig, boolean showTitle) {
        String name = title == null ? "" : LanguageManager.getTranslatedName(title);
        if (!showTitle || name.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setTitle(name);
    }

    /**
     * The header of a widget listing {@code itemCount} items: the widget's title ({@link #bindTitle}) in the
     * title config's "text_color" on its "text_bg_color". A widget without items shows no header.
     */
    public void bind(HomeWidget widget, int itemCount) {
        if (widget == null || itemCount <= 0) {
            setVisibility(GONE);
            return;
        }
        JSONObject title = widget.getTitle();
        bindTitle(title, widget.getAddOnConfig(), widget.isShowTitle());
        if (title == null) {
            return;
        }
        String textColor = title.optString("text_color", "");
        if (ColorValidator.Companion.isValidHexColor(textColor)) {
            titleView.setTextColor(Color.parseColor(textColor));
        }
        String bgColor = title.optString("text_bg_color", "");
        if (ColorValidator.Companion.isValidHexColor(bgColor)) {
            setBackgroundColor(Color.parseColor(bgColor));
        }
    }
}
