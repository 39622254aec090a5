/*
 * Binds a horizontally scrolling row of Product2 cards in a RecyclerView. Display switches are
 * read once from a JSON object in the constructor and from global AppConfig and AppConstants on
 * every bind. onBindViewHolder handles each card in turn: text, alignment, rating, prices and
 * discounts, contact-for-price, either an add-to-cart bar or a plus/minus control, Glide image
 * loading, and the wishlist heart. Taps change the local cart and wishlist tables through
 * CartDatabase, show translated toasts, log analytics and push events, and report to
 * ProductActionListener. expandedPosition and lastClickTime are adapter-wide state, and full
 * rebinds through notifyDataSetChanged redraw every card from the stored cart quantities.
 */
package com.qualaro.widget.horizontalview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.widget.gridview.ProductGridAdapter;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import app.cart.limits.Wishlist;
import app.api.Screen;
import app.core.ShopifyUtils;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.util2.PushEvents;
import lowcode.LowCodeBridge;
import translations.WishlistMessages;
import translations.ToastMessages;
import analytics2.AnalyticsKeys;

import app.core.ColorValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One configuration serves every card. The boolean switches are fixed after construction, while
 * the listener, colors, text styles and popup mode come through setters. ProductViewHolder is an
 * inner, non-static class, so holders read and write this adapter's fields directly.
 */
public class HorizontalProductAdapter extends RecyclerView.Adapter<HorizontalProductAdapter.ProductViewHolder> {
    /**
     * Written by every ProductViewHolder constructor, so it always refers to the control layout of
     * the most recently created holder, not to any particular card.
     */
    FrameLayout bottomControlLayout;
    /**
     * Assigned inside each holder constructor before applyRatingLayout reads it. That call
     * therefore acts on the holder being built only while this assignment stays first.
     */
    ConstraintLayout imageLayout;
    Context context;
    /**
     * A new helper replaces this on every bind. toggleWishlist reads whichever instance was
     * created last, so a bind must come before any wishlist tap.
     */
    QualaroSqliteHelper dbHelper;
    /**
     * Holds the caller's list reference, not a copy. Later changes made by the caller are seen
     * here but need a notify call to redraw, and a null list would throw in getItemCount.
     */
    private List<Product2> products = new ArrayList<>();
    private boolean showDiscount = false;
    /**
     * Raw color string from config. onBindViewHolder passes it through the color validator before
     * parsing it, because Color.parseColor throws on bad input.
     */
    private String bgColor = "";
    private boolean verticalPriceDisplay = false;
    private boolean showPlusMinus = false;
    private boolean centerContents = false;
    private boolean showVendor = false;
    private boolean showSubtitle = false;
    private boolean showOptionTitle = false;
    private ColorStateList titleColor;
    private boolean showSecondaryDiscount = false;
    /**
     * Index of the card whose minus/plus row is expanded, or -1 for none. Because it is a single
     * adapter-wide value, at most one card can be expanded at a time.
     */
    private int expandedPosition = -1;
    private boolean showMrp = true;
    private boolean decimalDisabled = false;
    private boolean hidePlaceholderColor = true;
    /**
     * Number of lines for the product name. Any value of 1 or less is drawn as a single line.
     */
    private Integer nameLineCount = 1;
    /**
     * Image height in dp, used only when aspectRatio is 0. It stays 0 unless the config supplies
     * imageHeight.
     */
    private int imageHeight;
    /**
     * A value of 0 selects fixed-size loading with an explicit override size. Any other value is
     * passed as a float to the aspect-ratio loader.
     */
    private double aspectRatio = 0f;
    private ColorStateList subtitleColor;
    /**
     * Set through setPopupMode. bindQuantityText loads the stored option title only when this and
     * AppConfig.variantsAsPopupEnabled are both true.
     */
    private boolean popupMode = false;
    /**
     * Chooses between the add-to-cart bar and the plus/minus control, both when holders are built
     * and on every bind. It is copied from AppConfig only when a non-null config object reaches
     * the end of the constructor.
     */
    private boolean addToCartEnabled = false;
    private ColorStateList priceColor;

    /**
     * Overwritten from AppConfig by each holder constructor, and used there to pick the top or
     * bottom wishlist views.
     */
    private boolean wishlistAtTop = false;

    /**
     * Defaults to true, so the unsuffixed top control set is used unless the constructor copies a
     * different AppConfig value.
     */
    private boolean plusMinusAtTop = true;
    /**
     * elapsedRealtime in milliseconds of the last accepted popup-variant tap. It is shared by all
     * cards, so two taps on different cards within one second also count as a repeat.
     */
    private long lastClickTime = 0;

    /**
     * For tagged products, decides whether the contact-for-price widget is shown. For untagged
     * products, decides whether its space is kept.
     */
    private boolean showContactForPrice = false;
    private final LowCodeBridge lowCodeBridge = new LowCodeBridge();
    /**
     * Raw JSON of per-view text styles. applyTextStyles parses it again on every bind.
     */
    private String textStylesJson;
    private android.app.Activity activity;

    private ProductActionListener listener;

    /**
     * Copies switches out of obj, and a missing key keeps the field default. All reads share one
     * try block, so a value of the wrong type, such as a string for show_vendor, throws. The
     * exception is recorded and every later key is skipped, including the AppConfig reads at the
     * end.
     */
    public HorizontalProductAdapter(Context context, List<Product2> productList, int viewType, JSONObject obj) {
        this.products = productList;
        this.context = context;

        // With a null config every default stays, and plusMinusAtTop and addToCartEnabled are not
        // copied from AppConfig. The top plus/minus set is then used and no add-to-cart bar
        // appears.
        if (obj == null) {
            return;
        }

        try {
            // showMrp is read with getBoolean only inside this block. A config that has
            // showDiscount but lacks showMrp throws here and stops all later reads.
            if (obj.has("showDiscount")) {
                showDiscount = obj.getBoolean("showDiscount");
                showMrp = obj.getBoolean("showMrp");
            }

            bgColor = obj.optString("bgColor", AppConstants.EMPTY_STRING);
            if (obj.has("nameLineCount")) nameLineCount = obj.getInt("nameLineCount");
            // When both keys are present, nameLines is read second and its value wins.
            if (obj.has("nameLines")) nameLineCount = obj.getInt("nameLines");
            if (obj.has("imageHeight")) imageHeight = obj.getInt("imageHeight");
            if (obj.has("hide_placeholder_color"))
                hidePlaceholderColor = obj.getBoolean("hide_placeholder_color");

            if (obj.has("vertical_price_display")) {
                verticalPriceDisplay = obj.getBoolean("vertical_price_display");
                // Vertical price display drops the struck-through MRP from the main price row.
                // bindPrices shows it in secondaryRetailPrice instead.
                if (verticalPriceDisplay) showMrp = false;
            }

            if (obj.has("decimal_disabled"))
                decimalDisabled = obj.getBoolean("decimal_disabled");

            if (obj.has("show_plus_minus"))
                showPlusMinus = obj.getBoolean("show_plus_minus");

            if (obj.has("show_vendor"))
                showVendor = obj.getBoolean("show_vendor");

            if (obj.has("center_contents"))
                centerContents = obj.getBoolean("center_contents");

            if (obj.has("show_subtitle"))
                showSubtitle = obj.getBoolean("show_subtitle");

            if (obj.has("show_option_title"))
                showOptionTitle = obj.getBoolean("show_option_title");

            if (obj.has("show_secondary_discount"))
                showSecondaryDiscount = obj.getBoolean("show_secondary_discount");

            if (obj.has("aspect_ratio"))
                aspectRatio = obj.getDouble("aspect_ratio");

            if (obj.has("show_contact_for_price"))
                showContactForPrice = obj.getBoolean("show_contact_for_price");

            // When the constructor gets this far, the left-aligned grid style replaces whatever
            // the JSON set for these five switches.
            if (AppConfig.leftAlignedGridView) {
                centerContents = false;
                showDiscount = false;
                showSecondaryDiscount = false;
                verticalPriceDisplay = false;
                showMrp = true;
            }

            plusMinusAtTop = AppConfig.plus_minus_at_top;
            addToCartEnabled = AppConfig.addToCartButtonViewEnabled;

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Binds each product item.
     * <p>
     * Responsibilities:
     * <p>
     * 1. Sets product name, pricing, vendor, subtitle, and option title visibility
     * <p>
     * 2. Configures center or left alignment for all product texts
     * <p>
     * 3. Handles Add-to-Cart or Plus-Minus UI depending on the mode
     * <p>
     * 4. Loads product images using Glide with placeholder & caching
     * <p>
     * 5. Applies wishlist (favorite) UI states and initializes wishlist tap actions
     */
    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // The whole bind sits in one try block, so an exception in any step is recorded and every
        // later step for that card is skipped, such as image loading and the wishlist icon. Most
        // views are set in both directions because recycled holders would otherwise keep the
        // previous product's state.
        try {
            // Apply width based on discount visibility
            int cardWidth = AppConfig.showDiscountInAllPages
                    ? DimensionUtils.dpToPx(175.0)
                    : DimensionUtils.dpToPx(150.0);

            // Changes the existing layout params in place. The width is 175 dp when discounts show
            // on all pages and 150 dp otherwise.
            holder.parent.getLayoutParams().width = cardWidth;

            Product2 product = products.get(position);

            // Blanks default or hidden option titles on the Product2 object itself. The empty
            // title persists in the shared model, and the option-title line below then shows only
            // its prefix.
            if (ShopifyUtils.Companion.isDefaultOptionTitle(product.getOptionTitle())) {
                product.setOptionTitle("");
            } else if (ShopifyUtils.Companion.isHiddenOptionTitle(product.getOptionTitle())) {
                product.setOptionTitle("");
            }

            // Bind star rating display
            bindRating(product, holder);

            // Handle contact-for-price display logic
            if (AppConfig.contactForPriceEnabled) {
                // Recomputed only while the feature is on. Every later reader of this flag also
                // checks AppConfig.contactForPriceEnabled first.
                holder.contactForPriceVisible = isContactForPriceAt(position);
            }

            // Apply background color if enabled & valid
            if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                // Validation comes first because an unparseable string would make Color.parseColor
                // throw and end this card's bind.
                boolean isValidColor =
                        ColorValidator.Companion.isValidColor(bgColor);

                if (isValidColor) {
                    ShopifyUtils.Companion.applyBackgroundColor(holder.parent, Color.parseColor(bgColor));
                }
            }

            // If contact-for-price is active, initialize the widget
            if (AppConfig.contactForPriceEnabled && holder.contactForPriceVisible && holder.contactWidget != null) {
                // Only tagged products get the widget filled with name and id. Whether it is
                // actually shown is decided later by updateContactVisibility.
                holder.contactWidget.bind(context, product.getName(), product.getProductID());
            }

            /* -----------------------------------------
             * 1) BASIC TEXT SETUP
             * ----------------------------------------- */

            // Apply font families (default/custom: based on config)
            holder.productName.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            // The name and MRP get the regular typeface and the selling price gets bold. The
            // optional bold name is applied afterwards, so it overrides the regular face set here.
            holder.retailPrice.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            holder.sellingPrice.setTypeface(AppConstants.TYPEFACE_BOLD);

            if (AppConfig.boldProductNameEnabled) {
                holder.productName.setTypeface(AppConstants.TYPEFACE_BOLD);
            }

            // Product name text
            holder.productName.setText(product.getName());

            // Handle multiple/single line mode
            if (nameLineCount > 1) {
                holder.productName.setLines(nameLineCount);
            } else {
                holder.productName.setLines(1);
            }

            // Custom font sizes if configured
            if (AppConstants.SELLING_PRICE_LABEL != 0)
                holder.sellingPrice.setTextSize(AppConstants.SELLING_PRICE_LABEL);

            // As with the selling price above, a configured size of 0 keeps the text size from the
            // layout.
            if (AppConstants.PRODUCT_NAME_LABEL != 0)
                holder.productName.setTextSize(AppConstants.PRODUCT_NAME_LABEL);


            /* -----------------------------------------
             * 2) VENDOR DISPLAY
             * ----------------------------------------- */

            if (showVendor) {
                holder.vendorText.setVisibility(View.VISIBLE);
                holder.vendorText.setText(product.getVendor());
                holder.vendorText.setTypeface(AppConstants.TYPEFACE_BOLD);
                // VENDOR_TEXT_COLOR is parsed on every bind. An invalid value throws and ends this
                // card's bind in the outer catch.
                holder.vendorText.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR));
            } else {
                holder.vendorText.setVisibility(View.GONE);
            }


