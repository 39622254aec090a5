/*
 * Renders each cart line as a list row and turns row taps and typed quantities into cart changes.
 * getView inflates or recycles a row, binds name, options, prices, image and delivery text, and
 * wires the plus, minus, typed-quantity and overflow-menu handlers. Those handlers run the
 * optional cart-limit checks, change the item's quantity in place, then call refreshItem to
 * reprice the item, persist it and report the whole list through CartListener. setItems supplies
 * the displayed list, the reference list used for pricing, and the Activity used for dialogs.
 * setListener must be called before the first row is inflated, because inflation calls
 * refreshItem, which notifies the listener.
 */
package com.qualaro.widget.verticallist.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import app.resources.ColorRes;
import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.MenuRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.cart.limits.CartLimitValidator;
import app.cart.limits.ProductPricing;
import app.cart.limits.QuantityDiscountHelper;
import app.core.ApiConfig;
import app.core.ShopifyUtils;
import app.localdb.CartDatabase;
import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;

import app.dialog.AlertDialogHelper;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import lowcode.LowCodeBridge;

import org.json.JSONException;

import translations.AppSession;
import app.settings.AppSettings2;
import localization.PlatformStrings;

/**
 * Rows are recycled through view tags, and the handlers attached at inflation read the holder's
 * position when they fire, so after recycling they act on whichever item the row now shows.
 */
public class CartAdapter extends BaseAdapter {
    /**
     * Caches one row's views together with the item position it currently shows; getView rewrites
     * position on every bind, including for recycled rows.
     */
    static class ViewHolder {
        FontTextView availabilityMessage, productName, retailPrice, sellingPrice, variantTitle, variantImageTitle, shippingTime, discountDetails, membershipPrice;
        QualaroImageView productImage, membershipImage;
        FontEditText quantityInput;
        ImageView minusButton, plusButton, discountImage, overflowButton, deleteGiftWrapperButton;
        ConstraintLayout membershipLayout;
        int position;
    }

    /**
     * Host callbacks for removals, quantity changes and navigation; the adapter changes quantities
     * and prices in cartItems in place and passes that same list instance back.
     */
    public interface CartListener {
        void removeProduct(Product2 product, int position);

        /**
         * The action is "Decrement" or "Increment" after a successful change, and an empty string
         * when an increment was refused.
         */
        void onQuantityChanged(List<Product2> cartProducts, int position, String action);

        /**
         * Fired by refreshItem once per refresh, after one or all items have been repriced and
         * persisted.
         */
        void onCartUpdated(List<Product2> cartProducts);

        void onViewProduct(Product2 product);

        /**
         * Called from handleBoxItemRemove instead of removeProduct when the cart has exactly two
         * lines and the first one carries the "isBoxProduct" attribute.
         */
        void onBoxRemove();

        /** A quantity change was refused by the cart limits (min / max / multiple); the validator shows why. */
        default void onQuantityLimitReached(Product2 product, int position) {
        }

    }

    private final LayoutInflater inflater;
    /**
     * Reference list for price resolution and variant lookup in updateItemPrice; it stays null
     * until setItems is called.
     */
    private List<Product2> originalCartItems;
    /**
     * Displayed list; starts empty so getCount is 0 before setItems, and is replaced by reference
     * in setItems rather than copied.
     */
    private List<Product2> cartItems;
    private final Context context;
    private CartListener listener;
    /**
     * Used for focus lookup and validator dialogs; null until setItems is called.
     */
    private Activity activity;

