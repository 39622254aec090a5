/*
 * Draws a horizontal bar with a 44dp image, a name and a price line that take up the spare width,
 * and a rounded add button. The button does no cart work itself; it clicks the activity's
 * buy_button view, so the bar behaves exactly like the page's own button. setDynamicHeight applies
 * the store's bar config, and bindProduct fills in the product. Either can be called at any time
 * and in either order.
 */
package com.qualaro.robin.kotlin.customWidget.stickyaddbutton;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.resources.ResourceIds;
import app.resources.StringRes;

import com.bumptech.glide.Glide;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONObject;

/**
 * The add-to-cart bar that stays at the bottom of the product page while the page scrolls: the product's
 * image, name and price, and a button that does what the page's own add-to-cart button does (it clicks
 * the page's buy_button). Its height and colours come from the store's "sticky_add_to_cart_config".
 */
public class StickyAddButtonWidget extends LinearLayout {

    private final ImageView imageView;
    private final FontTextView nameText;
    private final FontTextView priceText;
    private final FontTextView addButton;

    public StickyAddButtonWidget(Context context) {
        this(context, null);
    }

    /**
     * Builds all child views here, so setDynamicHeight and bindProduct can be called at once after
     * construction.
     */
    public StickyAddButtonWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(dp(10), dp(6), dp(10), dp(6));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(dp(44), dp(44)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(8), 0, dp(8), 0);
        nameText = new FontTextView(context);
        nameText.setMaxLines(1);
        nameText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        priceText = new FontTextView(context);
        priceText.setTypeface(AppConstants.TYPEFACE_BOLD);
        texts.addView(nameText);
        texts.addView(priceText);
        // Width 0 with weight 1 lets the texts take whatever width the image and button leave.
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        addButton = new FontTextView(context);
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(dp(16), dp(10), dp(16), dp(10));
        addButton.setTextColor(Color.WHITE);
        addButton.setText(context.getString(StringRes.add_to_cart));
        // Starts with the app's buy button colour, or black if that value is missing or
        // unreadable.
        addButton.setBackground(rounded(parse(AppConstants.BUY_BUTTON_COLOR, Color.BLACK)));
        addButton.setOnClickListener(v -> clickPageAddButton());
        addView(addButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Applies the store's sticky bar settings: "height" (dp), "background_color", "button_color",
     *  "button_text_color", "button_text". */
    public void setDynamicHeight(@Nullable JSONObject config) {
        if (config == null) {
            return;
        }
        // Zero or a missing "height" keeps the current height.
        int height = config.optInt("height", 0);
        if (height > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Before the bar is added to a parent there are no layout params to change, so the
            // height becomes a minimum height instead.
            if (params != null) {
                params.height = dp(height);
                setLayoutParams(params);
            } else {
                setMinimumHeight(dp(height));
            }
        }
        // Every call resets all colours. A config missing a colour key falls back to the defaults
        // rather than keeping an earlier value.
        setBackgroundColor(parse(config.optString("background_color"), Color.WHITE));
        // The button colour falls back in two steps: the config value, then the app's buy button
        // colour, then black.
        addButton.setBackground(rounded(parse(config.optString("button_color"), parse(AppConstants.BUY_BUTTON_COLOR, Color.BLACK))));
        addButton.setTextColor(parse(config.optString("button_text_color"), Color.WHITE));
        String text = config.optString("button_text", "");
        if (!text.isEmpty()) {
            addButton.setText(text);
        }
    }

    /** Shows the product (image, name, price) in the bar. */
    public void bindProduct(@Nullable Product2 product) {
        // A null product leaves the previous image, name and price showing.
        if (product == null) {
            return;
        }
        nameText.setText(product.getName());
        Float price = product.getSellingPrice();
        // The price prefix comes first, then two decimals: 12.5 shows as the prefix followed by
        // "12.50". A null price clears the line.
        priceText.setText(price == null ? "" : AppConfig.getPriceFormat() + String.format(java.util.Locale.US, "%.2f", price));
        String image = product.getImage();
        // Without an image URL the image view is removed from the layout, and the texts widen to
        // fill the space.
        if (image != null && !image.isEmpty()) {
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(image).into(imageView);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    private void clickPageAddButton() {
        Activity activity = activityOf(getContext());
        if (activity == null) {
            return;
        }
        // Searches the whole activity window. If no buy_button is on screen, the tap does nothing.
        View pageButton = activity.findViewById(ResourceIds.buy_button);
        if (pageButton != null) {
            pageButton.performClick();
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps context wrappers, such as a theme wrapper, until it reaches an Activity. The
        // application context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A new drawable on each call, with 6dp corners.
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    /**
     * Null, empty or unparseable colours give the fallback instead of an exception.
     */
    private static int parse(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(int value) {
        // Truncates toward zero, so 10dp at density 2.625 gives 26px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