            /* -----------------------------------------
             * 3) LEFT / CENTER ALIGNMENT
             * ----------------------------------------- */

            if (centerContents) {
                // Gravity is set in both branches for the name, the price row and the name
                // container, so a recycled card never keeps the other alignment.
                holder.productName.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.priceLayout.setGravity(Gravity.CENTER);
                holder.productNameLayout.setGravity(Gravity.CENTER);
            } else {
                holder.productName.setGravity(Gravity.LEFT);
                holder.priceLayout.setGravity(Gravity.LEFT);
                holder.productNameLayout.setGravity(Gravity.LEFT);
            }


            /* -----------------------------------------
             * 4) SUBTITLE
             * ----------------------------------------- */

            if (showSubtitle) {
                holder.subtitleText.setVisibility(View.VISIBLE);

                // Html.fromHtml converts the subtitle markup to plain text, and trim drops
                // surrounding whitespace. For example, "<b>Fresh</b> daily " becomes "Fresh
                // daily".
                String subtitle = Html.fromHtml(product.getSubTitle())
                        .toString()
                        .trim();

                holder.subtitleText.setText(subtitle);
                holder.subtitleText.setTextColor(subtitleColor);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }


            /* -----------------------------------------
             * 5) SELECTED OPTION TITLE (e.g., "PER UNIT")
             * ----------------------------------------- */

            if (showOptionTitle) {
                holder.selectedOptionTitle.setVisibility(View.VISIBLE);
                // Builds the unit label from the option title, so "box" becomes "PER BOX". A title
                // blanked earlier in this bind leaves just "PER ".
                holder.selectedOptionTitle.setText("PER " + product.getOptionTitle().toUpperCase());
                holder.selectedOptionTitle.setTextColor(titleColor);
            } else {
                holder.selectedOptionTitle.setVisibility(View.GONE);
            }


            /* -----------------------------------------
             * 6) CLICK HANDLER
             * ----------------------------------------- */

            holder.parent.setOnClickListener(view ->
                    listener.onProductClicked(position));


            /* -----------------------------------------
             * 7) CONTROL LAYOUT (Add to cart / + -)
             * ----------------------------------------- */

            if (addToCartEnabled) {
                // Add-to-cart mode shows the button bar and wires its plus, minus and action
                // button. Otherwise the plus/minus control is wired, and that method hides the
                // trigger itself when show_plus_minus is off.
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addBtnLayout.setVisibility(View.VISIBLE);

                bindAddButtonControls(holder, position);
            } else {
                bindPlusMinusControls(holder, position);
            }


            /* -----------------------------------------
             * 6) PRICING + STATE HANDLING
             * ----------------------------------------- */

            hideBuyButtonForTag(product, holder);
            // This step runs after the control binding above, so a product with the hide tag loses
            // the controls that were just made visible. The locked-route call comes after
            // bindPrices and the contact step, so it sets priceLayout's final visibility for this
            // bind.
            bindPrices(holder, product);
            updateContactVisibility(holder);
            applyLockedPriceVisibility(holder);

            // Runs after all pricing, so the hideRetailPrice, hideSellingPrice and hideDiscount
            // flags override the visibility chosen by bindPrices.
            applyTextStyles(holder);


            /* -----------------------------------------
             * 8) IMAGE LOADING
             * ----------------------------------------- */

