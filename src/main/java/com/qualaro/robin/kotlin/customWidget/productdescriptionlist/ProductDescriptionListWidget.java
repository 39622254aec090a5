package com.qualaro.robin.kotlin.customWidget.productdescriptionlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qualaro.model.AppConstants;
import com.qualaro.widget.other.FontTextView;

import productinfo.Description;

/**
 * A product description given as a list of titled sections (productinfo.Description): per section its
 * title (when the section asks for it to be shown, in its font size and weight) and its HTML content, with
 * the store's custom CSS appended.
 */
public class ProductDescriptionListWidget extends LinearLayout {

    public ProductDescriptionListWidget(Context context) {
        this(context, null);
    }

    public ProductDescriptionListWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(@Nullable Description description, @Nullable String customCss) {
        removeAllViews();
        if (description == null || description.getBodyHtml() == null) {
            return;
        }
        String css = customCss == null ? "" : customCss;
        for (Description.DescriptionContent section : description.getBodyHtml()) {
            Description.Title title = section.getTitle();
            if (title != null && title.getShowTitle() && title.getName() != null && !title.getName().isEmpty()) {
                FontTextView titleView = new FontTextView(getContext());
                titleView.setText(title.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize(title.getFontSize()));
                titleView.setTypeface("bold".equalsIgnoreCase(title.getFontType()) || title.getHeaderType() != null
                        ? AppConstants.TYPEFACE_BOLD : AppConstants.TYPEFACE_DEFAULT);
                titleView.setPadding(0, dp(10), 0, dp(4));
                addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            String content = section.getContent();
            if (content != null && !content.isEmpty()) {
                WebView web = new WebView(getContext());
                web.setVerticalScrollBarEnabled(false);
                web.loadDataWithBaseURL(null, content + css, "text/html", "UTF-8", null);
                addView(web, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private static float fontSize(@Nullable String size) {
        try {
            return size == null || size.isEmpty() ? 16f : Float.parseFloat(size.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 16f;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