    public CartAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        cartItems = new ArrayList<>();
    }

    /**
     * Opens a borderless full-screen dialog that shows the image whose URL is stored under the
     * "image" custom attribute; any failure while building it is printed and no dialog appears.
     */
    private void showImageDialog(Product2 product, View view) {
        try {
            final Dialog dialog = new Dialog(context,
                    android.R.style.Theme_Dialog);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutRes.custom_alert_image);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current window attributes are copied first so that writing lp back changes only
            // width, height and gravity.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.FILL_PARENT;

            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.argb(7, 0, 0, 0)));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(true);

            dialog.setCanceledOnTouchOutside(true);

            ImageView imageView = dialog.findViewById(ResourceIds.imageView);
            try {
                // With no "image" key getString throws; the inner catch still lets the dialog open
                // with an empty image view.
                String variantImage = product.customAttributes.getString("image");
                ShopifyUtils.Companion.loadImage(imageView, variantImage, context);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recomputes one line's unit selling price from the active store platform and pricing
     * features, then clamps it so it never exceeds the original selling price. For example, with
     * an original price of 20, a resolved price of 25 is stored as 20 and a resolved price of 15
     * is stored as 15.
     */
    private void updateItemPrice(int position) {
        float tempPrice = 0.0f;

        Product2 p = cartItems.get(position);
        // On this platform the price is resolved against the reference list, and the resolved
        // available quantity is copied onto the line as well.
        if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
            Product2 resolved = ProductPricing.resolvePrice(p, originalCartItems);
            tempPrice = resolved.getSellingPrice();
            cartItems.get(position).availableQuantity = resolved.availableQuantity;

        } else if (AppConfig.quantityBreaksEnabled && AppConstants.STORE_PLATFORM.equals("Shopify")) {
            ProductVariant productVariant = QuantityDiscountHelper.findVariantForCart(originalCartItems, cartItems, p);
            if (productVariant != null) {
                tempPrice = productVariant.sellingPrice;
                cartItems.get(position).prevOptionTitle = p.optionTitle;
                cartItems.get(position).optionTitle = productVariant.variantTitle;
                cartItems.get(position).optionString = productVariant.variantId;
            } else tempPrice = p.getOriginalSellingPrice();
            // A variant price of -1 is treated as missing and falls back to the original selling
            // price.
            if (tempPrice == -1) tempPrice = p.getOriginalSellingPrice();
        } else {
            tempPrice = p.getOriginalSellingPrice();
        }

        // The selling price never goes above the original selling price.
        if (p.getOriginalSellingPrice() >= tempPrice)
            cartItems.get(position).setSellingPrice(tempPrice);
        else
            cartItems.get(position).setSellingPrice(p.getOriginalSellingPrice());
    }

    /**
     * When quantity-break sums are counted by type, one line's quantity can move other lines into
     * a different break, so every line is repriced and persisted. Otherwise only the given
     * position is. Either way the listener gets one onCartUpdated call afterwards.
     */
    private void refreshItem(int position) {
        if (AppConfig.quantityBreaksEnabled && QuantityDiscountHelper.sumQuantityByType) {
            for (int i = 0; i < cartItems.size(); i++) {
                updateItemPrice(i);
                CartDatabase.updateCartItemOption(cartItems.get(i));
            }
            listener.onCartUpdated(cartItems);
        } else {
            updateItemPrice(position);
            CartDatabase.updateCartItemOption(cartItems.get(position));
            listener.onCartUpdated(cartItems);
        }
    }

    /**
     * Builds the multi-line options text for a row. Option titles are split on "^,^" into "- "
     * bullet lines, followed by one "key: value" line per visible custom attribute; attributes are
     * skipped entirely when the object contains "csrf_token". For example, the option title
     * "Red^,^Large" becomes "- Red\n- Large\n".
     */
    private void bindCustomAttributes(@NonNull Product2 product, @NonNull ViewHolder h) {
        try {
            boolean isAvailableImage = false;
            StringBuilder attrText = new StringBuilder();
            if (product.customAttributes != null && !product.customAttributes.has("csrf_token")) {
                // names() is re-read on every pass and JSONObject key order is not guaranteed, so
                // attribute lines may appear in any order.
                for (int j = 0; j < product.customAttributes.names().length(); j++) {
                    String s = product.customAttributes.names().get(j).toString();

                    // An "image" attribute is not printed as text; it only switches on the file
                    // link label below.
                    if (s.equals("image")) {
                        isAvailableImage = true;
                    }
                    // Internal keys, keys starting with an underscore and the image keys are never
                    // shown; keys listed in hideCustomAttributes are skipped as well.
                    if (!s.equals("vjr_hidden_product") && !s.equals("vjr_hidden_products") && !s.equals("campaign_id") && !(s.equals("isRoute")) && !(s.equals("isBoxProduct")) && !(s.startsWith("_")) && !(s.equals("image_key_name")) && !(s.equals("image"))) {
                        if (product.hideCustomAttributes != null && product.hideCustomAttributes.length() > 0 && LowCodeBridge.helper.containsValue(s, product.hideCustomAttributes)) {
                            continue;
                        }
                        attrText.append(s).append(": ")
                                .append(product.customAttributes.getString(s)).append("\n");
                    }
                }
            }
            String optText = "";
            if (product.optionTitle.length() > 0)
                optText = "- " + product.getOptionTitle().replace("^,^", "\n- ") + "\n";
            // A trailing newline is always appended, so optText is never empty and the blank-line
            // strip below removes the extra line. For example, "- Red\n\n" becomes "- Red\n".
            optText += attrText.toString()
                    + "\n";
            // Strip blank lines
            String cleanedText = optText.replaceAll("(?m)^[ \t]*\r?\n", "");

            if (optText.length() > 0) {
                // With an image attribute the underlined upload label is shown, and the text is
                // cut at its last newline: "- Red\n" becomes "- Red". If there is no newline,
                // substring throws and the inner catch leaves the text as it was.
                if (isAvailableImage) {
                    try {
                        h.variantImageTitle.setVisibility(View.VISIBLE);
                        h.variantImageTitle.setPaintFlags(h.variantImageTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        h.variantImageTitle.setText(
                                context.getString(StringRes.label_file_upload) + LanguageManager.translateOr(PlatformStrings.Companion.fileLinkedLabel(), context.getString(StringRes.label_file_linked))
                        );
                        cleanedText = cleanedText.substring(0, cleanedText.lastIndexOf("\n"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                h.variantTitle.setText(cleanedText);
            } else {
                h.variantTitle.setVisibility(View.GONE);
            }
            // The click listener is set on every bind even when the label is not visible, so each
            // recycled row opens the dialog for its current product.
            h.variantImageTitle.setOnClickListener(view -> showImageDialog(product, view));
        } catch (Exception ex) {
            MyApplicationKt.reportException(ex, true);
            ex.printStackTrace();
        }
    }

    public void setListener(CartListener cartListener) {
        listener = cartListener;
    }

    /**
     * The first list is displayed and edited in place, and the second is only read as the pricing
     * reference. This method does not redraw the list, so the caller must trigger a refresh.
     */
    public void setItems(List<Product2> items1, List<Product2> items2, Activity activity) {
        cartItems = items1;
        originalCartItems = items2;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever an earlier line is removed.
        return position;
    }

    /**
     * A span that forces one typeface and one text colour over its range; the popup menu uses it
     * for its item titles.
     */
    public static class CustomTypeFaceSpan extends TypefaceSpan {
        private final Typeface typeface;
        private final int color;

        CustomTypeFaceSpan(String family, Typeface type, @ColorInt int color) {
            super(family);
            this.typeface = type;
            this.color = color;
        }

        /**
         * Style bits that the paint's previous typeface had but the new one lacks are simulated.
         * For example, an old BOLD|ITALIC style (3) with a NORMAL typeface gives fake = 3, so the
         * text gets fake bold and a -0.25 skew; with a BOLD typeface, fake = 3 & ~1 = 2 and only
         * the skew is applied.
         */
        private static void applyTypeface(@NonNull Paint paint, @NonNull Typeface tf) {
            int oldStyle;

            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }

        @Override
        public int getSpanTypeId() {
            return super.getSpanTypeId();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The colour matters only for drawing, so updateMeasureState applies just the
            // typeface.
            ds.setColor(this.color);
            applyTypeface(ds, this.typeface);
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint paint) {
            applyTypeface(paint, this.typeface);
        }
    }

    /**
     * Wraps the whole title in a span using the default typeface and the primary text colour.
     * Color.parseColor throws on a malformed colour string, and showPopupMenu catches and reports
     * that.
     */
    private void applyMenuTypeface(@NonNull MenuItem item) {
        Spannable s = new SpannableString(item.getTitle());
        s.setSpan(new CustomTypeFaceSpan("", AppConstants.TYPEFACE_DEFAULT, Color.parseColor(AppConstants.PRIMARY_TEXT_COLOR)), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
    }


    /**
     * Works out how many boxes the cart needs. The quantity times weight of every non-box line is
     * summed, divided by the per-box capacity and rounded up, with a minimum of 1. For example,
     * lines of 2×1.5 and 1×4 weigh 7.0; with a capacity of 3, ceil(2.33) gives 3 boxes, and an
     * all-zero weight gives 1.
     */
    private int computeBoxQuantity(List<Product2> items) {
        double itemTotalWeight = 0D;

        for (int i = 0; i < items.size(); i++) {
            if (!AppConfig.boxProduct.productID.equals(items.get(i).productID))
                itemTotalWeight = itemTotalWeight + (items.get(i).quantity * items.get(i).weight);
        }

        // The ceiling is formatted with no decimals and parsed back to turn the rounded double
        // into an int.
        int qty = Integer.parseInt(String.format("%.0f", Math.ceil(itemTotalWeight / AppConfig.BoxlogicValue)));
        return qty == 0 ? 1 : qty;
    }

    private void bindDeliveryOption(Product2 product, FontTextView telrivel_availability_message) {
        try {
            // The raw option number set here is only a placeholder: each visible branch below
            // replaces it and the last branch hides the view.
            telrivel_availability_message.setText(String.valueOf(product.getCurrentDeliveryOption()));
            telrivel_availability_message.setTextColor(context.getResources().getColor(ColorRes.red_g));
            // Delivery options: 1 = delivery, 2 = pickup, 0 = shipping
            if (product.getCurrentDeliveryOption() == 1 && !product.isTelrivelConditionalDelivery()) {
                telrivel_availability_message.setVisibility(View.VISIBLE);
                telrivel_availability_message.setText(LanguageManager.translateOr(PlatformStrings.Companion.telrivelConditionalDeliveryLabel(), context.getResources().getString(StringRes.cart_page_telrivel_label_conditional_delivery)));
            } else if (product.getCurrentDeliveryOption() == 2 && !product.isTelrivelConditionalPickup()) {
                telrivel_availability_message.setVisibility(View.VISIBLE);
                telrivel_availability_message.setText(LanguageManager.translateOr(PlatformStrings.Companion.telrivelConditionalPickupLabel(), context.getResources().getString(StringRes.cart_page_telrivel_label_conditional_pickup)));
            } else if (product.getCurrentDeliveryOption() == 0 && !product.isTelrivelConditionalShipping()) {
                telrivel_availability_message.setVisibility(View.VISIBLE);
                telrivel_availability_message.setText(LanguageManager.translateOr(PlatformStrings.Companion.telrivelConditionalShippingLabel(), context.getResources().getString(StringRes.cart_page_telrivel_label_conditional_shipping)));
            } else {
                telrivel_availability_message.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the first line's attribute names and stops at "isBoxProduct", so after the loop the
     * variable holds that key only if it was found. With exactly two lines and a flagged first
     * line, the host removes the whole box through onBoxRemove; otherwise the single product is
     * removed. For example, removing the shirt from [box, shirt] calls onBoxRemove.
     */
    private void handleBoxItemRemove(Product2 product, int position) {
        try {
            String strBoxProductAttr = "";
            if (cartItems.get(0).customAttributes != null) {
                for (int i = 0; i < cartItems.get(0).customAttributes.names().length(); i++) {
                    strBoxProductAttr = cartItems.get(0).customAttributes.names().get(i).toString();

                    if (strBoxProductAttr.equals("isBoxProduct")) {
                        break;
                    }
                }
            }
            if (cartItems.size() == 2 && strBoxProductAttr.equals("isBoxProduct")) {
                listener.onBoxRemove();
            } else {
                listener.removeProduct(product, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true so the popup treats the click as handled. The plain removal path redraws
     * the list at once, while the box path leaves any redraw to the listener.
     */
    private boolean onPopupItemClick(int position, MenuItem item) {
        Product2 product = cartItems.get(position);
        if (item.getItemId() == ResourceIds.view_product) {
            listener.onViewProduct(product);
        } else if (item.getItemId() == ResourceIds.remove_product) {
            if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled) {
                handleBoxItemRemove(product, position);
            } else {
                listener.removeProduct(product, position);
                notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * Builds the overflow popup anchored to the row's overflow button. Any failure while
     * relabelling or styling the items is reported, and the menu still opens with its default
     * titles.
     */
    private void showPopupMenu(ViewHolder h, int position, View view) {
        PopupMenu popup = new PopupMenu(context, h.overflowButton);
        popup.getMenuInflater().inflate(MenuRes.menu_cart_popup, popup.getMenu());
        try {
            String removeText = LanguageManager.translate(PlatformStrings.Companion.removeProductLabel());
            // Only the item at index 1 gets the translated remove label; an empty translation
            // keeps the menu resource's own title.
            if (removeText.length() > 0)
                popup.getMenu().getItem(1).setTitle(removeText);

            Menu m = popup.getMenu();
            for (int i = 0; i < m.size(); i++) {
                MenuItem menuItem = m.getItem(i);
                applyMenuTypeface(menuItem);
            }
        } catch (Exception e1) {
            MyApplicationKt.reportException(e1, true);
            e1.printStackTrace();
        }

        // position was read from the holder when the button was clicked, so the menu acts on the
        // row's current item.
        popup.setOnMenuItemClickListener(item -> onPopupItemClick(position, item));
        popup.show();
    }

    private static void focusQuantityField(ViewHolder h, View v) {
        h.quantityInput.requestFocus();
        h.quantityInput.setCursorVisible(true);
    }

    /**
     * Only the Done action is consumed: it hides the cursor and closes the keyboard using the
     * window token of the view that currently has focus.
     */
    private boolean onQuantityEditorAction(ViewHolder h, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                h.quantityInput.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * The field's tag records whether it has focus. The TextWatcher acts only while the tag is
     * true, so quantities set by binding code while the field is unfocused do not feed back into
     * the cart.
     */
    private static void onQuantityFocusChanged(ViewHolder h, View v, boolean hasFocus) {
        h.quantityInput.setTag(hasFocus);
    }

    /**
     * Order matters. The shipping-protection refresh flag is raised first, then the optional
     * min/max checks may stop the change, and only then is the quantity lowered or the line
     * removed. After a successful decrement, hidden linked products are updated, the item is
     * repriced and persisted, the list is redrawn, analytics are sent and the listener is told.
     */
    private void decrementQuantity(int position, ViewHolder h, AtomicInteger arrQty, AtomicBoolean arrQtyFlag, Product2 product, View view) {
        try {
            if (AppConfig.isShippingProtectionEnabled) {
                CartActivity.shippingProtectionRefreshNeeded = true;
            }
            Product2 product1 = cartItems.get(position);
            if (AppConfig.minMaxifyEnabled) {
                // The tag is reset so that the quantity text rewritten by the redraw is not
                // treated as a typed edit.
                h.quantityInput.setTag(false);
                CartLimitValidator cartLimitValidator = new CartLimitValidator();
                // The limit dialog appears only when the subtotal override does not apply,
                // validation fails and the quantity is above 1, so the removal at quantity 1 shows
                // no dialog.
                if (!cartLimitValidator.checkOverrideSubtotal(cartLimitValidator.calculateSubtotal(cartItems, product1, "minus", 0))) {
                    if (!cartLimitValidator.validate(cartItems, activity, product1, "minus", 0)) {
                        if (product1.getQuantity() > 1)
                            cartLimitValidator.showOutOfStockDialog(activity);
                    }
                }
                // checkProductQuantity decides whether the change goes ahead; false ends the
                // handler before any quantity change.
                if (!cartLimitValidator.checkProductQuantity(product1, 0, position, cartItems, "minus", arrQty, arrQtyFlag, listener, activity))
                    return;
            }
            // At quantity 1 the line is removed instead of being lowered to 0; box mode routes the
            // removal through handleBoxItemRemove.
            if (product1.getQuantity() == 1) {
                if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled) {
                    handleBoxItemRemove(product1, position);
                } else {
                    listener.removeProduct(product1, position);
                }
            } else {
                // decrementQuantity reports whether the change happened; when it returns false
                // nothing is persisted, redrawn or reported.
                if (product1.decrementQuantity()) {
                    product.updateHiddenProductInDB(cartItems, Product2.QuantityChange.MINUS);
                    refreshItem(position);
                    notifyDataSetChanged();
                    AnalyticsTracker.trackCartDecrease(product1, context);
                    listener.onQuantityChanged(cartItems, position, "Decrement");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void enableMinusClick(ViewHolder h) {
        h.minusButton.setClickable(true);
    }

    /**
     * Runs the checks that can block an increment, in order: the global cart limit, the optional
     * min/max rules with pack multiples, then the per-SKU cap. Only after all of them is the
     * quantity raised and the line refreshed.
     */
    private void incrementQuantity(ViewHolder h, int position, AtomicInteger arrQty, AtomicBoolean arrQtyFlag, Product2 product, View view) {
        if (AppConfig.isQualaroScriptsActive) {
            // While the scripts flag is on, the minus button is disabled for 1000 ms after each
            // plus tap and re-enabled on the main looper.
            h.minusButton.setClickable(false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> enableMinusClick(h), 1000);
        }
        try {
            if (AppConfig.isShippingProtectionEnabled) {
                CartActivity.shippingProtectionRefreshNeeded = true;
            }
            Product2 product1 = cartItems.get(position);
            // With the cart-limit restriction on and the limit already reached, a toast is shown
            // and nothing else runs.
            if (AppConfig.restrictCartLimitEnabled && CartDatabase.isCartLimitReached(product1)) {
                CartDatabase.showToast(FacebookSdk.getApplicationContext(), LanguageManager.translateOr(AppSession.Companion.cartLimitRestrictedLabel(), FacebookSdk.getApplicationContext().getResources().getString(StringRes.toast_cart_quantity_limit_restricted)));
                return;
            }
            try {
                if (AppConfig.minMaxifyEnabled) {
                    h.quantityInput.setTag(false);
                    CartLimitValidator cartLimitValidator = new CartLimitValidator();
                    // A failed validation always shows the dialog, but it stops the increment only
                    // when the general maximum has been reached.
                    if (!cartLimitValidator.checkOverrideSubtotal(cartLimitValidator.calculateSubtotal(cartItems, product1, "plus", 0))) {
                        if (!cartLimitValidator.validate(cartItems, activity, product1, "plus", 0)) {
                            cartLimitValidator.showOutOfStockDialog(activity);
                            if (AppConfig.reachedMinMaxifyMaximumGeneralLimit)
                                return;
                        }
                    }
                    if (product1.getMultiple() != null) {
                        // With a pack multiple, the next quantity is current plus multiple. For
                        // example, quantity 4, multiple 6 and 8 available gives 10 > 8, so the
                        // toast is shown and the increment stops.
                        int availableQuantity = product1.getQuantity() + product1.getMultiple();
                        if (availableQuantity > product1.availableQuantity) {
                            DimensionUtils.showToast(context, LanguageManager.translateOr(PlatformStrings.Companion.quantityLimitReachedLabel(), context.getString(StringRes.toast_product_quantity_limit_reached)));
                            return;
                        }
                        if (!cartLimitValidator.checkProductQuantity(product1, 0, position, cartItems, "plus", arrQty, arrQtyFlag, listener, activity))
                            return;
                    } else {
                        if (!cartLimitValidator.checkProductQuantity(product1, 0, position, cartItems, "plus", arrQty, arrQtyFlag, listener, activity))
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A restricted quantity of 0 or less turns this cap off. Otherwise, reaching it blocks
            // the increment: with a cap of 5, a line already at 5 shows the alert with the
            // quantity token replaced by 5.
            if (AppConfig.restrictQuantityBasedOnSku && AppConfig.restrictedQuantity > 0) {
                if (product1.getQuantity() >= AppConfig.restrictedQuantity) {
                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper();
                    String strMessage = LanguageManager.translateOr(AppSettings2.Companion.restrictQuantityAlertLabel(), context.getResources().getString(StringRes.product_details_page_restrict_Quantity_based_on_sku_alert_message)).replace(ApiConfig.QuantityToken.QUANTITY.getValue(), String.valueOf(AppConfig.restrictedQuantity));
                    // The context is cast to Activity here, so this path needs the adapter to be
                    // built with an Activity context.
                    alertDialogHelper.showAlert((Activity) context, AppConstants.EMPTY_STRING, strMessage);
                    return;
                }
            }
            // When incrementQuantity refuses, a limit toast is shown and the listener still gets a
            // call, with an empty action string.
            if (product1.incrementQuantity()) {
                product.updateHiddenProductInDB(cartItems, Product2.QuantityChange.PLUS);
                refreshItem(position);
                notifyDataSetChanged();

                AnalyticsTracker.trackCartIncrease(product1, context);
                listener.onQuantityChanged(cartItems, position, "Increment");
            } else {
                DimensionUtils.showToast(context, LanguageManager.translateOr(PlatformStrings.Companion.quantityLimitReachedLabel(), context.getString(StringRes.toast_product_quantity_limit_reached)));
                listener.onQuantityChanged(cartItems, position, "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder holder;

        final Product2 product = cartItems.get(position);
        // These counters are passed to the limit validator by the plus and minus handlers. The
        // handlers are attached only when a row is inflated, so a recycled row keeps the pair
        // created at its inflation.
        AtomicBoolean arrQtyFlag = new AtomicBoolean(false);
        AtomicInteger arrQty = new AtomicInteger(1);
        // Hidden products get an untagged blank view, which fails the tag check below and is never
        // reused as a cart row.
        if (product.hiddenProduct)
            return inflater.inflate(LayoutRes.template_blank, parent, false);

        // A new row and its handlers are created only when there is no reusable view holding a
        // ViewHolder tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    LayoutRes.template_cart, null);

            holder.productName = convertView.findViewById(ResourceIds.productName);
            holder.minusButton = convertView.findViewById(ResourceIds.minus_iv);
            holder.plusButton = convertView.findViewById(ResourceIds.plus_iv);
            holder.productImage = convertView.findViewById(ResourceIds.productImage);
            holder.retailPrice = convertView.findViewById(ResourceIds.retail_price_tv);
            holder.sellingPrice = convertView.findViewById(ResourceIds.selling_price_tv);
            holder.variantTitle = convertView.findViewById(ResourceIds.variant_title_tv);
            holder.variantImageTitle = convertView.findViewById(ResourceIds.tvVariantImageTitle);
            holder.shippingTime = convertView.findViewById(ResourceIds.shipping_time_textview);
            holder.discountDetails = convertView.findViewById(ResourceIds.tvDiscountDetails);
            holder.quantityInput = convertView.findViewById(ResourceIds.quantity);
            holder.overflowButton = convertView.findViewById(ResourceIds.overflow_imageview);
            holder.deleteGiftWrapperButton = convertView.findViewById(ResourceIds.delete_giftwrapper_imageview);
            holder.discountImage = convertView.findViewById(ResourceIds.ivDiscountImage);
            holder.membershipLayout = convertView.findViewById(ResourceIds.clMembership);
            holder.membershipPrice = convertView.findViewById(ResourceIds.tvMembershipPrice);
            holder.membershipImage = convertView.findViewById(ResourceIds.ivMembership);

            // The tag is set before the listeners are wired so that getTag on a recycled view
            // returns this holder.
            convertView.setTag(holder);
            holder.quantityInput.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            holder.availabilityMessage = convertView.findViewById(ResourceIds.telrivel_availability_message);
            holder.deleteGiftWrapperButton.setVisibility(View.GONE);

            if (AppConstants.CART_IMG_ASPECT_FILL) {
                holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            try {
                // The product customizer hides the quantity controls and the overflow menu on
                // every row.
                if (AppConfig.productCustomizerEnabled) {
                    holder.plusButton.setVisibility(View.GONE);
                    holder.minusButton.setVisibility(View.GONE);
                    holder.overflowButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!AppConstants.PLUS_MINUS_BUTTON_COLOR.isEmpty()) {
                    Drawable unwrappedDrawable = AppCompatResources.getDrawable(this.context, DrawableResources.circular_bg);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(AppConstants.PLUS_MINUS_BUTTON_COLOR));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewHolder finalHolder = holder;
            // Handlers read finalHolder.position when they fire, not the position at inflation
            // time.
            holder.overflowButton.setOnClickListener(view -> showPopupMenu(finalHolder, finalHolder.position, view));
            holder.quantityInput.setSelectAllOnFocus(true);
            holder.quantityInput.setOnClickListener(v -> focusQuantityField(finalHolder, v));
            holder.quantityInput.setOnEditorActionListener((v, actionId, event) -> onQuantityEditorAction(finalHolder, v, actionId, event));
            if (product.containsHiddenProduct()) {
                holder.quantityInput.setEnabled(false);
            }
            // Starting with the tag false means the setText calls made during binding are ignored
            // by the TextWatcher below.
            holder.quantityInput.setTag(false);

            holder.quantityInput.setOnFocusChangeListener((v, hasFocus) -> onQuantityFocusChanged(finalHolder, v, hasFocus));
            // Applies typed quantities while the field has focus. Without min/max rules the value
            // is clamped to the range 1 to available: with 10 available, typing 15 stores 10 and
            // typing 0 stores 1. With min/max rules on, an over-stock value is clamped with a
            // toast; otherwise the validator adjusts the quantity.
            holder.quantityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if ((boolean) finalHolder.quantityInput.getTag()) {
                            finalHolder.quantityInput.setCursorVisible(true);
                            if (finalHolder.quantityInput.getText().length() == 0)
                                finalHolder.quantityInput.setText("1");
                            Product2 product = cartItems.get(finalHolder.position);
                            if (finalHolder.quantityInput.getText().length() > 0) {
                                if (AppConfig.isShippingProtectionEnabled) {
                                    CartActivity.shippingProtectionRefreshNeeded = true;
                                }
                                // Text that cannot be parsed throws NumberFormatException, which
                                // the outer catch reports without changing the cart.
                                int quantity = Integer.parseInt(finalHolder.quantityInput.getText().toString());
                                if (AppConfig.minMaxifyEnabled) {
                                    CartLimitValidator cartLimitValidator = new CartLimitValidator();
                                    if (!cartLimitValidator.checkOverrideSubtotal(cartLimitValidator.calculateSubtotal(cartItems, product, "", quantity))) {
                                        if (!cartLimitValidator.validate(cartItems, activity, product, "", quantity)) {
                                            cartLimitValidator.showOutOfStockDialog(activity);
                                        }
                                    }
                                    if (quantity > product.availableQuantity) {
                                        product.setQuantity(product.getAvailableQuantity());
                                        DimensionUtils.showToast(context, LanguageManager.translateOr(PlatformStrings.Companion.quantityLimitReachedLabel(), context.getString(StringRes.toast_product_quantity_limit_reached)));
                                        refreshItem(finalHolder.position);
                                        notifyDataSetChanged();
                                        // Returning here skips the validator's adjustment because
                                        // the quantity has already been clamped and refreshed.
                                        return;
                                    }
                                    cartLimitValidator.adjustProductQuantity(product, quantity, cartItems, activity);
                                } else {
                                    if (quantity > product.getAvailableQuantity()) {
                                        product.setQuantity(product.getAvailableQuantity());
                                    } else if (quantity < 1) {
                                        product.setQuantity(1);
                                    } else
                                        product.setQuantity(quantity);
                                }
                                refreshItem(finalHolder.position);
                                notifyDataSetChanged();
                            }
                            // The text is read again after the updates. With the cart-limit
                            // restriction on, a value above the limit is cut to it: with a limit
                            // of 5, typing 7 stores 5 and refreshes the line.
                            int quantity = Integer.parseInt(finalHolder.quantityInput.getText().toString());
                            if (quantity >= product.getAvailableQuantity()) {
                                finalHolder.quantityInput.setText(product.getAvailableQuantity());
                            }
                            if (AppConfig.restrictCartLimitEnabled && quantity > AppConfig.restricted_cart_limit) {
                                product.setQuantity(AppConfig.restricted_cart_limit);
                                refreshItem(finalHolder.position);
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        MyApplicationKt.reportException(ex, true);
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The product argument is read from cartItems when the button is clicked, so it
            // matches the row's current position.
            holder.minusButton.setOnClickListener(view -> decrementQuantity(finalHolder.position, finalHolder, arrQty, arrQtyFlag, cartItems.get(finalHolder.position), view));

            holder.plusButton.setOnClickListener(view -> incrementQuantity(finalHolder, finalHolder.position, arrQty, arrQtyFlag, cartItems.get(finalHolder.position), view));

            // Only newly inflated rows are repriced and reported here; recycled rows show the
            // prices already stored on the item.
            refreshItem(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Written on every bind so that the handlers attached earlier follow the item this row now
        // shows.
        holder.position = position;

        try {

            holder.productName.setText(product.getName());
            if (product.getShippingTime().length() > 0) {
                holder.shippingTime.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
                holder.shippingTime.setText(Html.fromHtml(product.getShippingTime()));
                holder.shippingTime.setVisibility(View.VISIBLE);
            } else {
                holder.shippingTime.setVisibility(View.GONE);
            }

            // The watcher ignores this text unless the field has focus, because the tag gates it.
            holder.quantityInput.setText("" + product.getQuantity());

            bindCustomAttributes(product, holder);

            // The linked hidden products' price is added to both the unit selling price and the
            // unit retail price below.
            float linkedPrice = product.fetchPriceForLinkedHiddenProducts();

            if (!product.discountDescription.isEmpty()) {
                holder.discountDetails.setText(product.discountDescription);
                holder.discountDetails.setVisibility(View.VISIBLE);
                holder.discountImage.setImageResource(DrawableResources.discount_icon);
                holder.discountImage.setVisibility(View.VISIBLE);

            } else {
                holder.discountDetails.setVisibility(View.GONE);
                holder.discountImage.setVisibility(View.GONE);
            }
            // Line totals leave out free units from the selling total only while fewer units are
            // free than ordered. For example, with quantity 3, 1 free, unit 10 and linked 2, the
            // selling total is (3−1)×12 = 24 and the retail total is 3×12 = 36. If free ≥
            // quantity, the full quantity is charged.
            if (AppConfig.showLineItemPriceInCart) {
                if (DimensionUtils.isCurrencyConversionEnabled()) {
                    // With currency conversion, the unit price is converted before it is
                    // multiplied, and the converted total is formatted from its string form.
                    Float sellingPrice = DimensionUtils.convertPrice((product.getSellingPrice() + linkedPrice));
                    Float totalPricesellingPrice;
                    if (product.freeQuantity < product.getQuantity()) {
                        totalPricesellingPrice = (product.getQuantity() - product.freeQuantity) * sellingPrice;
                    } else {
                        totalPricesellingPrice = product.getQuantity() * sellingPrice;
                    }
                    holder.sellingPrice.setText(DimensionUtils.formatConvertedPrice(String.valueOf(totalPricesellingPrice)));

                    Float retailPrice = DimensionUtils.convertPrice(product.getRetailPrice() + linkedPrice);
                    Float totalPriceretailPrice = product.getQuantity() * retailPrice;
                    holder.retailPrice.setText(DimensionUtils.formatConvertedPrice(String.valueOf(totalPriceretailPrice)));
                } else {
                    Float totalPricesellingPrice;
                    if (product.freeQuantity < product.getQuantity()) {
                        totalPricesellingPrice = (product.getQuantity() - product.freeQuantity) * (product.getSellingPrice() + linkedPrice);
                    } else {
                        totalPricesellingPrice = product.getQuantity() * (product.getSellingPrice() + linkedPrice);
                    }
                    holder.sellingPrice.setText(PriceFormatter.formatPrice(totalPricesellingPrice));
                    Float totalPriceretailPrice = product.getQuantity() * (product.getRetailPrice() + linkedPrice);
                    holder.retailPrice.setText(PriceFormatter.formatPrice(totalPriceretailPrice));
                }
            } else {
                // Without line totals, only the unit prices including the linked price are shown.
                if (DimensionUtils.isCurrencyConversionEnabled()) {
                    Float sellingPrice = DimensionUtils.convertPrice((product.getSellingPrice() + linkedPrice));
                    holder.sellingPrice.setText(DimensionUtils.formatConvertedPrice(String.valueOf(sellingPrice)));

                    Float retailPrice = DimensionUtils.convertPrice(product.getRetailPrice() + linkedPrice);
                    holder.retailPrice.setText(DimensionUtils.formatConvertedPrice(String.valueOf(retailPrice)));
                } else {
                    holder.sellingPrice.setText(PriceFormatter.formatPrice(product.getSellingPrice() + linkedPrice));
                    holder.retailPrice.setText(PriceFormatter.formatPrice(product.getRetailPrice() + linkedPrice));
                }
            }
            // The membership price is based on selling price times quantity, without the
            // linked-product price or free units.
            ShopifyUtils.Companion.bindMembershipPrice(product.getSellingPrice() * product.getQuantity(), holder.membershipPrice, holder.membershipImage, holder.membershipLayout, false, product.metaField, holder.retailPrice, null);
            if (AppConfig.productCustomizerEnabled) {
                // With the customizer on, the selling text is replaced with the plain unit selling
                // price, with no linked price or quantity.
                holder.sellingPrice.setText(PriceFormatter.formatPrice(product.getSellingPrice()));
            }

            // Retail is shown struck through only when it is above selling. The strike flag is
            // OR'd in and never cleared, so it stays on the recycled view.
            if (product.getRetailPrice() <= product.getSellingPrice())
                holder.retailPrice.setVisibility(View.GONE);
            else {
                holder.retailPrice.setPaintFlags(holder.retailPrice.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.retailPrice.setVisibility(View.VISIBLE);
            }

            // The image is requested only when the item is not flagged as loaded and has a URL:
            // 75dp square, centred inside, fully disk-cached and at high priority.
            if (!product.getImageLoaded() && product.getImageUrl().length() > 0) {
                try {
                    RequestOptions options =
                            new RequestOptions()
                                    .override(DimensionUtils.dpToPx(75.0), DimensionUtils.dpToPx(75.0))
                                    .centerInside()
                                    .placeholder(DimensionUtils.getPlaceholder())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH)
                                    .dontAnimate()
                                    .dontTransform();
                    if (context != null) {
                        holder.productImage.loadImage(product.getImageUrl(), options);
                    }
                } catch (Exception e) {
                    MyApplicationKt.reportException(e, true);
                    e.printStackTrace();
                }
            }
            if (AppConfig.telrivelDeliveryOptionsEnabled) {
                bindDeliveryOption(product, holder.availabilityMessage);
            } else {
                holder.availabilityMessage.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MyApplicationKt.reportException(ex, true);
            ex.printStackTrace();
        }
        try {

            // READONLY lines lose the quantity controls and menu, are persisted on every bind and
            // show a field that cannot be focused.
            if (product.getExtra_values().equals("READONLY")) {
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);
                holder.overflowButton.setVisibility(View.GONE);
                CartDatabase.updateCartItemOption(product);
                holder.quantityInput.setText(String.valueOf(product.getQuantity()));
                holder.quantityInput.setFocusable(false);
            } else {
                // Rows that are not read-only become focusable again and get their controls back,
                // unless the customizer keeps them hidden.
                holder.quantityInput.setFocusableInTouchMode(true);
                if (!AppConfig.productCustomizerEnabled) {
                    holder.minusButton.setVisibility(View.VISIBLE);
                    holder.plusButton.setVisibility(View.VISIBLE);
                    holder.overflowButton.setVisibility(View.VISIBLE);
                }
            }
            // The background is reset on every bind so that a recycled row does not keep the box
            // highlight colour.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled) {
                if (product.getProductID().equals(AppConfig.boxProduct.productID)) {
                    convertView.setBackgroundColor(Color.parseColor(AppConfig.boxLogicProductBgColor));
                    if (AppConfig.hideQtyManipulator) {
                        holder.minusButton.setVisibility(View.GONE);
                        holder.plusButton.setVisibility(View.GONE);
                        holder.overflowButton.setVisibility(View.GONE);
                        // The box line's quantity is recomputed from the other lines' weights and
                        // written to the item and the database on every bind.
                        String boxQty = String.valueOf(computeBoxQuantity(cartItems));
                        product.quantity = Integer.valueOf(boxQty);
                        CartDatabase.updateCartItemOption(product);
                        holder.quantityInput.setText(boxQty);
                        holder.quantityInput.setFocusable(false);
                    }
                    if (AppConfig.showFreeEnabled) {
                        // The free label replaces the box line's selling price text that was set
                        // above.
                        holder.sellingPrice.setText(LanguageManager.translateOr(PlatformStrings.Companion.boxFreeLabel(), context.getString(StringRes.box_logic_product_free_text)));
                    }
                }
            }

            // && binds tighter than ||, so the customizer flag alone sends every row into this
            // branch, while gift-wrapper rows need all three gift-wrapper conditions. Such rows
            // swap the quantity controls for a single delete button.
            if (AppConfig.giftWrapperEnabled && AppConfig.giftWrapperProduct != null && product.getProductID().equals(AppConfig.giftWrapperProduct.productID) || AppConfig.productCustomizerEnabled) {
                holder.minusButton.setVisibility(View.GONE);
                holder.plusButton.setVisibility(View.GONE);
                holder.overflowButton.setVisibility(View.GONE);
                holder.quantityInput.setVisibility(View.GONE);
                holder.deleteGiftWrapperButton.setVisibility(View.VISIBLE);
                // The listener captures this bind's product and position and is replaced on each
                // bind, so it removes the item the row currently shows.
                holder.deleteGiftWrapperButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.removeProduct(product, position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Other rows bring the quantity field back and hide the delete button, which a
                // recycled gift-wrapper row may have left visible.
                holder.quantityInput.setVisibility(View.VISIBLE);
                holder.deleteGiftWrapperButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