            if (product.getImageUrl() != null && !holder.imageLoaded) {

                // Loading happens only while the holder's imageLoaded flag is FALSE. Both branches
                // share the same placeholder, full disk caching, high priority, no animation and
                // no transformation, and differ only in how the image is sized.
                try {

                    Drawable placeholder =
                            DimensionUtils.getPlaceholderDrawable(context);

                    RequestOptions options = new RequestOptions();

                    if (aspectRatio == 0) {

                        int screenWidth =
                                Resources.getSystem().getDisplayMetrics().widthPixels;

                        // The request width is screen width divided by 3.4 and truncated. A 1080
                        // px screen gives 317.6, so 317 px, and the height is imageHeight
                        // converted from dp.
                        int layoutWidth =
                                (int) (screenWidth / 3.4);

                        int layoutHeight =
                                DimensionUtils.dpToPx(imageHeight);

                        options = options
                                .override(layoutWidth, layoutHeight)
                                .centerInside()
                                .placeholder(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .dontTransform();

                        holder.image.loadImage(product.getImageUrl(), options);

                    } else {

                        options = options
                                .centerInside()
                                .placeholder(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .dontTransform();

                        // This branch sets no explicit override size. Sizing is left to the image
                        // view's aspect-ratio loader, which gets the ratio as a float.
                        holder.image.loadImageWithAspectRatio(
                                product.getImageUrl(),
                                options,
                                true,
                                (float) aspectRatio
                        );
                    }

                } catch (Exception ex) {

                    // An image failure is recorded here and does not stop the wishlist step that
                    // follows.
                    MyApplicationKt.recordException(ex, false);
                    ex.printStackTrace();


                }

            }


            /* -----------------------------------------
             * 9) DATABASE INITIALIZATION
             * ----------------------------------------- */

            dbHelper = new QualaroSqliteHelper(context);


            /* -----------------------------------------
             * 10) WISHLIST BUTTON
             * ----------------------------------------- */

            try {

                // The heart follows the favorites table, not product.isFavorite. If this lookup
                // throws, the error is only printed, and the holder keeps the icon and click
                // handler it had before.
                if (!CartDatabase.isInFavorites(
                        product.getProductID(),
                        dbHelper)) {

                    holder.wishIcon.setImageResource(
                            DrawableResources.ic_baseline_favorite_border_36);

                } else {

                    holder.wishIcon.setImageResource(
                            DrawableResources.ic_baseline_favorite_36);
                }

                setWishlistClickListener(holder, product, position);

            } catch (Exception ex) {

                ex.printStackTrace();
            }

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Registers wishlist click behavior for favorite/unfavorite action.
     */
    private void setWishlistClickListener(ProductViewHolder holder, Product2 product, int position) {
        // The lambda captures this bind's product, holder and position. Whether a tap adds or
        // removes is decided from the favorites table at tap time.
        try {
            holder.wishlistLayout.setOnClickListener(view ->
                    toggleWishlist(product, holder, position, view)
            );
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * Hides both the collapsed trigger and the expanded minus/plus row, leaving the card with no
     * quantity control.
     */
    private void hideQuantityControls(ProductViewHolder holder) {
        holder.plusMinusTrigger.setVisibility(View.GONE);
        holder.minusPlusLayout.setVisibility(View.GONE);

    }

    /**
     * Returns a card to the collapsed look: full opacity, trigger visible, row hidden.
     * bindPlusMinusControls applies this to every card except the one at expandedPosition.
     */
    private void resetQuantityControls(ProductViewHolder holder) {

        holder.productLayout.setAlpha(1.0f);

        holder.minusPlusLayout.setVisibility(View.GONE);
        holder.plusMinusTrigger.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE rather than GONE keeps the price row's space when prices are hidden on locked
     * routes.
     */
    private void applyLockedPriceVisibility(ProductViewHolder holder) {

        holder.priceLayout.setVisibility(
                AppConfig.lockedRouteHidePrice ? View.INVISIBLE : View.VISIBLE
        );
    }

    /**
     * Hides prices for contact-for-price products with INVISIBLE, so the space stays. The
     * secondary MRP is touched only in vertical display mode. The alternate badge keeps its space
     * only when the secondary discount is in use.
     */
    private void hideContactPriceViews(ProductViewHolder holder) {

        holder.priceLayout.setVisibility(View.INVISIBLE);

        if (verticalPriceDisplay && holder.secondaryRetailPrice != null) {
            holder.secondaryRetailPrice.setVisibility(View.INVISIBLE);
        }

        if (showSecondaryDiscount) {
            holder.alternateDiscount.setVisibility(View.INVISIBLE);
        } else {
            holder.alternateDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false at the first option that is neither selected nor optional. A product with no
     * options returns true. For example, a selected Size and an unselected, required Color give
     * false.
     */
    private boolean allRequiredOptionsSelected(Product2 product) {
        for (ProductOption option : product.getOptions()) {
            if (option.getSelectedOptionValue() == null && !option.getOptional()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The favorites table, not product.isFavorite, decides between add and remove. On add, the
     * icon animates before any remote result. With the remote wishlist on and a signed-in user,
     * the local table, toast and listener are updated inside the callback. Otherwise they are
     * updated directly. Push tracking and isFavorite change in either case.
     */
    private void toggleWishlist(Product2 product, ProductViewHolder holder, int position, View view) {
        if (!CartDatabase.isInFavorites(product.getProductID(), dbHelper)) {
            //means we have to add it to wishlist
            ProductGridAdapter.animateIconChange(context, holder.wishIcon, DrawableResources.ic_baseline_favorite_36);
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.addToWishlist(product.getProductID(), null, shouldRunUiOperation -> {
                    // Only a null callback argument leads to the local add, the toast and the
                    // listener call.
                    boolean status = shouldRunUiOperation == null;
                    if (status) {

                        CartDatabase.addToWishlist(product, dbHelper, context);
                        DimensionUtils.showToast(context, LanguageManager.translateOr(WishlistMessages.INSTANCE.getItemAddedWishlist(), context.getResources().getString(StringRes.item_added_wishlist)));

                        if (listener != null) {
                            listener.onWishlistChanged(position);
                        }
                    }
                });
            } else {
                CartDatabase.addToWishlist(product, dbHelper, context);
                DimensionUtils.showToast(context, LanguageManager.translateOr(WishlistMessages.INSTANCE.getItemAddedWishlist(), context.getResources().getString(StringRes.item_added_wishlist)));

                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }
            PushEvents.trackAddToWishlist(product, context);
            product.isFavorite = true;
            JSONObject wishlistProps = new JSONObject();
            try {
                wishlistProps.put("Name", product.getName());
                wishlistProps.put("App Name", AppConstants.APP_NAME);
                wishlistProps.put("productId", product.getProductID());
                wishlistProps.put("quantity", product.getQuantity());
                wishlistProps.put("price", product.getSellingPrice());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //means we have to remove it from wishlist
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                // Follows the same rule as the add path: the local removal runs only when the
                // callback receives null.
                Wishlist.removeFromWishlist(product.getProductID(), null, shouldRunUiOperation -> {
                    boolean status = shouldRunUiOperation == null;
                    if (status) {
                        CartDatabase.removeFromWishlist(product, dbHelper, context);
                        DimensionUtils.showToast(context, LanguageManager.translateOr(WishlistMessages.INSTANCE.getItemRemovedWishlist(), context.getResources().getString(StringRes.item_removed_wishlist)));
                        if (listener != null) {
                            listener.onWishlistChanged(position);
                        }
                    }
                });
            } else {

                CartDatabase.removeFromWishlist(product, dbHelper, context);
                DimensionUtils.showToast(context, LanguageManager.translateOr(WishlistMessages.INSTANCE.getItemRemovedWishlist(), context.getResources().getString(StringRes.item_removed_wishlist)));
                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }
            PushEvents.trackRemoveFromWishlist(product, context);

            JSONObject wishlistProps = new JSONObject();
            try {
                wishlistProps.put("Name", product.getName());
                wishlistProps.put("App Name", AppConstants.APP_NAME);

            } catch (Exception e) {
                e.printStackTrace();
            }
            product.isFavorite = false;
            // On remove, the flag is cleared and the icon animates to the outline only after the
            // removal calls have been issued. On add, the icon animates first.
            ProductGridAdapter.animateIconChange(context, holder.wishIcon, DrawableResources.ic_baseline_favorite_border_36);
        }
    }

    /**
     * The add-bar plus raises only the in-memory quantity and the shown number. The cart table is
     * not written until the action button is tapped. cartQuantity is the stored value captured at
     * bind time, so with 2 stored, one tap shows 3 and updateAddButton switches the label to
     * update-cart. A refused increment shows the limit toast.
     */
    private void incrementCartQuantity(Product2 product,
                                       ProductViewHolder holder,
                                       int cartQuantity,
                                       View view) {

        try {

            if (product.incrementQuantity()) {

                updateQuantityViews(holder, product, true);

                updateAddButton(holder, cartQuantity, product);

            } else {

                showToast(
                        LanguageManager.translateOr(
                                ToastMessages.INSTANCE.getQuantityLimitReached(),
                                context.getString(
                                        StringRes.toast_product_quantity_limit_reached
                                )
                        )
                );
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The action is chosen from the button's current label, compared case-insensitively with the
     * same translated strings that updateAddButton sets. Remove-cart applies the shown quantity to
     * the cart, choose-options opens the product, and any other label goes to quickAddToCart. The
     * listener is called here without a null check.
     */
    private void onActionButtonClicked(int position,
                                       ProductViewHolder holder,
                                       Product2 product,
                                       View view) {

        try {

            String removeCart =
                    LanguageManager.translateOr(
                            ToastMessages.INSTANCE.getRemoveCart(),
                            context.getString(StringRes.remove_cart)
                    );

            String chooseOptions =
                    LanguageManager.translateOr(
                            ToastMessages.INSTANCE.getChooseOptions(),
                            context.getString(StringRes.choose_options)
                    );

            // Reads the product at the position captured when the listener was set. This is the
            // same object as product unless the list changed after that bind.
            Product2 selectedProduct = products.get(position);

            String buttonText = holder.addButton.getText().toString();

            // Case 1: Remove from cart
            if (buttonText.equalsIgnoreCase(removeCart)) {

                // Quantity 0 means the add-bar minus lowered the count to zero while the cart
                // still holds the item. The line is deleted with cause "manual", the expansion is
                // cleared, push state is restored and a removed toast shows.
                if (selectedProduct.getQuantity() == 0) {

                    expandedPosition = -1;
                    notifyDataSetChanged();

                    CartDatabase.deleteFromCart(
                            selectedProduct,
                            Screen.PRODUCT_DETAIL.getKey(),
                            new JSONObject()
                                    .put(
                                            AnalyticsKeys.CAUSE_OF_REMOVE.getKey(),
                                            "manual"
                                    )
                    );

                    Analytics.Companion.logEvent(
                            AnalyticsKeys.REMOVE_FROM_CART,
                            AnalyticsKeys.PAGE,
                            Screen.HOME.getKey()
                    );

                    PushEvents.trackRemoveFromCart(selectedProduct);

                    PushEvents.restoreCartState(context);

                    showToast(
                            LanguageManager.translateOr(
                                    ToastMessages.INSTANCE.getCartProductRemoved(),
                                    context.getString(
                                            StringRes.toast_cart_product_removed
                                    )
                            )
                    );

                } else if (selectedProduct.getQuantity() != 0) {

                    // A positive count is written into the existing cart line. The toast replaces
                    // {{quantity}} with the new count, so lowering 3 to 2 shows the message with
                    // 2.
                    CartDatabase.updateCartItemOption(selectedProduct);

                    listener.onCartChanged(product, allRequiredOptionsSelected(selectedProduct));

                    Analytics.Companion.logEvent(
                            AnalyticsKeys.REMOVE_FROM_CART,
                            AnalyticsKeys.PAGE,
                            Screen.HOME.getKey()
                    );

                    showToast(
                            LanguageManager.translateOr(
                                    ToastMessages.INSTANCE.getCartQuantityMessage(),
                                    context.getString(
                                            StringRes.toast_cart_quantity_message
                                    )
                            ).replace("{{quantity}}", product.quantity.toString())
                    );
                }

                // Runs after either remove-cart outcome, so the host can react to the new
                // quantity.
                listener.onQuantityChanged(position);

            }
            // Case 2: Choose Options
            else if (buttonText.equalsIgnoreCase(chooseOptions)) {

                listener.onProductClicked(position);

            }
            else if (product.quantity > 0) {
                // This branch is normally taken, because updateQuantityViews with instantAdd
                // raises a zero quantity to 1 at bind time. With nothing in the cart the card
                // shows 1, and this adds one unit.
                quickAddToCart(holder, selectedProduct);

            } else if (product.incrementQuantity()) {
                // Reached only when the in-memory quantity is 0 or below. A successful increment
                // is then added to the cart, and a refused one shows the limit toast.
                quickAddToCart(holder, selectedProduct);

            } else {

                    showToast(LanguageManager.translateOr(ToastMessages.INSTANCE.getQuantityLimitReached(), context.getString(StringRes.toast_product_quantity_limit_reached)));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The add-bar minus lowers only the in-memory count, never below 0, and refreshes the label
     * against the bind-time stored quantity. With 2 stored, two taps show 0 and the button reads
     * remove-cart, and tapping it then deletes the line. updateAddButton runs even when the count
     * was already 0.
     */
    private void decrementCartQuantity(int position,
                                       Product2 product,
                                       ProductViewHolder holder,
                                       int cartQuantity,
                                       View view) {

        try {

            Product2 selectedProduct = products.get(position);

            if (selectedProduct.quantity > 0) {

                product.decrementQuantity();

                updateQuantityViews(holder, selectedProduct, false);
            }

            updateAddButton(holder, cartQuantity, selectedProduct);

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }

    }

    /**
     * On a trigger tap in popup-variant mode, a plus runs for any non-negative quantity. Otherwise
     * it runs only for an empty cart, so a card already in the cart just opens its row.
     * expandedPosition then marks this card, and the full rebind collapses any other card.
     */
    private void onExpandVariants(int position,
                                  ProductViewHolder holder,
                                  View view) {
        try {

            Product2 selectedProduct = products.get(position);
            if (AppConfig.variantsAsPopupEnabled) {

                if (selectedProduct.quantity == 0) {
                    onPlusClicked(holder, position);

                } else if (selectedProduct.quantity > 0) {
                    onPlusClicked(holder, position);
                }

            } else {
                if (selectedProduct.quantity == 0) {
                    onPlusClicked(holder, position);
                }
            }

            expandedPosition = position;
            notifyDataSetChanged();
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }

    }


    /**
     * Tapping the expanded row clears expandedPosition. The full rebind then returns every card to
     * the collapsed trigger.
     */
    private void collapseVariants(View view) {

        try {

            expandedPosition = -1;
            notifyDataSetChanged();

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * The expanded-row minus writes straight to the cart, unlike the add-bar minus. It does
     * nothing unless every required option is chosen and decrementQuantity succeeds. Reaching 0
     * deletes the line and collapses the row, and a higher count updates the line.
     * bindQuantityText then re-reads the stored quantity.
     */
    private void onMinusClicked(int position,
                                ProductViewHolder holder,
                                View view) {
        try {

            Product2 selectedProduct = products.get(position);

            if (allRequiredOptionsSelected(selectedProduct) &&
                    selectedProduct.decrementQuantity()) {

                if (selectedProduct.getQuantity() == 0) {

                    expandedPosition = -1;
                    notifyDataSetChanged();

                    CartDatabase.deleteFromCart(
                            selectedProduct,
                            Screen.PRODUCT_DETAIL.getKey(),
                            new JSONObject().put(
                                    AnalyticsKeys.CAUSE_OF_REMOVE.getKey(),
                                    "manual")
                    );

                    PushEvents.trackRemoveFromCart(selectedProduct);

                    PushEvents.restoreCartState(context);
                    Analytics.Companion.logEvent(
                            AnalyticsKeys.REMOVE_FROM_CART,
                            AnalyticsKeys.PAGE,
                            Screen.HOME.getKey()
                    );

                    showToast(LanguageManager.translateOr(ToastMessages.INSTANCE.getCartProductRemoved(), context.getString(StringRes.toast_cart_product_removed)));


                } else if (selectedProduct.getQuantity() != 0) {

                    CartDatabase.updateCartItemOption(selectedProduct);

                    listener.onCartChanged(selectedProduct, allRequiredOptionsSelected(selectedProduct));

                    Analytics.Companion.logEvent(
                            AnalyticsKeys.REMOVE_FROM_CART,
                            AnalyticsKeys.PAGE,
                            Screen.HOME.getKey()
                    );

                    showToast(LanguageManager.translateOr(ToastMessages.INSTANCE.getCartQuantityMessage(), context.getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", selectedProduct.quantity.toString()));

                }
                listener.onQuantityChanged(position);
                bindQuantityText(holder, position);
            }
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * The expanded-row plus takes the same path as the first trigger tap.
     */
    private void onPlusContainerClicked(ProductViewHolder holder,
                                        int position,
                                        View view) {

        onPlusClicked(holder, position);
    }

    /**
     * Add-to-cart bar
     */
    private void bindAddButtonControls(ProductViewHolder holder, int position) {


        // The stored cart quantity is copied into the model first. updateQuantityViews with
        // instantAdd shows it, or 1 when the cart is empty. It must run before updateAddButton,
        // which parses that shown number.
        try {

            Product2 product = products.get(position);

            int quantity =
                    CartDatabase.getCartQuantity(product, MyApplicationKt
                            .application.getDataStore().getDatabase());

            product.setQuantity(quantity);

            updateQuantityViews(holder, product, true);
            updateAddButton(holder, quantity, product);

            // The rounded border gets a 2 px stroke in the buy-button color and becomes the
            // quantity card's background.
            GradientDrawable border =
                    (GradientDrawable) context
                            .getResources()
                            .getDrawable(DrawableResources.rounded_quantity_border);

            border.setStroke(2,
                    Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

            holder.addBtnCard.setBackground(border);

            // The plus and minus lambdas capture quantity as read at this bind. updateAddButton
            // keeps comparing against that stored value until the next rebind reads it again.
            holder.addBtnPlusContainer.setOnClickListener(
                    view -> incrementCartQuantity(
                            product,
                            holder,
                            quantity,
                            view
                    )
            );

            holder.addButton.setOnClickListener(
                    view -> onActionButtonClicked(
                            position,
                            holder,
                            product,
                            view)
            );


            holder.addBtnMinusContainer.setOnClickListener(
                    view -> decrementCartQuantity(
                            position,
                            product,
                            holder,
                            quantity,
                            view
                    )
            );

            DrawableCompat.setTint(
                    holder.addBtnPlusIv.getDrawable(),
                    Color.parseColor(
                            AppConstants.BUY_BUTTON_COLOR));

            DrawableCompat.setTint(holder.addBtnMinusIv.getDrawable(),
                    Color.parseColor(
                            AppConstants.BUY_BUTTON_COLOR));

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Binds the plus/minus quantity controls
     */
    private void bindPlusMinusControls(ProductViewHolder holder, int position) {

        // With show_plus_minus off, only the trigger is hidden and no handlers are wired.
        // Otherwise the quantity text is read from the cart first, and then the expanded or
        // collapsed state is applied based on expandedPosition.
        try {

            if (!showPlusMinus) {
                holder.plusMinusTrigger.setVisibility(View.GONE);
                return;
            }

            bindQuantityText(holder, position);

            holder.plusMinusTrigger.setVisibility(View.VISIBLE);
            holder.triggerCard.setCardBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

            DrawableCompat.setTint(holder.plusIv.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            DrawableCompat.setTint(holder.minusIv.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

            if (!AppConfig.showPlusMinusAtImageBottom)
                holder.productLayout.setAlpha(1.0f);

            // In popup-variant mode the expanded card gets neither the disabled look nor a reset,
            // so it keeps the state bindQuantityText just gave it.
            if (position == expandedPosition) {
                if (!AppConfig.variantsAsPopupEnabled) {
                    setQuantityDisabled(holder);
                }


            } else {
                resetQuantityControls(holder);
            }


            holder.plusMinusTrigger.setOnClickListener(
                    view -> onExpandVariants(position, holder, view)
            );

            holder.minusPlusLayout.setOnClickListener(view ->
                    collapseVariants(view)
            );

            holder.minusContainer.setOnClickListener(view ->
                    onMinusClicked(position, holder, view)
            );

            holder.plusContainer.setOnClickListener(view ->
                    onPlusContainerClicked(holder, position, view)
            );

            // This runs after setQuantityDisabled. When controls are not at the image bottom, the
            // product area therefore ends at full opacity, even on the expanded card.
            if (!AppConfig.showPlusMinusAtImageBottom) {
                holder.productLayout.setAlpha(1.0f);
            }

            // Products that do not allow plus/minus lose both the trigger and the row when this
            // config is on, which overrides the state set above.
            if (AppConfig.disablePlusMinusForMultipleVariants) {

                Product2 product = products.get(position);

                if (!product.isEnablePlusMinusView()) {
                    hideQuantityControls(holder);
                }
            }

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);

            ex.printStackTrace();


        }
    }

    /**
     * Counts the held list, which must not be null.
     */
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Called from the trigger and the expanded plus. It returns silently while a required option
     * is unselected. After a successful increment, the normal path updates an existing line or
     * inserts a new one, toasting on a successful insert, then re-reads the quantity and notifies
     * the listener. In popup-variant mode no cart write happens; the controls are hidden and the
     * listener is asked for variants.
     */
    private void onPlusClicked(ProductViewHolder holder, int position) {

        try {

            Product2 selectedProduct = products.get(position);

            if (!allRequiredOptionsSelected(selectedProduct)) {
                return;
            }

            if (selectedProduct.incrementQuantity()) {

                if (!AppConfig.variantsAsPopupEnabled) {

                    if (CartDatabase.isProductInCart(selectedProduct)) {

                        CartDatabase.updateCartItemOption(selectedProduct);

                        String message =
                                LanguageManager.translateOr(
                                        ToastMessages.INSTANCE.getCartQuantityMessage(),
                                        context.getString(
                                                StringRes.toast_cart_quantity_message
                                        )
                                ).replace(
                                        "{{quantity}}",
                                        selectedProduct.quantity.toString()
                                );

                        showToast(message);

                    } else {

                        boolean inserted =
                                CartDatabase.insertIntoCart(
                                        selectedProduct,
                                        MyApplicationKt
                                                .application.getDataStore().getDatabase(),
                                        context,
                                        "HorizontalListViewAdapter");

                        if (inserted) {
                            Analytics.Companion.logEvent(
                                    AnalyticsKeys.ADD_TO_CART,
                                    AnalyticsKeys.PAGE,
                                    Screen.HOME.getKey()
                            );

                            String message =
                                    LanguageManager.translateOr(
                                            ToastMessages.INSTANCE.getCartProductAdded(),
                                            context.getString(
                                                    StringRes.toast_cart_product_added
                                            )
                                    );
                            showToast(message);
                        }
                    }

                    PushEvents.trackAddToCart(selectedProduct);

                    bindQuantityText(holder, position);

                    listener.onCartChanged(selectedProduct, allRequiredOptionsSelected(selectedProduct));

                } else {

                    try {

                        long clickInterval =
                                SystemClock.elapsedRealtime() - lastClickTime;

                        // Taps less than 1000 ms after the last accepted one return early, so a
                        // tap 600 ms later does nothing. The time is recorded only for accepted
                        // taps.
                        if (clickInterval < 1000) {
                            return;
                        }

                        lastClickTime =
                                SystemClock.elapsedRealtime();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    hideQuantityControls(holder);

                    listener.onVariantsRequired(selectedProduct);

                }

            } else {

                showToast(
                        LanguageManager.translateOr(
                                ToastMessages.INSTANCE.getQuantityLimitReached(),
                                context.getString(
                                        StringRes.toast_product_quantity_limit_reached
                                )
                        )
                );

            }

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Must be called before the first tap. The card, cart and quantity handlers call the listener
     * without a null check, while the wishlist path checks for null.
     */
    public void setActionListener(ProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the colors read at bind time. titleColor tints the option-title line and
     * subtitleColor tints the subtitle.
     */
    void setColorStates(ColorStateList titleColor, ColorStateList subtitleColor, ColorStateList priceColor, ColorStateList actionColor) {
        this.titleColor = titleColor;
        this.priceColor = priceColor;
        this.subtitleColor = subtitleColor;
    }

    /**
     * Replaces the option title with the option value stored on the cart line when that value is
     * non-empty. A null value would throw on isEmpty, and the exception is only printed.
     */
    private void loadOptionTitle(Product2 product) {
        try {
            String storedValue =
                    CartDatabase.getCartOptionValue(product.productID, MyApplicationKt
                            .application.getDataStore().getDatabase());

            if (!storedValue.isEmpty()) {
                product.setOptionTitle(storedValue);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives the expanded look: the product area at half opacity and the minus/plus row in place of
     * the trigger. With controls at the image bottom, the control overlay is kept fully opaque.
     */
    private void setQuantityDisabled(ProductViewHolder holder) {
        holder.productLayout.setAlpha(0.5f);

        if (AppConfig.showPlusMinusAtImageBottom)
            holder.centerControlLayout.setAlpha(1.0f);

        holder.minusPlusLayout.setVisibility(View.VISIBLE);
        holder.plusMinusTrigger.setVisibility(View.GONE);
    }

    /**
     * Wraps the toast helper so a failure to show a message is recorded instead of escaping into a
     * click handler.
     */
    private void showToast(String message) {
        try {
            DimensionUtils.showToast(context, message);
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Only stores the JSON and the activity. Nothing is parsed until the next bind, so cards
     * already on screen need a notify call to get the styles.
     */
    public void setTextStyles(String json, Activity activity) {
        try {
            textStylesJson = json;
            this.activity = activity;

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Parses the JSON on every bind, and a null or empty string means no styling. The discount
     * style and hideDiscount go to the main badge when showDiscount is on, otherwise to the
     * alternate badge when the secondary discount is on, and nowhere otherwise. For example,
     * {"hideRetailPrice":true} hides the MRP even when bindPrices showed it.
     */
    private void applyTextStyles(ProductViewHolder holder) {

        try {

            if (textStylesJson == null || textStylesJson.isEmpty()) {
                return;
            }

            JSONObject styles = new JSONObject(textStylesJson);

            if (styles.has("productNameTextStyle")) {
                lowCodeBridge.applyTextViewStyle(holder.productName, styles.getString("productNameTextStyle"), "", activity);
            }

            if (styles.has("retailPriceTextStyle")) {
                lowCodeBridge.applyTextViewStyle(holder.retailPrice, styles.getString("retailPriceTextStyle"), "", activity);
            }

            if (styles.has("sellingPriceTextStyle")) {
                lowCodeBridge.applyTextViewStyle(holder.sellingPrice, styles.getString("sellingPriceTextStyle"), "", activity);
            }

            if (styles.has("discountTextStyle")) {

                if (showDiscount) {

                    lowCodeBridge.applyTextViewStyle(holder.discountText, styles.getString("discountTextStyle"), "", activity);

                } else if (showSecondaryDiscount) {

                    lowCodeBridge.applyTextViewStyle(holder.alternateDiscount, styles.getString("discountTextStyle"), "", activity);

                }

            }

            if (styles.has("hideRetailPrice"))
                holder.retailPrice.setVisibility(styles.getBoolean("hideRetailPrice") ? View.GONE : View.VISIBLE);

            if (styles.has("hideSellingPrice"))
                holder.sellingPrice.setVisibility(styles.getBoolean("hideSellingPrice") ? View.GONE : View.VISIBLE);

            if (styles.has("hideDiscount")) {

                if (showDiscount) {

                    holder.discountText.setVisibility(styles.getBoolean("hideDiscount") ? View.GONE : View.VISIBLE);

                } else if (showSecondaryDiscount) {

                    holder.alternateDiscount.setVisibility(styles.getBoolean("hideDiscount") ? View.GONE : View.VISIBLE);

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the in-memory quantity to the cart. An existing line is updated, and if the update
     * fails while the cart limit applies, the limit toast shows. A new line is inserted, with a
     * toast on success. Afterwards the display, listener, push tracking and a full rebind run
     * whichever branch was taken, and the rebind re-reads stored quantities.
     */
    private void quickAddToCart(ProductViewHolder holder, Product2 product) {
        try {

            if (!allRequiredOptionsSelected(product)) {
                return;
            }

            if (CartDatabase.isProductInCart(product)) {

                boolean updated = CartDatabase.updateCartItemOption(product);

                if (updated) {

                    showToast(
                            LanguageManager.translateOr(
                                    ToastMessages.INSTANCE.getCartQuantityMessage(),
                                    context.getString(
                                            StringRes.toast_cart_quantity_message
                                    )
                            ).replace(
                                    "{{quantity}}",
                                    product.quantity.toString()
                            )
                    );

                } else {

                    try {

                        if (AppConfig.restrictCartLimitEnabled &&
                                CartDatabase.isCartLimitReached(product)) {

                            showToast(
                                    LanguageManager.translateOr(
                                            ToastMessages.INSTANCE.getCartQuantityLimitRestricted(),
                                            context.getResources().getString(
                                                    StringRes.toast_cart_quantity_limit_restricted
                                            )
                                    )
                            );
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } else {

                boolean inserted =
                        CartDatabase.insertIntoCart(
                                product,
                                MyApplicationKt
                                        .application.getDataStore().getDatabase(),
                                context,
                                "HorizontalListViewAdapter"
                        );

                if (inserted) {

                    Analytics.Companion.logEvent(
                            AnalyticsKeys.ADD_TO_CART,
                            AnalyticsKeys.PAGE,
                            Screen.HOME.getKey()
                    );

                    showToast(
                            LanguageManager.translateOr(
                                    ToastMessages.INSTANCE.getCartProductAdded(),
                                    context.getString(
                                            StringRes.toast_cart_product_added
                                    )
                            )
                    );
                }
            }

            updateQuantityViews(holder, product, true);

            listener.onCartChanged(product, allRequiredOptionsSelected(product));

            PushEvents.trackAddToCart(product);

            notifyDataSetChanged();

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * The rating shows only when both the review count and the star rating are non-null and above
     * 0, so 12 reviews with a rating of 0 hide it. The left-aligned grid hides it in every case.
     */
    private void bindRating(Product2 product, ProductViewHolder holder) {

        try {

            boolean shouldShowRating =
                    product.getReviewCount() != null
                            && product.getReviewCount() > 0
                            && product.getStarRating() != null
                            && product.getStarRating() > 0;

            if (shouldShowRating) {

                holder.reviewCount.setText(
                        String.valueOf(product.getReviewCount())
                );

                holder.ratingCount.setText(
                        String.valueOf(product.getStarRating())
                );

                if (!AppConfig.leftAlignedGridView) {
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.ratingLayout.setVisibility(View.GONE);
                }

            } else {

                holder.ratingLayout.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the badge visible with the formatted percentage and paints its background in
     * DISCOUNT_TEXT_COLOR. Shape, gradient and plain color backgrounds are handled, and any other
     * background type keeps its color.
     */
    private void applyDiscountStyle(FontTextView discountView, float discountPercent) {

        try {

            discountView.setVisibility(View.VISIBLE);

            discountView.setText(
                    PriceFormatter.formatDiscount(discountPercent)
            );

            Drawable background = discountView.getBackground();

            if (background instanceof ShapeDrawable) {

                ((ShapeDrawable) background)
                        .getPaint()
                        .setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));

            } else if (background instanceof GradientDrawable) {

                ((GradientDrawable) background)
                        .setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));

            } else if (background instanceof ColorDrawable) {

                ((ColorDrawable) background)
                        .setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));

            }

        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, false);
            ex.printStackTrace();
        }
    }


    /**
     * Utility method to update quantity views
     */
    private void updateQuantityViews(ProductViewHolder holder, Product2 product, boolean instantAdd) {
        // Shows the model quantity in the add bar. With instantAdd, a quantity of 0 is raised to 1
        // in the model too, so adding starts at one unit. Without it, 0 is shown as is, which lets
        // the minus reach 0.
        try {
            String qtyText = Integer.toString(product.getQuantity());

            if (product.getQuantity() > 0) {
                holder.addBtnQuantity.setText(qtyText);// existing text
            } else if (instantAdd) {
                product.setQuantity(1);
                holder.addBtnQuantity.setText("1");
            } else {
                holder.addBtnQuantity.setText(qtyText);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Utility method to update add button state
     */
    private void updateAddButton(ProductViewHolder holder, int cartQty, Product2 product) {
        // Picks the label and enabled state in this order. Options or more than one variant give
        // choose-options with the quantity card hidden. Out of stock gives a grey disabled button,
        // and nothing stored gives add-to-cart. When the stored amount equals the shown one the
        // label is in-cart, a shown 0 gives remove-cart, and anything else gives update-cart. For
        // example, with 2 stored: 2 shown gives in-cart, 3 gives update-cart and 0 gives
        // remove-cart.
        try {

            String buttonText;


            // Button background drawable
            Drawable buttonDrawable = context.getResources().getDrawable(DrawableResources.sign_in_button);

            if (product.isHasOptions() || (product.getVariants() != null && product.getVariants().size() > 1)) {

                buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getChooseOptions(), context.getString(StringRes.choose_options));
                holder.addButton.setText(buttonText);
                buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                holder.addButton.setBackground(buttonDrawable);
                holder.addButton.setAlpha(1);
                holder.addButton.setClickable(true);
                holder.addButton.setEnabled(true);
                holder.addBtnCard.setVisibility(View.INVISIBLE);

                return;
            } else {
                holder.addBtnCard.setVisibility(View.VISIBLE);
                if (product.getAvailableQuantity() > 0) {// instock

                    if (cartQty > 0) {

                        // Parses the number updateQuantityViews put in the bar. Non-numeric text
                        // would throw, and the catch only prints, leaving the button unchanged.
                        int cartInVariantQty = Integer.parseInt(holder.addBtnQuantity.getText().toString().trim());

                        if (cartQty == cartInVariantQty) {
                            buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getInCart(), context.getString(StringRes.in_cart));
                            holder.addButton.setText(buttonText);
                            buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
                            holder.addButton.setBackground(buttonDrawable);
                            holder.addButton.setAlpha(0.5f);
                            holder.addButton.setClickable(false);
                            holder.addButton.setEnabled(false);
                        } else {


                            if (cartInVariantQty == 0) {
                                buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getRemoveCart(), context.getString(StringRes.remove_cart));
                                holder.addButton.setText(buttonText);
                            } else {
                                buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getUpdateCart(), context.getString(StringRes.upate_cart));
                                holder.addButton.setText(buttonText);
                            }


                            buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                            holder.addButton.setBackground(buttonDrawable);
                            holder.addButton.setAlpha(1);
                            holder.addButton.setClickable(true);
                            holder.addButton.setEnabled(true);
                        }

                    } else {// add to cart

                        buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getAddToCart(), context.getString(StringRes.add_to_cart));

                        holder.addButton.setText(buttonText);
                        buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                        holder.addButton.setBackground(buttonDrawable);
                        holder.addButton.setAlpha(1);
                        holder.addButton.setClickable(true);
                        holder.addButton.setEnabled(true);

                    }

                } else {// out of stock
                    buttonText = LanguageManager.translateOr(ToastMessages.INSTANCE.getOutOfStock(), context.getString(StringRes.out_of_stock_text));

                    holder.addButton.setText(buttonText);
                    buttonDrawable.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
                    holder.addButton.setBackground(buttonDrawable);
                    holder.addButton.setAlpha(0.5f);
                    holder.addButton.setClickable(false);
                    holder.addButton.setEnabled(false);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Show contact-for-price widget only when needed.
     */
    private void updateContactVisibility(ProductViewHolder holder) {
        // With the feature on, tagged products show the widget only when show_contact_for_price is
        // on. Untagged products keep its space with INVISIBLE under that same switch, and with the
        // switch off the widget is GONE.
        if (!AppConfig.contactForPriceEnabled)
            return;

        // Show widget only when the product requires contact for price
        if (AppConfig.contactForPriceEnabled &&
                holder.contactForPriceVisible) {

            if (showContactForPrice) {
                holder.contactWidget.setVisibility(View.VISIBLE);
            } else {

                holder.contactWidget.setVisibility(View.GONE);
            }
        } else if (AppConfig.contactForPriceEnabled) {

            if (showContactForPrice) {
                holder.contactWidget.setVisibility(View.INVISIBLE);
            } else {

                holder.contactWidget.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Callbacks to the hosting screen. Positions are those captured at bind time, and
     * onCartChanged's boolean is the result of allRequiredOptionsSelected at the moment of the
     * call.
     */
    public interface ProductActionListener {

        void onProductClicked(int position);

        void onCartChanged(Product2 product, boolean isAdded);

        void onWishlistChanged(int position);

        void onVariantsRequired(Product2 product);

        void onQuantityChanged(int position);
    }

    /**
     * Each holder looks up one of three control sets by id under the same field names, so every
     * quantity method works the same whichever placement is configured.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        // ===== Product Views =====
        FontTextView productName;
        QualaroImageView image;
        FrameLayout parent;

        // ===== Price & Discount =====
        FontTextView sellingPrice;
        FontTextView secondaryRetailPrice;
        FontTextView retailPrice;
        FontTextView discountText;

        FontTextView vendorText;

        // ===== Layout Containers =====
        LinearLayout productLayout;
        LinearLayoutCompat ratingLayout;
        FontTextView ratingCount;
        FontTextView reviewCount;
        LinearLayout productNameLayout;
        LinearLayout priceLayout;

        // ===== Subtitle / Option =====
        FontTextView subtitleText;
        FontTextView selectedOptionTitle;

        // ===== Alternate Discount =====
        FontTextView alternateDiscount;

        FontTextView secondaryDiscount;

        // ===== Height Matchers (for grid layout alignment) =====
        FontTextView heightMatcher;


        // ===== Wishlist =====
        FrameLayout wishlistLayout;

        ImageView wishIcon;

        FrameLayout centerControlLayout;
        // ===== Membership =====
        ConstraintLayout membershipLayout;
        FontTextView membershipPrice;
        QualaroImageView membershipImage;

        FontTextView quantityText;
        ImageView plusTriggerIv;
        ImageView plusIv;
        ImageView minusIv;

        // ===== Quantity View (Plus/Minus Mode) =====
        LinearLayout minusPlusLayout;
        FrameLayout plusMinusTrigger;
        FrameLayout minusContainer;
        FrameLayout plusContainer;
        CardView triggerCard;
        FontTextView triggerQuantity;
        RelativeLayout addBtnParent;
        LinearLayout addBtnLayout;
        ImageView addBtnPlusIv;
        ImageView addBtnMinusIv;


        FrameLayout addBtnMinusContainer;
        FrameLayout addBtnPlusContainer;
        FontTextView addBtnQuantity;

        FontButton addButton;
        CardView addBtnCard;
        /**
         * Checked before image loading, which is skipped when this is TRUE.
         */
        Boolean imageLoaded = Boolean.FALSE;

        /**
         * Set on each bind from the product's tags while contact-for-price is enabled, and read by
         * bindPrices and updateContactVisibility.
         */
        boolean contactForPriceVisible = false;
        // ===== Contact for Price =====
        ContactForPriceWidget contactWidget;

        /**
         * Views are found once here. Rating position, control placement, wishlist placement and
         * add-bar visibility all depend on config read at construction, so config changes reach
         * only holders created afterwards.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);

            // ----- Initialize Core Views -----
            productName = itemView.findViewById(ResourceIds.product_text);
            image = itemView.findViewById(ResourceIds.product_image);
            parent = itemView.findViewById(ResourceIds.parent);

            // Price values
            sellingPrice = itemView.findViewById(ResourceIds.selling_price);
            secondaryRetailPrice = itemView.findViewById(ResourceIds.secondary_retail_price);
            retailPrice = itemView.findViewById(ResourceIds.retail_price);
            discountText = itemView.findViewById(ResourceIds.discount_textview);

            vendorText = itemView.findViewById(ResourceIds.vendor_text);

            // Layout containers
            productLayout = itemView.findViewById(ResourceIds.product_layout);
            ratingLayout = itemView.findViewById(ResourceIds.layout_rating_view);
            // Writes the adapter-level imageLayout that applyRatingLayout reads further down this
            // constructor, so this lookup must stay before that call.
            imageLayout = itemView.findViewById(ResourceIds.layout_product_image);
            ratingCount = itemView.findViewById(ResourceIds.tv_rating_count);
            reviewCount = itemView.findViewById(ResourceIds.tvTotalReviewCount);
            productNameLayout = itemView.findViewById(ResourceIds.product_name_layout);
            priceLayout = itemView.findViewById(ResourceIds.price_layout);

            // Dynamic text
            subtitleText = itemView.findViewById(ResourceIds.subtitle_text);
            selectedOptionTitle = itemView.findViewById(ResourceIds.selected_option_title_text);

            // Alternate discount display
            alternateDiscount = itemView.findViewById(ResourceIds.alternate_discount_textview);

            // Secondary discount badge
            secondaryDiscount = itemView.findViewById(ResourceIds.tvSecondaryDiscount);

            // Used for equal height adjustments in grid
            heightMatcher = itemView.findViewById(ResourceIds.height_matcher_textview);

            // Control layouts
            bottomControlLayout = itemView.findViewById(ResourceIds.bottom_control_layout);
            centerControlLayout = itemView.findViewById(ResourceIds.center_control_layout);

            // ----- Contact for Price -----
            contactWidget = itemView.findViewById(ResourceIds.contactForPriceWidgetId);

            // ----- Wishlist -----
            wishlistLayout = itemView.findViewById(ResourceIds.wishlist_layout);

            // ----- Membership -----
            membershipLayout = itemView.findViewById(ResourceIds.clMembership);
            membershipPrice = itemView.findViewById(ResourceIds.tvMembershipPrice);
            membershipImage = itemView.findViewById(ResourceIds.ivMembership);

            // Tint rating badge background
            ratingLayout.getBackground().setColorFilter(
                    context.getResources().getColor(ColorRes.very_light_grey),
                    PorterDuff.Mode.SRC_ATOP
            );

            // Apply rating position (center / right / left)
            applyRatingLayout();

            // ----- Quantity Controls Setup based on layout mode -----
            if (AppConfig.showPlusMinusAtImageBottom) {

                // Image-bottom placement takes precedence over plusMinusAtTop and uses the center
                // ids. A false plusMinusAtTop uses the bottom ids. The default uses the unsuffixed
                // ids and hides both alternative containers.
                centerControlLayout.setVisibility(View.VISIBLE);
                bottomControlLayout.setVisibility(View.GONE);

                quantityText = itemView.findViewById(ResourceIds.quantity_text_center);
                plusTriggerIv = itemView.findViewById(ResourceIds.trigger_plus_imageview_center);
                plusIv = itemView.findViewById(ResourceIds.plusiv_center);
                minusIv = itemView.findViewById(ResourceIds.minusiv_center);
                minusPlusLayout = itemView.findViewById(ResourceIds.minus_plus_layout_center);
                plusMinusTrigger = itemView.findViewById(ResourceIds.plus_minus_trigger_layout_center);
                minusContainer = itemView.findViewById(ResourceIds.minus_container_center);
                plusContainer = itemView.findViewById(ResourceIds.plus_container_center);
                triggerCard = itemView.findViewById(ResourceIds.trigger_card_view_center);
                triggerQuantity = itemView.findViewById(ResourceIds.trigger_quantity_textview_center);

            } else if (!plusMinusAtTop) {

                bottomControlLayout.setVisibility(View.VISIBLE);
                centerControlLayout.setVisibility(View.GONE);

                quantityText = itemView.findViewById(ResourceIds.quantity_text_bottom);
                plusTriggerIv = itemView.findViewById(ResourceIds.trigger_plus_imageview_bottom);
                plusIv = itemView.findViewById(ResourceIds.plusiv_bottom);
                minusIv = itemView.findViewById(ResourceIds.minusiv_bottom);
                minusPlusLayout = itemView.findViewById(ResourceIds.minus_plus_layout_bottom);
                plusMinusTrigger = itemView.findViewById(ResourceIds.plus_minus_trigger_layout_bottom);
                minusContainer = itemView.findViewById(ResourceIds.minus_container_bottom);
                plusContainer = itemView.findViewById(ResourceIds.plus_container_bottom);
                triggerCard = itemView.findViewById(ResourceIds.trigger_card_view_bottom);
                triggerQuantity = itemView.findViewById(ResourceIds.trigger_quantity_textview_bottom);

            } else {

                bottomControlLayout.setVisibility(View.GONE);
                centerControlLayout.setVisibility(View.GONE);

                quantityText = itemView.findViewById(ResourceIds.quantity_text);
                plusTriggerIv = itemView.findViewById(ResourceIds.trigger_plus_imageview);
                plusIv = itemView.findViewById(ResourceIds.plusiv);
                minusIv = itemView.findViewById(ResourceIds.minusiv);
                minusPlusLayout = itemView.findViewById(ResourceIds.minus_plus_layout);
                plusMinusTrigger = itemView.findViewById(ResourceIds.plus_minus_trigger_layout);
                minusContainer = itemView.findViewById(ResourceIds.minus_container);
                plusContainer = itemView.findViewById(ResourceIds.plus_container);
                triggerCard = itemView.findViewById(ResourceIds.trigger_card_view);
                triggerQuantity = itemView.findViewById(ResourceIds.trigger_quantity_textview);
            }

            addBtnParent = itemView.findViewById(ResourceIds.addBtn_parent_view);
            addBtnLayout = itemView.findViewById(ResourceIds.addBtn_LlView);
            addBtnPlusIv = itemView.findViewById(ResourceIds.addBtn_plusiv_bottom);
            addBtnMinusIv = itemView.findViewById(ResourceIds.addBtn_minusiv_bottom);
            addBtnMinusContainer = itemView.findViewById(ResourceIds.addBtn_minus_container_bottom);
            addBtnPlusContainer = itemView.findViewById(ResourceIds.addBtn_plus_container_bottom);
            addBtnQuantity = itemView.findViewById(ResourceIds.addBtn_quantity_text_bottom);
            addButton = itemView.findViewById(ResourceIds.AddBtn);
            addBtnCard = itemView.findViewById(ResourceIds.addBtnCardView);

            // Written to the adapter field by every holder, then used immediately below to choose
            // the wishlist views.
            wishlistAtTop = AppConfig.wishlist_at_top;

            // ----- Wishlist Icon -----
            if (!wishlistAtTop) {
                // Replaces the wishlistLayout found earlier with the top or bottom pair chosen by
                // the config.
                wishlistLayout = itemView.findViewById(ResourceIds.wishlist_layout_bottom);
                wishIcon = itemView.findViewById(ResourceIds.wish_button_bottom);
            } else {
                wishlistLayout = itemView.findViewById(ResourceIds.wishlist_layout);
                wishIcon = itemView.findViewById(ResourceIds.wish_button);
            }

            // Only ever makes the layout visible. When the flag is off, the visibility stays as
            // the layout file defines it.
            if (AppConfig.productWishlistFlagEnabled) {
                wishlistLayout.setVisibility(View.VISIBLE);
            }

            // Uses the adapter's addToCartEnabled as set by its constructor, so the bar's
            // container is fixed for the life of this holder.
            if (addToCartEnabled) {

                addBtnParent.setVisibility(View.VISIBLE);

            } else {
                addBtnParent.setVisibility(View.GONE);
            }
        }
    }
    // Positions the rating badge inside the image layout

    private void applyRatingLayout() {

        // Starts from the constraints cloned from the layout. Center pins the badge's start, end
        // and bottom to the parent; right clears start and pins end and bottom; any other or null
        // setting keeps the cloned constraints. imageLayout's params are cast to LinearLayout
        // params, so its parent must be a LinearLayout. The 10 dp margins are written into that
        // params object.
        ConstraintSet constraintSet = new ConstraintSet();

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) imageLayout.getLayoutParams();

        constraintSet.clone(imageLayout);

        // Position: CENTER
        if (AppConfig.showRatingsPostion != null &&
                AppConfig.showRatingsPostion.equalsIgnoreCase(AppConstants.ALIGN_CENTER)) {

            constraintSet.connect(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
            );

            constraintSet.connect(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
            );

            constraintSet.connect(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0
            );

            layoutParams.bottomMargin = DimensionUtils.dpToPx(10);

        }
        // Position: RIGHT
        else if (AppConfig.showRatingsPostion != null &&
                AppConfig.showRatingsPostion.equalsIgnoreCase(AppConstants.ALIGN_RIGHT)) {

            constraintSet.clear(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.START
            );

            constraintSet.connect(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
            );

            constraintSet.connect(
                    ResourceIds.layout_rating_view,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    0
            );

            layoutParams.rightMargin = DimensionUtils.dpToPx(10);
            layoutParams.bottomMargin = DimensionUtils.dpToPx(10);
        }

        constraintSet.applyTo(imageLayout);
    }


    /**
     * Runs the tag check on product.tags for the product at position.
     */
    boolean isContactForPriceAt(int position) {

        Product2 product = products.get(position);

        return ShopifyUtils.Companion.hasContactForPriceTag(product.tags);
    }

    //For special tags
    void hideBuyButtonForTag(Product2 product, ProductViewHolder holder) {
        // An empty configured tag turns the check off. A product whose tags contain it has both
        // the plus/minus trigger and the add-bar container hidden.
        try {

            if (!AppConstants.HIDE_BUY_BUTTON_TAG.isEmpty()) {
                if (product.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                    holder.plusMinusTrigger.setVisibility(View.GONE);
                    holder.addBtnParent.setVisibility(View.GONE);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The parameter is a Boolean, so null would throw when unboxed into the field.
     */
    public void setPopupMode(Boolean popup) {
        this.popupMode = popup;
    }

    /**
     * Handles three cases. A selling price of 0 hides all price views. An MRP at or below the
     * selling price hides the MRP and discounts. Otherwise the MRP and discounts are filled in.
     * Scale type, contact-for-price hiding, the all-pages discount helper and the membership
     * helper follow in that order, each able to override earlier settings.
     */
    void bindPrices(ProductViewHolder holder, Product2 product) {
        holder.sellingPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getSellingPrice(), decimalDisabled));

        // A missing MRP is stored as 0 on the model. Since 0 is below any positive selling price,
        // the product then takes the no-discount branch.
        if (product.getRetailPrice() == null)
            product.setRetailPrice(0.0f);

        holder.discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
        // A zero selling price hides every price and discount view and clears their texts, so a
        // recycled card shows no leftover prices.
        if (product.getSellingPrice() == 0.0f) {
            holder.retailPrice.setVisibility(View.GONE);
            holder.sellingPrice.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
            holder.alternateDiscount.setVisibility(View.GONE);
            holder.heightMatcher.setVisibility(View.GONE);
            holder.retailPrice.setText("");
            holder.discountText.setText("");
            holder.secondaryRetailPrice.setText("");

        } else {
            // Retail price equal to or below the selling price: no MRP or discount is shown
            if (product.getRetailPrice().equals(product.getSellingPrice()) || product.getRetailPrice() < product.getSellingPrice()) {
                holder.retailPrice.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
                holder.alternateDiscount.setVisibility(View.GONE);
                holder.heightMatcher.setVisibility(View.GONE);
                holder.retailPrice.setText("");
                holder.discountText.setText("");
                holder.secondaryRetailPrice.setText("");

                // With the add-to-cart button and vertical prices, the price views keep their space
                if (addToCartEnabled && verticalPriceDisplay) {
                    holder.secondaryRetailPrice.setVisibility(View.INVISIBLE);
                    holder.retailPrice.setVisibility(View.INVISIBLE);
                    holder.discountText.setVisibility(View.INVISIBLE);
                    holder.alternateDiscount.setVisibility(View.INVISIBLE);

                }
                // With add-to-cart and the secondary discount, the alternate badge keeps its
                // space. Otherwise it is GONE, which overrides the INVISIBLE set just above.
                if (showSecondaryDiscount && addToCartEnabled) {
                    holder.alternateDiscount.setVisibility(View.INVISIBLE);

                } else
                    holder.alternateDiscount.setVisibility(View.GONE);
            } else {


                if (showMrp) {
                    holder.retailPrice.setVisibility(View.VISIBLE);
                    holder.retailPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getRetailPrice(), decimalDisabled));
                    // The strike-through flag is OR-ed onto the existing paint flags, so any other
                    // flags stay set.
                    holder.retailPrice.setPaintFlags(holder.retailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else
                    holder.retailPrice.setVisibility(View.GONE);

                if (verticalPriceDisplay) {
                    holder.secondaryRetailPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getRetailPrice(), decimalDisabled));
                    // Takes retailPrice's paint flags and adds strike-through, so the secondary
                    // MRP is struck through whether or not showMrp ran.
                    holder.secondaryRetailPrice.setPaintFlags(holder.retailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.secondaryRetailPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.secondaryRetailPrice.setVisibility(View.GONE);
                }

                // Computes the percent of MRP saved. An MRP of 120 and a selling price of 90 give
                // (30 / 120) × 100 = 25. In this branch the MRP exceeds the selling price.
                float discountPercent = ((product.getRetailPrice() - product.getSellingPrice()) / product.getRetailPrice()) * 100;

                if (showDiscount) {
                    holder.discountText.setVisibility(View.VISIBLE);
                    // With showDiscountValue the helper fills the badge from the two prices.
                    // Otherwise it shows the formatted percentage.
                    if(AppConfig.showDiscountValue)
                        ShopifyUtils.Companion.setDiscountValue(product.getRetailPrice(), product.getSellingPrice(), holder.discountText);
                    else
                        holder.discountText.setText(PriceFormatter.formatDiscount(discountPercent));
                    holder.discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                } else {
                    holder.discountText.setVisibility(View.GONE);
                }

                if (AppConfig.leftAlignedGridView) {
                    // The left-aligned grid places the secondary badge by horizontal bias: 1.0 for
                    // right, 0.5 for center and 0.0 otherwise. endToEnd is pinned to the parent so
                    // the bias has a span to act within.
                    ConstraintLayout.LayoutParams discountParams = (ConstraintLayout.LayoutParams) holder.secondaryDiscount.getLayoutParams();
                    discountParams.endToEnd = ConstraintSet.PARENT_ID;
                    if (AppConfig.showDiscountPosition.equals(AppConstants.ALIGN_RIGHT)) {
                        discountParams.horizontalBias = 1.0f;
                    } else if (AppConfig.showDiscountPosition.equals(AppConstants.ALIGN_CENTER)) {
                        discountParams.horizontalBias = 0.5f;
                    } else {
                        discountParams.horizontalBias = 0.0f;
                    }
                    holder.secondaryDiscount.setLayoutParams(discountParams);
                    holder.secondaryDiscount.setVisibility(View.VISIBLE);
                    if (product.getRetailPrice() != 0.0f) {
                        applyDiscountStyle(holder.secondaryDiscount, discountPercent);
                    }
                }
                // The secondary-discount option hides the left-aligned badge again and paints the
                // alternate badge instead.
                if (showSecondaryDiscount) {
                    holder.secondaryDiscount.setVisibility(View.GONE);
                    holder.heightMatcher.setVisibility(View.GONE);

                    if (product.getRetailPrice() != 0.0f) {
                        applyDiscountStyle(holder.alternateDiscount, discountPercent);
                    }

                } else {
                    holder.alternateDiscount.setVisibility(View.GONE);
                    holder.heightMatcher.setVisibility(View.GONE);
                }
            }
        }

        // Scale type follows the aspect-fill setting
        if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
            // Aspect fill crops to fill the view, and otherwise the whole image is fitted and
            // centered.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        // Contact-for-price products have the prices just filled in hidden again, keeping their
        // space.
        if (AppConfig.contactForPriceEnabled && holder.contactForPriceVisible) {
            hideContactPriceViews(holder);
        }


        // Runs after all branches above with the same views and prices, so its settings for those
        // views are the last before the membership step.
        if (AppConfig.showDiscountInAllPages) {
            ShopifyUtils.Companion.applyDiscountForAllPages(
                    holder.retailPrice,
                    holder.sellingPrice,
                    holder.discountText,
                    product.getRetailPrice(),
                    product.getSellingPrice()
            );
        }

        // The membership helper gets the discount view of the active style. The left-aligned grid
        // takes priority, then the secondary discount, and otherwise the main badge.
        FontTextView targetDiscountView = (AppConfig.leftAlignedGridView)
                ? holder.secondaryDiscount
                : showSecondaryDiscount
                ? holder.alternateDiscount
                : holder.discountText;
        ShopifyUtils.Companion.bindMembershipPrice(
                product.getSellingPrice(),
                holder.membershipPrice,
                holder.membershipImage,
                holder.membershipLayout,
                decimalDisabled,
                product.metaField,
                holder.retailPrice,
                targetDiscountView
        );
    }

    /**
     * Copies the stored cart quantity into the model and both quantity texts. At 0 the trigger
     * shows its plus icon and the card collapses, and above 0 the trigger shows the number. At
     * exactly 1 the minus becomes the delete icon, since the next minus removes the line. The icon
     * is re-tinted after each swap because the new drawable replaces the tinted one.
     */
    void bindQuantityText(ProductViewHolder holder, int position) {

        try {

            Product2 product = products.get(position);

            // In popup-variant mode, the option title stored on the cart line is loaded before the
            // quantity is read.
            if (AppConfig.variantsAsPopupEnabled && popupMode) {
                loadOptionTitle(product);
            }

            int cartQty =
                    CartDatabase.getCartQuantity(product, MyApplicationKt
                            .application.getDataStore().getDatabase());

            product.setQuantity(cartQty);

            String qtyText = Integer.toString(product.getQuantity());

            // Update quantity displays
            holder.quantityText.setText(qtyText);

            holder.triggerQuantity.setText(qtyText);

            if (product.quantity > 0) {
                holder.triggerQuantity.setVisibility(View.VISIBLE);
                holder.plusTriggerIv.setVisibility(View.GONE);
            } else {
                holder.triggerQuantity.setVisibility(View.GONE);
                holder.plusTriggerIv.setVisibility(View.VISIBLE);
            }

            if (product.getQuantity() == 0) {
                holder.productLayout.setAlpha(1.0f);
                holder.minusPlusLayout.setVisibility(View.GONE);
                holder.plusMinusTrigger.setVisibility(View.VISIBLE);

            } else if (product.getQuantity() != 0) {

                holder.triggerQuantity.setVisibility(View.VISIBLE);
                holder.plusTriggerIv.setVisibility(View.GONE);
            }

            // Re-applied here because the trigger may have just been made visible at quantity 0.
            hideBuyButtonForTag(product, holder);

            if (product.getQuantity() == 1) {
                holder.minusIv.setImageDrawable(context.getDrawable(DrawableResources.ic_delete));
                DrawableCompat.setTint(holder.minusIv.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            } else {
                holder.minusIv.setImageDrawable(context.getDrawable(DrawableResources.ic_remove_circle_outline));
                DrawableCompat.setTint(holder.minusIv.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            }

        } catch (Exception e) {
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }

    }

    /**
     * Inflates the same card layout for every view type. attachToRoot is false because
     * RecyclerView attaches item views itself.
     */
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.zenbefen_template_product_horizontallist, parent, false);
        return new ProductViewHolder(view);
    }
}
