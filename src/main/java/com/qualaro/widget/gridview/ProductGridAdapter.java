/*
 * Turns a list of Product2 items into product cells for an Android AdapterView, using either a
 * "Grid" template (wishlist, out-of-stock, overlay, rating and cart controls) or a list template
 * with plus and minus buttons. setProducts supplies the items and view type, and applyConfig and
 * setTextColors supply display flags and colours; all of these must run before getView. getView
 * inflates or reuses a cell, calls bindView for content and prices, then attaches one of two
 * quantity control sets. Cart quantities are re-read from CartDatabase on each bind. The shared
 * expandedPosition field makes every visible cell rebind through notifyDataSetChanged whenever it
 * changes.
 */
package com.qualaro.widget.gridview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import api.Callback;
import api.Response;
import app.cart.limits.Wishlist;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import analytics2.AnalyticsKeys;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.util2.PushEvents;

import html.HtmlParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

import translations.AppSession;
import translations.ToastMessages;

import org.json.JSONObject;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.api.Screen;

import app.core.ShopifyUtils;

public class ProductGridAdapter extends BaseAdapter {

    /**
     * Debounce window in milliseconds for the popup branch of addToCart. A tap is ignored when
     * less than this has passed since the last accepted one. For example, after an accepted tap at
     * 5000 ms, a tap at 5600 ms (600 < 1000) does nothing, while one at 6100 ms goes through.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 1000;
    /**
     * Width of one cell in pixels. It is static, so every adapter instance shares it; -1 means not
     * yet known. applyConfig derives imageHeight from it only when it is positive, and bindView
     * casts it to int for the Glide override size and for overlay image scaling.
     */
    public static float cellWidth = -1;
    /**
     * Helper for the local favourites table. getView replaces it with a new instance before each
     * bindView, and the wishlist check, add and remove calls all pass it to CartDatabase.
     */
    QualaroSqliteHelper wishlistHelper;
    private LayoutInflater inflater;
    private Context context;
    private List<Product2> products;
    /**
     * "Grid" selects the flat grid template in getView and bindView; any other value inflates the
     * list template, and bindView's list branch runs only for exactly "List". It must be non-null
     * before getView, since it is compared with equals.
     */
    private String viewType;
    private OnProductActionListener listener;
    private boolean hasPopupMode;
    private ColorStateList titleColor, subtitleColor, priceColor;
    /**
     * The whole config object from the last applyConfig call, kept so getView can re-read the
     * first_cell and last_cell html strings each time those positions are bound.
     */
    private JSONObject htmlConfig;
    /**
     * -1 means no cell is expanded; bindPlusMinusList compares each bound position against it, and
     * every change is followed by notifyDataSetChanged except in resetExpanded.
     */
    private int expandedPosition = -1; // Tracks which item's variants are shown
    private boolean showDiscount = true;
    private boolean showMrp = true;
    /**
     * Target image height in pixels. The default of 200 is used as is, while a configured
     * imageHeight is treated as dp and converted. When cellWidth and the aspect ratio are both
     * positive, applyConfig overwrites it; for example, cellWidth 360 and ratio 1.25 give 450.
     */
    private Integer imageHeight = 200;
    /**
     * Lines given to the product name; bindView clamps anything below 2, including 0 or negative
     * values, to a single line.
     */
    private Integer nameLineCount = 1;
    private boolean hidePlaceholderColor = true;
    private boolean htmlFirstCellEnabled = false;
    private boolean htmlLastCellEnabled = false;
    private boolean verticalPriceDisplay = false;
    private boolean decimalDisabled = false;
    private boolean showPlusMinus = false;
    private boolean showContactForPrice = false;
    private boolean showOptionTitle = false;
    private boolean removeImagePadding = true;
    private boolean showSecondaryDiscount = false;
    private boolean showWishlist = false;
    private boolean showGridlines = true;
    private boolean plusMinusAtTop = true;
    private boolean wishlistAtTop = true;
    /**
     * Copied from AppConfig in applyConfig. When true, getView wires the add-button controls and
     * binds them with bindPlusMinusGrid instead of bindPlusMinusList.
     */
    private boolean addToCartButtonEnabled = false;
    /**
     * Elapsed-realtime timestamp of the last popup request that addToCart accepted, compared
     * against DOUBLE_CLICK_TIME_DELTA; the starting value of 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    /**
     * Starts with an empty list so getCount returns 0 until setProducts is called; viewType stays
     * null until then.
     */
    public ProductGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        products = new ArrayList<>();
    }

    /**
     * Binds the add-button style controls. It syncs the product's quantity with the cart, draws
     * the card border and icon tints in the buy-button colour, then lets bindQuantityText and
     * bindAddButton set the count and the button label. cartQty is read once here and captured by
     * all three click handlers, so later taps compare the edited quantity against the cart value
     * as of this bind, not a fresh read.
     */
    private void bindPlusMinusGrid(final ProductViewHolder holder, final int position) {
        try {

            final Product2 product = products.get(position);
            product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase()));
            // Snapshot of the stored cart quantity; bindAddButton compares it with the number
            // shown in the counter to choose between In cart, Update and Remove.
            final int cartQty = CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase());
            GradientDrawable myGrad = (GradientDrawable) context.getResources().getDrawable(DrawableResources.rounded_quantity_border);
            // The stroke is 2 pixels wide. Color.parseColor throws IllegalArgumentException on a
            // malformed BUY_BUTTON_COLOR; the catch below logs it, and the rest of this cell's
            // controls stay unbound.
            myGrad.setStroke(2, Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            holder.addBtnCard.setBackground(myGrad);
            // In this mode quantityText and addBtnQuantityText are the same view, so this must run
            // before bindAddButton, which parses that text. With increment true, an in-stock
            // product that is not in the cart gets quantity 1, so the counter starts at 1 rather
            // than 0.
            bindQuantityText(holder, product, true);
            bindAddButton(holder, cartQty, product);

            // Runs after bindAddButton so the tag-based hide wins over the visibility set above.
            hideBuyButtonForTag(product, holder);

            // Plus only edits the local count and label; nothing is written to the cart until the
            // add button is pressed.
            holder.addBtnPlusContainer.setOnClickListener(v -> incrementCartQuantity(product, holder, cartQty, v));
            holder.addButton.setOnClickListener(v -> onAddButtonClicked(holder, product, position, v));
            holder.addBtnMinusContainer.setOnClickListener(v -> decrementCartQuantity(product, holder, cartQty, v));
            DrawableCompat.setTint(holder.addBtnPlusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            DrawableCompat.setTint(holder.addBtnMinusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));


        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Reads optional display keys from the config JSON into fields and into two global
     * AppConstants flags; an absent key leaves the current value. Any JSONException ends the try
     * block, for example showDiscount present without showMrp, or html_cell lacking last_cell.
     * Later keys and the showWishlist argument are then not applied, but the steps after the catch
     * still run.
     */
    public void applyConfig(JSONObject config, boolean showWishlist) {
        try {

            if (config.has("showDiscount")) {
                showDiscount = config.getBoolean("showDiscount");
                showMrp = config.getBoolean("showMrp");
            }

            // When both nameLineCount and namesLines are present, namesLines wins because it is
            // read second.
            if (config.has("nameLineCount")) {
                nameLineCount = config.getInt("nameLineCount");
            }
            if (config.has("namesLines")) {
                nameLineCount = config.getInt("namesLines");
            }
            if (config.has("imageHeight")) {
                imageHeight = config.getInt("imageHeight");
                // The config value is in dp; for example, 150 becomes 300 px at a density of 2.0.
                imageHeight = DimensionUtils.dpToPx(imageHeight);
            }

            // Aspect-ratio sizing overrides any configured imageHeight; for example, cellWidth 300
            // and PRODUCT_IMG_ASPECT_RATIO 1.5 give 450 px.
            if (cellWidth > 0 && AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0) {
                imageHeight = (int) (cellWidth * AppConstants.PRODUCT_IMG_ASPECT_RATIO);
            }

            if (config.has("hide_placeholder_color")) {
                hidePlaceholderColor = config.getBoolean("hide_placeholder_color");
            }

            if (config.has("vertical_price_display")) {
                verticalPriceDisplay = config.getBoolean("vertical_price_display");

            }
            if (config.has("decimal_disabled")) {
                decimalDisabled = config.getBoolean("decimal_disabled");

            }
            // These two write global AppConstants flags rather than fields, so they affect every
            // reader of AppConstants, not just this adapter.
            if (config.has("outOfStockImage")) {
                AppConstants.OUT_OF_STOCK_IMAGE = config.getBoolean("outOfStockImage");
            }
            if (config.has("hideOutOfStock")) {
                AppConstants.HIDE_OUT_OF_STOCK = config.getBoolean("hideOutOfStock");
            }
            if (config.has("show_plus_minus")) {
                showPlusMinus = config.getBoolean("show_plus_minus");

            }
            if (config.has("show_vendor")) {
                showVendor = config.getBoolean("show_vendor");
            }
            if (config.has("center_contents")) {
                centerContents = config.getBoolean("center_contents");
            }
            if (config.has("show_subtitle")) {
                showSubtitle = config.getBoolean("show_subtitle");
            }
            if (config.has("show_contact_for_price")) {
                showContactForPrice = config.getBoolean("show_contact_for_price");
            }
            if (config.has("show_option_title")) {
                showOptionTitle = config.getBoolean("show_option_title");
            }
            if (config.has("remove_image_padding")) {
                removeImagePadding = config.getBoolean("remove_image_padding");
            }
            // Needs both the first_cell and last_cell objects, each with an enabled boolean; a
            // missing one throws and skips the remaining keys.
            if (config.has("html_cell")) {
                htmlFirstCellEnabled = config.getJSONObject("html_cell").getJSONObject("first_cell").getBoolean("enabled");
                htmlLastCellEnabled = config.getJSONObject("html_cell").getJSONObject("last_cell").getBoolean("enabled");
            }
            if (config.has("show_secondary_discount")) {
                showSecondaryDiscount = config.getBoolean("show_secondary_discount");
            }
            if (config.has("show_gridlines")) {
                showGridlines = config.getBoolean("show_gridlines");
            }

            // Reached only when no key above threw.
            this.showWishlist = showWishlist;

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        // Sits outside the try so it runs even after a parse failure. In vertical mode the
        // struck-through retail price appears in secondaryRetailPrice, so the inline retail price
        // is turned off.
        if (verticalPriceDisplay) {
            // show mrp in the secondary and so hide mrp
            showMrp = false;
        }

        // These placement flags are copied here, so getView and the bind methods use the AppConfig
        // values from the last applyConfig call, not later changes.
        plusMinusAtTop = AppConfig.plus_minus_at_top;
        wishlistAtTop = AppConfig.wishlist_at_top;
        addToCartButtonEnabled = AppConfig.addToCartButtonViewEnabled;
        // Stored even when parsing failed part way; getView re-reads html_cell from it.
        htmlConfig = config;

    }

    /**
     * The title colour goes to the product name, selling price and option title; the price colour
     * goes to both retail price views; the subtitle colour goes to the subtitle. bindView
     * reapplies them on every bind.
     */
    void setTextColors(ColorStateList title, ColorStateList subtitle, ColorStateList price, ColorStateList discount) {
        titleColor = title;
        subtitleColor = subtitle;
        priceColor = price;
    }

    /**
     * Many click paths call the listener without a null check, so set it before cells can be
     * tapped.
     */
    public void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            // In grid mode several holder fields depend on placement flags; the views for the
            // unused placement stay null in the holder.
            if (viewType.equals("Grid")) {
                convertView = inflater.inflate(LayoutRes.template_product_flat, null);
                holder = new ProductViewHolder();
                holder.productName = convertView.findViewById(ResourceIds.product_text);
                holder.productImage = convertView.findViewById(ResourceIds.product_image);
                holder.ratingLayout = convertView.findViewById(ResourceIds.ll_rating_view);
                holder.ratingCountText = convertView.findViewById(ResourceIds.tv_ratingCount);
                holder.totalReviewCountText = convertView.findViewById(ResourceIds.tv_total_review_count);
                holder.overlayImage = convertView.findViewById(ResourceIds.overlay_image);
                holder.sellingPrice = convertView.findViewById(ResourceIds.selling_price);
                holder.retailPrice = convertView.findViewById(ResourceIds.retail_price);
                holder.secondaryRetailPrice = convertView.findViewById(ResourceIds.secondary_retail_price);
                holder.vendorText = convertView.findViewById(ResourceIds.vendor_text);
                holder.optionTitleText = convertView.findViewById(ResourceIds.selected_option_title_text);
                holder.subtitleText = convertView.findViewById(ResourceIds.subtitle_text);
                holder.priceLayout = convertView.findViewById(ResourceIds.price_layout);
                holder.productNameLayout = convertView.findViewById(ResourceIds.product_name_layout);
                holder.discountText = convertView.findViewById(ResourceIds.discount_textview);
                holder.alternateDiscountText = convertView.findViewById(ResourceIds.alternate_discount_textview);
                holder.heightMatcherText = convertView.findViewById(ResourceIds.height_matcher_textview);
                holder.quickCartLayout = convertView.findViewById(ResourceIds.quick_cart_layout);
                holder.quickShareLayout = convertView.findViewById(ResourceIds.quick_share_layout);
                holder.productLayout = convertView.findViewById(ResourceIds.product_layout);
                holder.parentLayout = convertView.findViewById(ResourceIds.parent);
                holder.outOfStockLayout = convertView.findViewById(ResourceIds.outofstock_layout);
                holder.outOfStockImage = convertView.findViewById(ResourceIds.imgOutOfStock);
                holder.customOutOfStockLayout = convertView.findViewById(ResourceIds.frCustomOutOfStockLayout);
                holder.outOfStockText = convertView.findViewById(ResourceIds.outofstock_text);
                holder.htmlCellLayout = convertView.findViewById(ResourceIds.htmlcell_layout);
                holder.htmlCellContent = convertView.findViewById(ResourceIds.htmlcell_content);
                holder.bottomControlLayout = convertView.findViewById(ResourceIds.bottom_control_layout);
                holder.centerControlLayout = convertView.findViewById(ResourceIds.center_control_layout);
                holder.contactForPriceWidget = convertView.findViewById(ResourceIds.contactForPriceWidgetId);
                holder.metaFieldText = convertView.findViewById(ResourceIds.tvMetaField);
                holder.membershipLayout = convertView.findViewById(ResourceIds.clMembership);
                holder.membershipPriceText = convertView.findViewById(ResourceIds.tvMembershipPrice);
                holder.membershipImage = convertView.findViewById(ResourceIds.ivMembership);
                // Tints the rating chip background light grey with SRC_ATOP, which keeps the
                // drawable's shape and alpha while replacing its colour.
                holder.ratingLayout.getBackground()
                        .setColorFilter(context.getResources().getColor(ColorRes.very_light_grey), PorterDuff.Mode.SRC_ATOP);
                // Done once per inflation, since these layout params depend only on AppConfig and
                // not on the product.
                positionRatingView(holder);

                // The template holds two sets of wishlist views; the set chosen here is the only
                // one bindView and the click handler touch.
                if (!wishlistAtTop) {
                    holder.wishlistLayout = convertView.findViewById(ResourceIds.wishlist_layout_bottom);
                    holder.wishButton = convertView.findViewById(ResourceIds.wish_button_bottom);
                } else {
                    holder.wishlistLayout = convertView.findViewById(ResourceIds.wishlist_layout);
                    holder.wishButton = convertView.findViewById(ResourceIds.wish_button);
                }

                // Recorded only when the cell is inflated, from the product at that position.
                if (AppConfig.contactForPriceEnabled) {
                    holder.isContactForPriceVisible = isContactForPrice(position);
                }

                // pick the quantity controls matching the configured placement
                if (addToCartButtonEnabled) {
                    // Add-button mode: quantityText and addBtnQuantityText point to the same view,
                    // and plusIcon, minusIcon, plusMinusLayout and the other trigger fields stay
                    // null. getView calls bindPlusMinusGrid rather than bindPlusMinusList whenever
                    // addToCartButtonEnabled is true, so those fields are not used in this mode.
                    holder.addBtnParent = convertView.findViewById(ResourceIds.addBtn_parent_view);
                    holder.addBtnLayout = convertView.findViewById(ResourceIds.addBtn_LlView);
                    holder.addBtnPlusIcon = convertView.findViewById(ResourceIds.addBtn_plusiv_bottom);
                    holder.addBtnMinusIcon = convertView.findViewById(ResourceIds.addBtn_minusiv_bottom);
                    holder.addBtnMinusContainer = convertView.findViewById(ResourceIds.addBtn_minus_container_bottom);
                    holder.addBtnPlusContainer = convertView.findViewById(ResourceIds.addBtn_plus_container_bottom);
                    holder.addBtnQuantityText = convertView.findViewById(ResourceIds.addBtn_quantity_text_bottom);
                    holder.addButton = convertView.findViewById(ResourceIds.AddBtn);
                    holder.addBtnCard = convertView.findViewById(ResourceIds.addBtnCardView);
                    holder.addBtnParent.setVisibility(View.VISIBLE);
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.addBtnLayout.setVisibility(View.VISIBLE);
                    holder.quantityText = convertView.findViewById(ResourceIds.addBtn_quantity_text_bottom);
                    holder.triggerQuantityText = convertView.findViewById(ResourceIds.trigger_quantity_textview);
                } else if (AppConfig.showPlusMinusAtImageBottom) {
                    holder.bottomControlLayout.setVisibility(View.GONE);
                    holder.centerControlLayout.setVisibility(View.VISIBLE);
                    holder.quantityText = convertView.findViewById(ResourceIds.quantity_text_center);
                    holder.triggerPlusIcon = convertView.findViewById(ResourceIds.trigger_plus_imageview_center);
                    holder.plusIcon = convertView.findViewById(ResourceIds.plusiv_center);
                    holder.minusIcon = convertView.findViewById(ResourceIds.minusiv_center);
                    holder.plusMinusLayout = convertView.findViewById(ResourceIds.minus_plus_layout_center);
                    holder.plusMinusTriggerLayout = convertView.findViewById(ResourceIds.plus_minus_trigger_layout_center);
                    holder.minusContainer = convertView.findViewById(ResourceIds.minus_container_center);
                    holder.plusContainer = convertView.findViewById(ResourceIds.plus_container_center);
                    holder.triggerCardView = convertView.findViewById(ResourceIds.trigger_card_view_center);
                    holder.triggerQuantityText = convertView.findViewById(ResourceIds.trigger_quantity_textview_center);
                } else if (!plusMinusAtTop) {
                    holder.bottomControlLayout.setVisibility(View.VISIBLE);
                    holder.centerControlLayout.setVisibility(View.GONE);
                    holder.quantityText = convertView.findViewById(ResourceIds.quantity_text_bottom);
                    holder.triggerPlusIcon = convertView.findViewById(ResourceIds.trigger_plus_imageview_bottom);
                    holder.plusIcon = convertView.findViewById(ResourceIds.plusiv_bottom);
                    holder.minusIcon = convertView.findViewById(ResourceIds.minusiv_bottom);
                    holder.plusMinusLayout = convertView.findViewById(ResourceIds.minus_plus_layout_bottom);
                    holder.plusMinusTriggerLayout = convertView.findViewById(ResourceIds.plus_minus_trigger_layout_bottom);
                    holder.minusContainer = convertView.findViewById(ResourceIds.minus_container_bottom);
                    holder.plusContainer = convertView.findViewById(ResourceIds.plus_container_bottom);
                    holder.triggerCardView = convertView.findViewById(ResourceIds.trigger_card_view_bottom);
                    holder.triggerQuantityText = convertView.findViewById(ResourceIds.trigger_quantity_textview_bottom);
                } else {
                    holder.bottomControlLayout.setVisibility(View.GONE);
                    holder.centerControlLayout.setVisibility(View.GONE);
                    holder.quantityText = convertView.findViewById(ResourceIds.quantity_text);
                    holder.triggerPlusIcon = convertView.findViewById(ResourceIds.trigger_plus_imageview);
                    holder.plusIcon = convertView.findViewById(ResourceIds.plusiv);
                    holder.minusIcon = convertView.findViewById(ResourceIds.minusiv);
                    holder.plusMinusLayout = convertView.findViewById(ResourceIds.minus_plus_layout);
                    holder.plusMinusTriggerLayout = convertView.findViewById(ResourceIds.plus_minus_trigger_layout);
                    holder.minusContainer = convertView.findViewById(ResourceIds.minus_container);
                    holder.plusContainer = convertView.findViewById(ResourceIds.plus_container);
                    holder.triggerCardView = convertView.findViewById(ResourceIds.trigger_card_view);
                    holder.triggerQuantityText = convertView.findViewById(ResourceIds.trigger_quantity_textview);
                }
                convertView.setTag(holder);
            } else {
                // List template. Fields found only in the grid template, such as vendorText,
                // ratingLayout or htmlCellLayout, stay null in this holder.
                convertView = inflater.inflate(LayoutRes.template_product_list, null);
                holder = new ProductViewHolder();
                holder.productName = convertView.findViewById(ResourceIds.product_text);
                holder.productImage = convertView.findViewById(ResourceIds.product_image);
                holder.sellingPrice = convertView.findViewById(ResourceIds.selling_price);
                holder.retailPrice = convertView.findViewById(ResourceIds.retail_price);
                holder.discountLayout = convertView.findViewById(ResourceIds.discount_layout);
                holder.selectedOptionText = convertView.findViewById(ResourceIds.selected_option_textview);
                holder.spinnerLayout = convertView.findViewById(ResourceIds.spinner_layout);
                holder.optionsSpinner = convertView.findViewById(ResourceIds.options_spinner);
                holder.discountText = convertView.findViewById(ResourceIds.discount_textview);
                holder.parentLayout = convertView.findViewById(ResourceIds.parent);
                holder.variantsListView = convertView.findViewById(ResourceIds.variants_listview);
                holder.plusIcon = convertView.findViewById(ResourceIds.plus_iv);
                holder.minusIcon = convertView.findViewById(ResourceIds.minus_iv);
                holder.listQuantityText = convertView.findViewById(ResourceIds.quantity);
                holder.plusMinusLayout = convertView.findViewById(ResourceIds.plus_minus_layout);
                holder.addToCartLayout = convertView.findViewById(ResourceIds.add_to_cart_layout);
                holder.metaFieldText = convertView.findViewById(ResourceIds.tvMetaField);
                holder.membershipLayout = convertView.findViewById(ResourceIds.clMembership);
                holder.membershipPriceText = convertView.findViewById(ResourceIds.tvMembershipPrice);
                holder.membershipImage = convertView.findViewById(ResourceIds.ivMembership);
                // The spinner tag starts at -1.
                holder.optionsSpinner.setTag(Integer.valueOf(-1));
                convertView.setTag(holder);
            }
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Recreated on every call, before bindView and the wishlist click handler use it.
        wishlistHelper = new QualaroSqliteHelper(context);
        bindView(holder, position);
        // Contact-for-price products get no quantity controls bound at all.
        if (!isContactForPrice(position)) {
            if (addToCartButtonEnabled) {
                bindPlusMinusGrid(holder, position);
            } else {
                bindPlusMinusList(holder, position);
            }
        }

        // optional html content shown in the first or last cell
        try {
            JSONObject config = htmlConfig;
            if (config != null && config.has("html_cell")) {
                try {
                    // Position 0 is checked first, so with one product and both cells enabled the
                    // first_cell html is used.
                    if (htmlFirstCellEnabled && position == 0) {
                        // Prepends a viewport meta tag so the WebView lays out the snippet at
                        // device width with scale 1.
                        String html = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> "
                                + htmlConfig.getJSONObject("html_cell").getJSONObject("first_cell").getString("html");
                        holder.htmlCellLayout.setVisibility(View.VISIBLE);
                        // Passing Base64 text with the "base64" encoding argument stops loadData
                        // from reading characters such as '#' and '%' in the html as URL syntax;
                        // NO_PADDING drops the trailing '=' characters.
                        holder.htmlCellContent.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");
                        // Tapping the html cell raises the same callback as tapping the product
                        // itself.
                        holder.htmlCellLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                if (listener != null) {
                                    listener.onExpandVariants(position);
                                }
                            }
                        });
                    } else if (htmlLastCellEnabled && position == products.size() - 1) {
                        String html = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> "
                                + htmlConfig.getJSONObject("html_cell").getJSONObject("last_cell").getString("html");
                        holder.htmlCellLayout.setVisibility(View.VISIBLE);
                        holder.htmlCellContent.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");
                        holder.htmlCellLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                if (listener != null) {
                                    listener.onExpandVariants(position);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    MyApplicationKt.logException(ex, false);
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * Set by applyConfig from center_contents, show_vendor and show_subtitle; read by bindView.
     */
    private boolean centerContents = false;
    private boolean showVendor = false;
    private boolean showSubtitle = false;

    /**
     * Refreshes the plus/minus and trigger views from product.getQuantity. A positive count shows
     * the number on the trigger instead of the plus icon; 0 resets the cell alpha and collapses to
     * the trigger; a count of exactly 1 swaps the minus icon for a delete icon. Both icon variants
     * are tinted in the buy-button colour; for example, quantity 3 shows "3" with a minus icon.
     */
    private void updateQuantityViews(ProductViewHolder holder, Product2 product) {
        try {


            String qty = Integer.toString(product.getQuantity());
            holder.quantityText.setText(qty);
            holder.triggerQuantityText.setText(qty);

            if (product.quantity > 0) {
                holder.triggerQuantityText.setVisibility(View.VISIBLE);
                holder.triggerPlusIcon.setVisibility(View.GONE);
            } else {
                holder.triggerQuantityText.setVisibility(View.GONE);
                holder.triggerPlusIcon.setVisibility(View.VISIBLE);
            }

            if (product.getQuantity() == 0) {
                holder.productLayout.setAlpha(1.0f);
                holder.plusMinusLayout.setVisibility(View.GONE);
                holder.plusMinusTriggerLayout.setVisibility(View.VISIBLE);
            } else if (product.getQuantity() != 0) {
                holder.triggerQuantityText.setVisibility(View.VISIBLE);
                holder.triggerPlusIcon.setVisibility(View.GONE);
            }

            // Reapplied here because the code above can make the trigger visible again.
            hideBuyButtonForTag(product, holder);

            if (product.getQuantity() == 1) {
                holder.minusIcon.setImageDrawable(context.getDrawable(DrawableResources.ic_delete));
                DrawableCompat.setTint(holder.minusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            } else {
                holder.minusIcon.setImageDrawable(context.getDrawable(DrawableResources.ic_remove_circle_outline));
                DrawableCompat.setTint(holder.minusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Builds fresh FrameLayout params that replace the inflated ones and place the rating chip at
     * the bottom of its frame, aligned by AppConfig.showRatingsPostion. Centre needs no side
     * margin; right gets a 10 dp right margin; null or any other value means left with a 10 dp
     * left margin.
     */
    private void positionRatingView(ProductViewHolder holder) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // Determine position dynamically
        String position = AppConfig.showRatingsPostion;
        if (position != null && position.equalsIgnoreCase(AppConstants.ALIGN_CENTER)) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position != null && position.equalsIgnoreCase(AppConstants.ALIGN_RIGHT)) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.rightMargin = DimensionUtils.dpToPx(10);
        } else { // default LEFT
            params.gravity = Gravity.BOTTOM | Gravity.START;
            params.leftMargin = DimensionUtils.dpToPx(10);
        }

        // Always add bottom margin
        params.bottomMargin = DimensionUtils.dpToPx(10);
        holder.ratingLayout.setLayoutParams(params);
    }

    /**
     * Hides the trigger and the add-button parent when HIDE_BUY_BUTTON_TAG is non-empty and the
     * product tags contain it; an empty setting turns the check off. It only ever hides these
     * views and never shows them again. Null holder fields are skipped because each control mode
     * fills only one of them.
     */
    void hideBuyButtonForTag(Product2 product, ProductViewHolder holder) {
        try {
            if (!AppConstants.HIDE_BUY_BUTTON_TAG.isEmpty() && product.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                if (holder.plusMinusTriggerLayout != null) {
                    holder.plusMinusTriggerLayout.setVisibility(View.GONE);
                }
                if (holder.addBtnParent != null) {
                    holder.addBtnParent.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expanded state: dims the cell to 0.5 alpha, swaps the trigger for the full plus/minus row,
     * and keeps the row visible. When the controls sit over the image, the cell is dimmed to 0.7
     * instead and the centre controls stay fully opaque.
     */
    private void showDisabledPlusMinus(ProductViewHolder holder) {
        holder.productLayout.setAlpha(0.5f);
        if (AppConfig.showPlusMinusAtImageBottom) {
            holder.productLayout.setAlpha(0.7f);
            holder.centerControlLayout.setAlpha(1.0f);
        }
        holder.plusMinusLayout.setVisibility(View.VISIBLE);
        holder.plusMinusTriggerLayout.setVisibility(View.GONE);
    }

    /**
     * Collapsed state: full alpha, trigger visible, plus/minus row hidden.
     */
    private void showPlusButton(ProductViewHolder holder) {
        holder.productLayout.setAlpha(1.0f);
        holder.plusMinusLayout.setVisibility(View.GONE);
        holder.plusMinusTriggerLayout.setVisibility(View.VISIBLE);
    }

    private void hidePlusMinus(ProductViewHolder holder) {
        holder.plusMinusLayout.setVisibility(View.GONE);
        holder.plusMinusTriggerLayout.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the price row's space, so cells with hidden prices keep the
     * same height.
     */
    private void updatePriceLayout(ProductViewHolder holder) {
        holder.priceLayout.setVisibility(AppConfig.lockedRouteHidePrice ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Hides or restores the price for contact-for-price cells. In vertical mode only the secondary
     * retail price is toggled, and priceLayout is hidden when visible is true but not restored
     * when it is false. In horizontal mode priceLayout itself is toggled.
     */
    private void updateContactVisibility(ProductViewHolder holder, boolean visible) {
        if (verticalPriceDisplay) {
            if (holder.secondaryRetailPrice != null) {
                if (visible) {
                    holder.secondaryRetailPrice.setVisibility(View.INVISIBLE);
                    holder.priceLayout.setVisibility(View.GONE);
                } else {
                    holder.secondaryRetailPrice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (visible) {
                holder.priceLayout.setVisibility(View.GONE);
            } else {
                holder.priceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when every option not marked optional has a selected value; a product with no options
     * passes. The cart-changing paths check it before writing.
     */
    private boolean allRequiredOptionsSelected(Product2 product) {
        for (ProductOption option : product.getOptions()) {
            if (option.getSelectedOptionValue() == null && !option.getOptional()) return false;
        }
        return true;
    }

    /**
     * incrementQuantity returns false at the product's limit, and then only a toast is shown.
     * Otherwise the counter and add-button label are refreshed; the cart is not written until the
     * add button is tapped.
     */
    private void incrementCartQuantity(final Product2 product, final ProductViewHolder holder, final int cartQty, View v) {
        if (product.incrementQuantity()) {
            bindQuantityText(holder, product, true);
            bindAddButton(holder, cartQty, product);
        } else {
            showToast(LanguageManager.translateOr(AppSession.INSTANCE.getQuantityLimitReachedMessage(), context.getString(StringRes.toast_product_quantity_limit_reached)));
        }
    }

    /**
     * Decrements only while the count is above 0, and passes increment false so a count of 0 stays
     * 0 instead of being bumped to 1. bindAddButton then shows Remove when the stored cart
     * quantity is positive; for example, cart 2 and two taps leave 0 and the Remove label.
     */
    private void decrementCartQuantity(final Product2 product, final ProductViewHolder holder, final int cartQty, View v) {
        try {

            if (product.quantity > 0) {
                product.decrementQuantity();
                bindQuantityText(holder, product, false);
            }
            bindAddButton(holder, cartQty, product);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

    }

    /**
     * Dispatches on the button's current label, compared ignoring case, so the labels
     * bindAddButton sets act as the state. Remove with a count of 0 deletes the cart row and
     * tracks the removal; Remove with a count writes the new quantity; both then call
     * onItemRemoved. Choose options opens the variants. Any other label adds to the cart, first
     * bumping a count of 0 to 1 within the stock limit.
     */
    private void onAddButtonClicked(ProductViewHolder holder, final Product2 product, final int position, View v) {
        String removeText = LanguageManager.translateOr(AppSession.INSTANCE.getRemoveCartLabel(), context.getString(StringRes.remove_cart));
        String chooseText = LanguageManager.translateOr(AppSession.INSTANCE.getChooseOptionsLabel(), context.getString(StringRes.choose_options));

        if (holder.addButton.getText().toString().equalsIgnoreCase(removeText)) {
            try {
                if (product.getQuantity() == 0) {
                    // Collapses any expanded cell before the cart row is deleted.
                    expandedPosition = -1;
                    notifyDataSetChanged();

                    // Passes a source tag and a cause of "manual" along with the delete.
                    CartDatabase.deleteFromCart(product, "GridView:loadAddBtnPlusMinus", new JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.getKey(), "manual"));
                    Analytics.Companion.trackEvent(AnalyticsKeys.REMOVE_FROM_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());

                    PushEvents.trackRemoveFromCart(product);
                    PushEvents.restoreCartState(context);
                    showToast(LanguageManager.translateOr(AppSession.INSTANCE.getProductRemovedMessage(), context.getString(StringRes.toast_cart_product_removed)));

                } else if (product.getQuantity() != 0) {
                    CartDatabase.updateCartItemOption(product);
                    listener.onQuantityChanged(product, allRequiredOptionsSelected(product));
                    Analytics.Companion.trackEvent(AnalyticsKeys.REMOVE_FROM_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());

                    showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartQuantityMessage(), context.getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", product.quantity.toString()));
                }

                listener.onItemRemoved(position);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder.addButton.getText().toString().equalsIgnoreCase(chooseText)) {
            // choose options
            listener.onExpandVariants(position);

        } else {
            // A positive count is added as is; a count of 0 goes through incrementQuantity so the
            // limit is checked.
            if (product.quantity > 0) {
                quickAddToCart(holder, product);
            } else if (product.incrementQuantity()) {
                quickAddToCart(holder, product);
            } else {
                showToast(LanguageManager.translateOr(AppSession.INSTANCE.getQuantityLimitReachedMessage(), context.getString(StringRes.toast_product_quantity_limit_reached)));
            }
        }
    }

    /**
     * Writes the product's current quantity to the cart once the required options are chosen: an
     * existing row is updated, otherwise a new row is inserted. A failed update shows the
     * cart-limit toast only when that restriction is on and the limit is reached. The counter
     * refresh, onQuantityChanged and add-to-cart tracking then run whenever options are complete,
     * whatever insertSuccess is.
     */
    private void quickAddToCart(ProductViewHolder holder, final Product2 product) {
        try {
            boolean insertSuccess = false;
            if (allRequiredOptionsSelected(product)) {
                if (CartDatabase.isProductInCart(product)) {
                    insertSuccess = CartDatabase.updateCartItemOption(product);
                    if (insertSuccess) {
                        showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartQuantityMessage(), context.getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", product.quantity.toString()));
                    } else {
                        try {
                            if (AppConfig.restrictCartLimitEnabled && CartDatabase.isCartLimitReached(product)) {
                                showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartLimitRestrictedMessage(), context.getResources().getString(StringRes.toast_cart_quantity_limit_restricted)));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    insertSuccess = CartDatabase.insertIntoCart(product, MyApplicationKt.Companion.getInstance().getDatabase(), context, "GridViewAdapter");
                    if (insertSuccess) {
                        Analytics.Companion.trackEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());
                        showToast(LanguageManager.translateOr(AppSession.INSTANCE.getProductAddedMessage(), context.getString(StringRes.toast_cart_product_added)));
                    }
                }

                bindQuantityText(holder, product, true);

                listener.onQuantityChanged(product, allRequiredOptionsSelected(product));
                PushEvents.trackAddToCart(product);
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Completion handler for the remote wishlist add. The heart icon is switched before the
     * request is sent, so on success this only shows the toast and reports onWishlistChanged; on a
     * false status it does nothing.
     */
    class AddToWishlistCallback implements Callback {
        Product2 product;
        int position;

        public AddToWishlistCallback(ProductGridAdapter adapter, Product2 product, int position) {
            this.product = product;
            this.position = position;
        }

        public void execute(Response response) {
            if (response.getStatus()) {
                DimensionUtils.displayToast(context, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemAddedToWishlistMessage(), context.getResources().getString(StringRes.item_added_wishlist)));
                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }
        }
    }

    /**
     * Same as the add callback, for a remote removal; it keeps the holder but uses only the
     * position.
     */
    class RemoveFromWishlistCallback implements Callback {
        Product2 product;
        ProductViewHolder holder;
        int position;

        public RemoveFromWishlistCallback(ProductGridAdapter adapter, Product2 product, ProductViewHolder holder, int position) {
            this.product = product;
            this.holder = holder;
            this.position = position;
        }

        public void execute(Response response) {
            if (response.getStatus()) {
                DimensionUtils.displayToast(context, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemRemovedFromWishlistMessage(), context.getResources().getString(StringRes.item_removed_wishlist)));
                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }
        }
    }

    /**
     * Toggles the favourite, taking the current state from the local favourites table. Adding
     * animates the filled heart first, then calls the remote Wishlist when
     * AppConfig.growaveEnabled is set and a user is signed in; otherwise it writes locally and
     * reports at once. Removing mirrors this and animates the outlined heart last.
     * product.isFavorite is set in both cases without waiting for the remote result.
     */
    private void toggleWishlist(Product2 product, ProductViewHolder holder, int position, View v) {
        if (!CartDatabase.isInFavorites(product.getProductID(), wishlistHelper)) {
            animateIconChange(context, holder.wishButton, DrawableResources.ic_baseline_favorite_36);

            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.addToWishlist(product.getProductID(), null,
                        new AddToWishlistCallback(this, product, position));
            } else {
                CartDatabase.addToWishlist(product, wishlistHelper, context);
                DimensionUtils.displayToast(context, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemAddedToWishlistMessage(), context.getResources().getString(StringRes.item_added_wishlist)));

                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }

            PushEvents.trackAddToWishlist(product, context);

            product.isFavorite = true;

            JSONObject properties = new JSONObject();
            try {
                properties.put("Name", product.getName());
                properties.put("App Name", AppConstants.APP_NAME);
                properties.put("productId", product.getProductID());
                properties.put("quantity", product.getQuantity());
                properties.put("price", product.getSellingPrice());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.removeFromWishlist(product.getProductID(), null, new RemoveFromWishlistCallback(this, product, holder, position));
            } else {
                CartDatabase.removeFromWishlist(product, wishlistHelper, context);
                DimensionUtils.displayToast(context, LanguageManager.translateOr(ToastMessages.INSTANCE.getItemRemovedFromWishlistMessage(), context.getResources().getString(StringRes.item_removed_wishlist)));
                if (listener != null) {
                    listener.onWishlistChanged(position);
                }
            }

            PushEvents.trackRemoveFromWishlist(product, context);

            JSONObject properties = new JSONObject();
            try {
                properties.put("Name", product.getName());
                properties.put("App Name", AppConstants.APP_NAME);
                properties.put("price", product.getSellingPrice());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            product.isFavorite = false;

            animateIconChange(context, holder.wishButton, DrawableResources.ic_baseline_favorite_border_36);
        }
    }

    /**
     * Sets the add button for a simple product, meaning no options and at most one variant. In
     * stock and in the cart: equal counts give a disabled grey In cart, a shown count of 0 gives
     * Remove, and any other count gives Update. In stock but not in the cart gives Add to cart; no
     * stock gives a disabled Out of stock. Products with options or several variants get Choose
     * options, and the quantity card becomes INVISIBLE, keeping its space.
     */
    private void bindAddButton(ProductViewHolder holder, int cartQty, Product2 product) {
        try {
            Drawable myDrawable = context.getResources().getDrawable(DrawableResources.sign_in_button);
            if (!product.isHasOptions() && (product.getVariants() == null || product.getVariants().size() <= 1)) {
                holder.addBtnCard.setVisibility(View.VISIBLE);
                if (product.getAvailableQuantity() > 0) {
                    if (cartQty > 0) {
                        // Parses the counter text written by bindQuantityText. For example,
                        // cartQty 2 with text "2" gives In cart, while text "3" gives Update.
                        // Non-numeric text throws NumberFormatException, and the catch leaves the
                        // button as it was.
                        int addBtnQty = Integer.parseInt(holder.addBtnQuantityText.getText().toString().trim());
                        if (cartQty == addBtnQty) {
                            String inCartText = LanguageManager.translateOr(AppSession.INSTANCE.getInCartLabel(), context.getString(StringRes.in_cart));
                            holder.addButton.setText(inCartText);
                            // The grey tint with SRC_IN replaces the drawable's colour inside its
                            // shape.
                            myDrawable.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
                            holder.addButton.setBackground(myDrawable);
                            holder.addButton.setAlpha(    0.5f);
                            holder.addButton.setClickable(false);
                            holder.addButton.setEnabled(false);
                        } else {
                            if (addBtnQty == 0) {
                                String removeText = LanguageManager.translateOr(AppSession.INSTANCE.getRemoveCartLabel(), context.getString(StringRes.remove_cart));
                                holder.addButton.setText(removeText);
                            } else {
                                String updateText = LanguageManager.translateOr(AppSession.INSTANCE.getUpdateCartLabel(), context.getString(StringRes.upate_cart));
                                holder.addButton.setText(updateText);
                            }
                            myDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                            holder.addButton.setBackground(myDrawable);
                            holder.addButton.setAlpha(1f);
                            holder.addButton.setClickable(true);
                            holder.addButton.setEnabled(true);
                        }
                    } else {
                        String addToCartText = LanguageManager.translateOr(AppSession.INSTANCE.getAddToCartLabel(), context.getString(StringRes.add_to_cart));
                        holder.addButton.setText(addToCartText);
                        myDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                        holder.addButton.setBackground(myDrawable);
                        holder.addButton.setAlpha(1f);
                        holder.addButton.setClickable(true);
                        holder.addButton.setEnabled(true);
                    }
                } else {
                    String outOfStockText = LanguageManager.translateOr(AppSession.INSTANCE.getOutOfStockLabel(), context.getString(StringRes.out_of_stock_text));
                    holder.addButton.setText(outOfStockText);
                    myDrawable.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
                    holder.addButton.setBackground(myDrawable);
                    holder.addButton.setAlpha(0.5f);
                    holder.addButton.setClickable(false);
                    holder.addButton.setEnabled(false);
                }
            } else {
                String chooseOptionsText = LanguageManager.translateOr(AppSession.INSTANCE.getChooseOptionsLabel(), context.getString(StringRes.choose_options));
                holder.addButton.setText(chooseOptionsText);
                myDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConstants.BUY_BUTTON_COLOR), PorterDuff.Mode.SRC_IN));
                holder.addButton.setBackground(myDrawable);
                holder.addButton.setAlpha(1f);
                holder.addButton.setClickable(true);
                holder.addButton.setEnabled(true);
                holder.addBtnCard.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For a tagged product it hides the wishlist and price, and shows the contact widget only when
     * showContactForPrice is set. For untagged products while the feature is on, the widget is
     * INVISIBLE, keeping its space, and the price is restored. With the feature off nothing here
     * runs.
     */
    private void bindContactPrice(ProductViewHolder holder, int position) {
        if (isContactForPrice(position)) {
            holder.wishlistLayout.setVisibility(View.GONE);
            // hide price
            updateContactVisibility(holder, true);
            if (showContactForPrice) {
                holder.contactForPriceWidget.setVisibility(View.VISIBLE);
            } else {
                holder.contactForPriceWidget.setVisibility(View.GONE);
            }
        } else if (AppConfig.contactForPriceEnabled) {
            if (showContactForPrice) {
                holder.contactForPriceWidget.setVisibility(View.INVISIBLE);
            } else {
                holder.contactForPriceWidget.setVisibility(View.GONE);
            }
            updateContactVisibility(holder, false);
        }
    }

    /**
     * Fills the selling, retail and discount views, then applies the config switches in a fixed
     * order so each overrides the visibility set by the price comparison. A selling price of 0
     * shows only the selling price. A retail price at or below the selling price hides the strike
     * and the discount; otherwise both are shown.
     */
    private void bindPrices(ProductViewHolder holder, Product2 product, int position) {
        if (product.getSellingPrice() != null) {
            holder.sellingPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getSellingPrice(), decimalDisabled));
        }

        //metafield
        if (AppConfig.showMetafieldInGridAndSlider && holder.metaFieldText != null) {
            // metaField must be non-null; an empty value hides the badge with INVISIBLE, keeping
            // its row.
            if (!product.metaField.isEmpty()) {
                holder.metaFieldText.setTypeface(AppConstants.TYPEFACE_BOLD);
                if (!(AppConstants.BADGE_COLOR == null || AppConstants.BADGE_COLOR.isEmpty())) {
                    holder.metaFieldText.setTextColor(Color.parseColor(AppConstants.BADGE_COLOR));
                }
                holder.metaFieldText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                holder.metaFieldText.setText(product.metaField);
                holder.metaFieldText.setVisibility(View.VISIBLE);
            } else {
                holder.metaFieldText.setVisibility(View.INVISIBLE);
            }
        }

        if (product.getRetailPrice() != null) {
            if (product.getSellingPrice() == 0) {
                holder.retailPrice.setVisibility(View.GONE);
                holder.sellingPrice.setVisibility(View.VISIBLE);
                holder.discountText.setVisibility(View.GONE);
                holder.alternateDiscountText.setVisibility(View.INVISIBLE);
                holder.heightMatcherText.setVisibility(View.INVISIBLE);
                holder.secondaryRetailPrice.setVisibility(View.GONE);
            } else if (product.getRetailPrice().equals(product.getSellingPrice()) || product.getRetailPrice() < product.getSellingPrice()) {
                holder.retailPrice.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
                holder.alternateDiscountText.setVisibility(View.INVISIBLE);
                if (!plusMinusAtTop) {
                    holder.heightMatcherText.setVisibility(View.GONE);
                } else {
                    holder.heightMatcherText.setVisibility(View.INVISIBLE);
                }
                holder.secondaryRetailPrice.setVisibility(View.INVISIBLE);

            } else {
                holder.retailPrice.setVisibility(View.VISIBLE);
                holder.discountText.setVisibility(View.VISIBLE);
                holder.alternateDiscountText.setVisibility(View.VISIBLE);
                holder.heightMatcherText.setVisibility(View.GONE);

                if (verticalPriceDisplay) {
                    holder.secondaryRetailPrice.setVisibility(View.VISIBLE);
                }

                holder.retailPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getRetailPrice(), decimalDisabled));
                holder.retailPrice.setPaintFlags(holder.retailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.secondaryRetailPrice.setText(PriceFormatter.formatPriceIntegerOption(product.getRetailPrice(), decimalDisabled));
                // Copies retailPrice's paint flags, which already include the strike-through flag
                // set just above.
                holder.secondaryRetailPrice.setPaintFlags(holder.retailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Percentage off retail; for example, retail 200 and selling 150 give (200 - 150)
                // / 200 * 100 = 25.
                float discount = (product.getRetailPrice() - product.getSellingPrice()) / product.getRetailPrice() * 100;

                // With showDiscountValue the helper writes an amount rather than a percentage into
                // discountText; the alternate badge always shows the percentage.
                if (AppConfig.showDiscountValue) {
                    ShopifyUtils.Companion.setDiscountAmount(product.getRetailPrice(), product.getSellingPrice(), holder.discountText);

                } else {
                    holder.discountText.setText(PriceFormatter.formatDiscount(discount));
                }
                // Five spaces on each side widen the coloured badge around the text.
                holder.alternateDiscountText.setText("     " + PriceFormatter.formatDiscount(discount) + "     ");


            }

            try {

                // Recolours the badge fill for the three drawable types its background may have;
                // other types keep their colour. A malformed DISCOUNT_TEXT_COLOR throws and is
                // logged.
                holder.discountText.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                holder.alternateDiscountText.setTextColor(Color.WHITE);

                Drawable alternateBackground = holder.alternateDiscountText.getBackground();

                if (alternateBackground instanceof ShapeDrawable) {
                    ((ShapeDrawable) alternateBackground).getPaint().setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                } else if (alternateBackground instanceof GradientDrawable) {
                    ((GradientDrawable) alternateBackground).setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                } else if (alternateBackground instanceof ColorDrawable) {
                    ((ColorDrawable) alternateBackground).setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                }

            } catch (Exception ex) {
                MyApplicationKt.logException(ex, false);
                ex.printStackTrace();
            }
        }

        // These switches run after the comparison above, so they can only hide views, apart from
        // the final heightMatcherText rule in vertical mode.
        if (!showMrp) {
            holder.retailPrice.setVisibility(View.GONE);
        }

        if (!showDiscount) {
            holder.discountText.setVisibility(View.GONE);
        }

        if (!verticalPriceDisplay) {
            holder.secondaryRetailPrice.setVisibility(View.GONE);
        }

        if (!showSecondaryDiscount) {
            holder.alternateDiscountText.setVisibility(View.GONE);
            holder.heightMatcherText.setVisibility(View.GONE);
        }

        // Sets heightMatcherText INVISIBLE in vertical mode even after the rule above set it GONE,
        // so it keeps its space.
        if (verticalPriceDisplay) {
            holder.heightMatcherText.setVisibility(View.INVISIBLE);
        }

        applyDiscountStyle(holder.discountText);
        bindContactPrice(holder, position);

        // The membership helper receives whichever retail and discount views this layout uses.
        FontTextView price = verticalPriceDisplay ? holder.secondaryRetailPrice : holder.retailPrice;
        FontTextView discount = showSecondaryDiscount ? holder.alternateDiscountText : holder.discountText;
        ShopifyUtils.Companion.bindMembershipPrice(product.getSellingPrice(), holder.membershipPriceText, holder.membershipImage, holder.membershipLayout, decimalDisabled, product.metaField, price, discount);
    }

    /**
     * Applies optional style keys from AppConfig.discountText: the font size in sp, bold when
     * font_type is bold, and a background colour with 5 and 2 px padding when text_bg_color is
     * non-empty. Styles are only ever added here, never cleared. A parse error is printed, and the
     * remaining keys are skipped.
     */
    private void applyDiscountStyle(FontTextView discountText) {
        if (AppConfig.discountText != null) {
            try {
                JSONObject discountTextStyle = new JSONObject();
                discountTextStyle = AppConfig.discountText;

                if (discountTextStyle.has("android_product_cell_font_size")) {
                    discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, discountTextStyle.getInt("android_product_cell_font_size"));
                }
                if (discountTextStyle.has("font_type")) {
                    if (discountTextStyle.getString("font_type").equalsIgnoreCase("bold")) {
                        discountText.setTypeface(discountText.getTypeface(), Typeface.BOLD);
                    }
                }
                if (discountTextStyle.has("text_bg_color")) {
                    String bgColor = discountTextStyle.getString("text_bg_color");
                    if (!bgColor.isEmpty()) {
                        discountText.setBackgroundColor(Color.parseColor(bgColor));
                        discountText.setPadding(5, 2, 5, 2);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the rating chip only when the review count and the star rating are both non-null and
     * positive; for example, 12 reviews with 0.0 stars hide it.
     */
    private void bindRating(Product2 product, ProductViewHolder holder) {
        try {
            // check for a null or zero review count and star rating
            if (product.getReviewCount() != null && product.getReviewCount() > 0
                    && product.getStarRating() != null && product.getStarRating() > 0.0) {
                // set the review count
                holder.totalReviewCountText.setText(String.valueOf(product.getReviewCount()));

                // set the star rating
                holder.ratingCountText.setText(String.valueOf(product.getStarRating()));

                // make the rating layout visible
                holder.ratingLayout.setVisibility(View.VISIBLE);
            } else {
                // hide the rating layout otherwise
                holder.ratingLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the product's quantity into quantityText when the product is in stock. When the count
     * is 0, increment true sets it to 1 on both the product and the text; increment false leaves
     * "0". Out-of-stock products instead get a disabled grey add button with an out-of-stock
     * label, and the counter is not touched.
     */
    private void bindQuantityText(ProductViewHolder holder, Product2 product, boolean increment) {
        try {

            String qty = Integer.toString(product.getQuantity());
            if (product.getAvailableQuantity() > 0) {
                if (product.getQuantity() > 0) {
                    holder.quantityText.setText(qty);
                } else {
                    if (increment) {
                        product.setQuantity(1);
                        holder.quantityText.setText("1");
                    } else {
                        holder.quantityText.setText(qty);
                    }
                }
            } else {
                String outOfStockText = LanguageManager.translateOr(AppSession.INSTANCE.getInCartLabel(), "Out of Stock");
                holder.addButton.setText(outOfStockText);
                Drawable myDrawable = context.getResources().getDrawable(DrawableResources.sign_in_button);
                myDrawable.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN));
                holder.addButton.setBackground(myDrawable);
                holder.addButton.setAlpha(0.5f);
                holder.addButton.setClickable(false);
                holder.addButton.setEnabled(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the previous click listener on a recycled cell with one bound to this product and
     * position.
     */
    void bindWishlistClick(ProductViewHolder holder, Product2 product, int position) {
        try {
            holder.wishlistLayout.setOnClickListener(clickedView -> {
                toggleWishlist(product, holder, position, clickedView);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills a cell with one product's data in a fixed order: cart quantity, option title and
     * rating, then the grid- or list-specific views, then text, the wishlist icon, prices, and
     * finally the product and overlay images through Glide. Most steps set both the shown and
     * hidden states, since a recycled holder may still carry another product's values.
     */
    private void bindView(final ProductViewHolder holder, final int position) {
        if (holder.htmlCellLayout != null) {
            holder.htmlCellLayout.setVisibility(View.GONE);
        }
        final Product2 product = products.get(position);

        // Reads the cart twice. When the product is not in the cart its quantity becomes 1, but
        // the assignment after loadSelectedOption replaces it with the raw cart quantity, so such
        // a product ends this method with 0.
        if (CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase()) > 0) {
            product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase()));
        } else {
            product.setQuantity(1);
        }

        // Default or placeholder variant titles are blanked, so the option title row is hidden
        // below.
        if (ShopifyUtils.Companion.isDefaultTitle(product.getOptionTitle())) {
            product.setOptionTitle("");
        } else if (ShopifyUtils.Companion.isPlaceholderTitle(product.getOptionTitle())) {
            product.setOptionTitle("");
        }

        bindRating(product, holder);

        // In popup mode the option stored with the cart row, if any, replaces the title.
        if (AppConfig.variantsAsPopupEnabled && hasPopupMode) {
            loadSelectedOption(product);
        }

        product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase()));

        // Create a new animation
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(300);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(300);
        fadeOut.setDuration(300);

        final AnimationSet animation = new AnimationSet(false);

        if (viewType.equals("Grid")) {

            // show the wishlist icon on the product cell
            if (AppConfig.productWishlistFlagEnabled) {
                holder.wishlistLayout.setVisibility(View.VISIBLE);
            }


            if (showWishlist) {
                holder.wishlistLayout.setVisibility(View.VISIBLE);
            }

            // Applies only when out-of-stock overlays are on. A configured image URL shows the
            // custom image, otherwise the text badge is shown; in-stock products hide both.
            if (AppConstants.OUT_OF_STOCK_IMAGE) {
                if (!product.isStockAvailable()) {

                    if (!AppConstants.OUT_OF_STOCK_IMAGE_URL.isEmpty()) {
                        holder.outOfStockLayout.setVisibility(View.GONE);
                        holder.outOfStockText.setVisibility(View.GONE);

                        holder.customOutOfStockLayout.setVisibility(View.VISIBLE);
                        holder.outOfStockImage.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(AppConstants.OUT_OF_STOCK_IMAGE_URL)
                                .into(holder.outOfStockImage);
                    } else {
                        holder.customOutOfStockLayout.setVisibility(View.GONE);
                        holder.outOfStockImage.setVisibility(View.GONE);

                        holder.outOfStockLayout.setVisibility(View.VISIBLE);
                        holder.outOfStockText.setVisibility(View.VISIBLE);
                    }
                } else {

                    holder.customOutOfStockLayout.setVisibility(View.GONE);
                    holder.outOfStockImage.setVisibility(View.GONE);

                    holder.outOfStockLayout.setVisibility(View.GONE);
                    holder.outOfStockText.setVisibility(View.GONE);
                }
            }

            // Quick cart reports the product through onQuantityChanged without writing to the
            // cart.
            holder.quickCartLayout.setOnClickListener(clickedView -> {
                onQuickCartClicked(product, clickedView);
            });

            holder.quickShareLayout.setOnClickListener(clickedView -> {
                onInfoClicked(position, clickedView);
            });

            // if product is in cart, set the quantity selected.
            String qty = Integer.toString(product.getQuantity());
            // Either counter view may be null in a holder, so each is checked.
            if (holder.quantityText != null) {
                holder.quantityText.setText(qty);
            }
            if (holder.triggerQuantityText != null) {
                holder.triggerQuantityText.setText(qty);
            }

            if (isContactForPrice(position)) {
                if (holder.contactForPriceWidget != null) {
                    // Binds the widget to this product's name and id.
                    holder.contactForPriceWidget.bind(context, product.getName(), product.getProductID());
                }
            }

            // Runs before bindPrices, whose contact-for-price step can hide priceLayout again.
            updatePriceLayout(holder);

        } else if (viewType.equals("List")) {

            // List mode sets the counter from the current quantity, both here and again after the
            // options check.
            holder.listQuantityText.setText(product.getQuantity().toString());
            holder.listQuantityText.setOnClickListener(clickedView -> {
                // These no-op handlers make the counter and discount area clickable, so taps on
                // them are consumed by those views.
                noOpClick(clickedView);
            });

            holder.plusIcon.setOnClickListener(clickedView -> {
                onPlusClickedList(product, holder, clickedView);
            });

            holder.minusIcon.setOnClickListener(clickedView -> {
                onMinusClickedList(product, holder, position, clickedView);
            });


            holder.discountLayout.setOnClickListener(clickedView -> {
                noOpClickList(clickedView);
            });


            // Products with options show the add-to-cart area instead of the plus/minus row.
            if (product.getOptions().size() > 0) {
                holder.addToCartLayout.setVisibility(View.VISIBLE);
                holder.plusMinusLayout.setVisibility(View.GONE);
            } else {
                holder.addToCartLayout.setVisibility(View.GONE);
                holder.plusMinusLayout.setVisibility(View.VISIBLE);
            }

            holder.listQuantityText.setText(product.getQuantity().toString());

            holder.selectedOptionText.setVisibility(View.GONE);
            holder.spinnerLayout.setVisibility(View.GONE);
        }

        if (centerContents) {
            holder.productNameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.productName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            // Gravity.LEFT and TEXT_ALIGNMENT_TEXT_START are used for the non-centred case.
            holder.productNameLayout.setGravity(Gravity.LEFT);
            holder.productName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        if (showVendor) {
            holder.vendorText.setVisibility(View.VISIBLE);
            holder.vendorText.setText(product.getVendor());
            holder.vendorText.setTypeface(AppConstants.TYPEFACE_BOLD);
            // VENDOR_TEXT_COLOR is parsed on every bind.
            holder.vendorText.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR));
        } else {
            holder.vendorText.setVisibility(View.GONE);
        }

        if (showSubtitle) {
            holder.subtitleText.setVisibility(View.VISIBLE);
            // The subtitle may hold HTML; it is parsed and only its text is shown.
            String subtitle = HtmlParser.parse(product.getSubTitle()).text();
            holder.subtitleText.setText(subtitle);
            holder.subtitleText.setTextColor(subtitleColor);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }

        if (showOptionTitle) {
            if (!product.getOptionTitle().isEmpty()) {
                holder.optionTitleText.setVisibility(View.VISIBLE);
                // For example, option title "500g" shows as the label_per string, a space and
                // "500G".
                holder.optionTitleText.setText(context.getString(StringRes.label_per) + " " + product.getOptionTitle().toUpperCase());
                holder.optionTitleText.setTextColor(titleColor);
            } else {
                // INVISIBLE keeps the row, so cells with and without an option title keep the same
                // height.
                holder.optionTitleText.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.optionTitleText.setVisibility(View.GONE);
        }

        // if price label size is not zero then set the size
        if (AppConstants.SELLING_PRICE_LABEL != 0) {
            // setTextSize with a single float takes the value in sp.
            holder.sellingPrice.setTextSize(AppConstants.SELLING_PRICE_LABEL);
        }

        // if name label size is not zero then set the size
        if (AppConstants.PRODUCT_NAME_LABEL != 0) {
            holder.productName.setTextSize(AppConstants.PRODUCT_NAME_LABEL);
        }

        String productName = product.getName();
        // The selling price takes the title colour and both retail prices take the price colour.
        holder.productName.setTextColor(titleColor);
        holder.retailPrice.setTextColor(priceColor);
        holder.secondaryRetailPrice.setTextColor(priceColor);
        holder.sellingPrice.setTextColor(titleColor);

        holder.productName.setText(productName);
        try {
            // The icon reflects the local favourites table; a lookup error leaves the previous
            // icon and click listener in place.
            if (!CartDatabase.isInFavorites(product.getProductID(), wishlistHelper)) {
                holder.wishButton.setImageResource(DrawableResources.ic_baseline_favorite_border_36);
            } else {
                holder.wishButton.setImageResource(DrawableResources.ic_baseline_favorite_36);
            }
            bindWishlistClick(holder, product, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // limit the product name to the configured line count
        if (nameLineCount > 1) {
            holder.productName.setLines(nameLineCount);
        } else {
            holder.productName.setLines(1);
        }

        // Tapping anywhere in the cell reports onExpandVariants for this position.
        holder.parentLayout.setOnClickListener(view -> {
            onProductClicked(position, view);
        });

        // With gridlines off the parent gets a plain white background; with them on, nothing is
        // set here.
        if (!showGridlines) {
            holder.parentLayout.setBackgroundColor(Color.WHITE);
        }

        // bindPrices also handles the contact-for-price state, and it runs after the text colours
        // above.
        bindPrices(holder, product, position);

        // show the image
        try {

            // resize the image
            if (imageHeight > 0) {
                holder.productImage.getLayoutParams().height = imageHeight;
            }

            if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
                holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // Adds 5 dp of padding around the image, unless removeImagePadding (true by default)
            // sets it to 0.
            int padding = DimensionUtils.dpToPx(5);
            if (removeImagePadding) {
                padding = 0;
            }
            holder.productImage.setPadding(padding,padding,padding,padding);

            // set placeholder color
            Drawable placeholderColor = DimensionUtils.getPlaceholderDrawable(context);
            
            // Glide options: decode at cellWidth by imageHeight, scale to fit inside, cache both
            // source and result on disk, show the placeholder while loading, and skip animations
            // and transformations.
            RequestOptions options = new RequestOptions()
                    .override((int) cellWidth, imageHeight)
                    .centerInside()
                    .placeholder(placeholderColor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform();

            // An empty URL loads the bundled no_image drawable; otherwise the image view's own
            // loadImage gets the same options.
            if (product.getImageUrl().length() == 0) {
                Glide.with(context).load(DrawableResources.no_image).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.productImage);

            } else {
                holder.productImage.loadImage(product.getImageUrl(), options);
            }
        } catch (Exception ex) {
            // Failures are logged without a stack trace, and the image stays as it was.
            MyApplicationKt.logException(ex, false);
        }

        // show overlay image
        try {

            // Overlay sizing: the width is (int) cellWidth * scalePercentage / 100 in integer
            // arithmetic, so 300 and 40 give 120. Square overlays use the same height; others
            // scale imageHeight, for example 450 * 40 / 100 = 180.
            if (product.overlayImage.url.length() > 0) {

                int scalePercent = product.overlayImage.scalePercentage;

                int resize = (int) cellWidth * scalePercent / 100;
                holder.overlayImage.getLayoutParams().width = resize;
                if (product.overlayImage.square) {
                    holder.overlayImage.getLayoutParams().height = resize;
                } else {
                    holder.overlayImage.getLayoutParams().height = imageHeight * scalePercent / 100;
                }

                // position the overlay image
                switch (product.overlayImage.position) {
                    // Position 1 is top-start, 2 is top-end, 3 is centre; any other value keeps
                    // the gravity the view already has.
                    case 1:
                        ((FrameLayout.LayoutParams) holder.overlayImage.getLayoutParams()).gravity = Gravity.START | Gravity.TOP;
                        break;
                    case 2:
                        ((FrameLayout.LayoutParams) holder.overlayImage.getLayoutParams()).gravity = Gravity.END | Gravity.TOP;
                        break;
                    case 3:
                        ((FrameLayout.LayoutParams) holder.overlayImage.getLayoutParams()).gravity = Gravity.CENTER;
                        break;
                }

                // The overlay is decoded at resize by resize, even when its displayed height
                // differs.
                RequestOptions options = new RequestOptions().override(resize, resize)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform();

                Glide.with(context).load(product.overlayImage.url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options).into(holder.overlayImage);
                holder.overlayImage.setVisibility(View.VISIBLE);
            } else {
                holder.overlayImage.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * List plus: needs all required options, then increments within the limit and reports
     * onQuantityChanged. The counter text is updated only while stock is available. At the limit,
     * the toast joins two strings around the available count, for example 5. This method writes
     * nothing to the cart.
     */
    private void onPlusClickedList(final Product2 product, ProductViewHolder holder, View v) {

        // check if user has selected the options
        if (allRequiredOptionsSelected(product)) {
            // increment the quantity
            if (product.incrementQuantity()) {

                // Set Quantity for List viewType
                if (product.getAvailableQuantity() > 0) {
                    holder.listQuantityText.setText(product.getQuantity().toString());
                }

                listener.onQuantityChanged(product, allRequiredOptionsSelected(product));

            } else {
                DimensionUtils.displayToast(
                        context,
                        context.getString(StringRes.str_you_can_add_only) + product.getAvailableQuantity() +
                                context.getString(StringRes.str_item_to_the_cart)
                );
            }
        } else {
            DimensionUtils.displayToast(
                    context,
                    LanguageManager.translate(context.getString(StringRes.str_select_required_option_add_to_cart))
            );
        }
    }

    /**
     * List minus: required options are checked first. A successful decrement updates the counter
     * and reports onItemRemoved at 0 or onQuantityDecreased otherwise. This method writes nothing
     * to the cart.
     */
    private void onMinusClickedList(final Product2 product, ProductViewHolder holder, int position, View v) {

        // check if user has selected the options
        if (allRequiredOptionsSelected(product)) {

            // decrement the cart quantity
            if (product.decrementQuantity()) {

                holder.listQuantityText.setText(product.getQuantity().toString());

                if (product.getQuantity() == 0) {
                    listener.onItemRemoved(position);
                } else {
                    listener.onQuantityDecreased(position);
                }
            }
        } else {
            DimensionUtils.displayToast(
                    context,
                    LanguageManager.translate(context.getString(StringRes.str_select_required_option_add_to_cart))
            );
        }
    }

    /**
     * Trigger tap. With popups on, it always goes to addToCart, which opens the popup; with popups
     * off, it adds only when the count is 0, so a count of 2 just expands. It then marks this cell
     * expanded and rebinds every cell.
     */
    private void onPlusMinusTriggerClicked(final Product2 product, ProductViewHolder holder, int position, View v) {
        try {

            if (AppConfig.variantsAsPopupEnabled) {
                if (product.quantity == 0) {
                    addToCart(holder, product);
                } else if (product.quantity > 0) {
                    addToCart(holder, product);
                }
            } else {
                if (product.quantity == 0) {
                    addToCart(holder, product);
                }
            }

            // expand
            expandedPosition = position;
            notifyDataSetChanged();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * A tap on the expanded plus/minus row collapses every cell.
     */
    private void collapseVariants(View v) {
        try {
            expandedPosition = -1;
            notifyDataSetChanged();
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Passes the product to the listener along with whether its required options are complete.
     */
    private void onQuickCartClicked(final Product2 product, View v) {
        listener.onQuantityChanged(product, allRequiredOptionsSelected(product));
    }

    /**
     * The quick-share area reports onInfoRequested for this position.
     */
    private void onInfoClicked(final int position, View v) {
        this.listener.onInfoRequested(position);
    }

    /**
     * The plus in the expanded row goes through addToCart, so the increment is written to the
     * cart.
     */
    private void onAddToCartClicked(final ProductViewHolder holder, final Product2 product, View v) {
        addToCart(holder, product);
    }

    /**
     * Minus in the expanded row, once options are complete and the decrement succeeds. A count of
     * 0 collapses the cells, deletes the cart row and tracks the removal; any other count writes
     * the new quantity and reports onQuantityChanged. Both paths then report onItemRemoved and
     * refresh this cell's controls, so a count of 1 becoming 0 shows the trigger again.
     */
    private void onMinusClicked(final Product2 product, final int position, final ProductViewHolder holder, View v) {
        try {

            if (allRequiredOptionsSelected(product)) {
                if (product.decrementQuantity()) {
                    if (product.getQuantity() == 0) {
                        expandedPosition = -1;
                        notifyDataSetChanged();

                        CartDatabase.deleteFromCart(product, "GridView:loadPlusMinus", new JSONObject().put(AnalyticsKeys.CAUSE_OF_REMOVE.getKey(), "manual"));
                        Analytics.Companion.trackEvent(AnalyticsKeys.REMOVE_FROM_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());


                        PushEvents.trackRemoveFromCart(product);
                        PushEvents.restoreCartState(context);
                        showToast(LanguageManager.translateOr(AppSession.INSTANCE.getProductRemovedMessage(), context.getString(StringRes.toast_cart_product_removed)));
                    } else if (product.getQuantity() != 0) {
                        CartDatabase.updateCartItemOption(product);
                        listener.onQuantityChanged(product, allRequiredOptionsSelected(product));

                        Analytics.Companion.trackEvent(AnalyticsKeys.REMOVE_FROM_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());


                        showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartQuantityMessage(), context.getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", product.quantity.toString()));
                    }
                    this.listener.onItemRemoved(position);
                    updateQuantityViews(holder, product);
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Shows a toast, logging any exception instead of throwing it.
     */
    private void showToast(String text) {
        try {
            DimensionUtils.displayToast(context, text);
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * A product tap reports onExpandVariants for this position.
     */
    private void onProductClicked(final int position, View v) {
        this.listener.onExpandVariants(position);
    }

    /**
     * An empty handler; setting it makes the view clickable.
     */
    private static void noOpClick(View v) {
    }

    private static void noOpClickList(View v) {
    }

    /**
     * Binds the trigger and plus/minus row for the non-add-button modes. It first syncs the
     * quantity from the cart. When showPlusMinus is false it hides the trigger and returns before
     * any listener is set. Otherwise it sets the views and tints, picks the expanded or collapsed
     * state from expandedPosition, and attaches the handlers.
     */
    private void bindPlusMinusList(final ProductViewHolder holder, final int position) {
        try {
            final Product2 product = products.get(position);
            product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getDatabase()));
            if (showPlusMinus == false) {
                holder.plusMinusTriggerLayout.setVisibility(View.GONE);
                return;
            }

            updateQuantityViews(holder,product);

            holder.plusMinusTriggerLayout.setVisibility(View.VISIBLE);
            holder.triggerCardView.setCardBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            DrawableCompat.setTint(holder.plusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            DrawableCompat.setTint(holder.minusIcon.getDrawable(), Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

            holder.productLayout.setAlpha(1.0f);
            // Only the cell at expandedPosition can show the full row, and with popups on it keeps
            // the state updateQuantityViews chose; every other cell collapses to the trigger.
            if (position == expandedPosition) {
                if (!AppConfig.variantsAsPopupEnabled) {
                    showDisabledPlusMinus(holder);
                }
            } else {
                showPlusButton(holder);
            }

            // Runs after the expand/collapse choice, so a product carrying the hide tag stays
            // hidden.
            hideBuyButtonForTag(product, holder);

            holder.plusMinusTriggerLayout.setOnClickListener(clickedView -> {
                onPlusMinusTriggerClicked(product, holder, position, clickedView);
            });

            holder.plusMinusLayout.setOnClickListener(clickedView -> {
                collapseVariants(clickedView);
            });

            holder.minusContainer.setOnClickListener(clickedView -> {
                onMinusClicked(product, position, holder, clickedView);
            });

            holder.plusContainer.setOnClickListener(clickedView -> {
                onAddToCartClicked(holder, product, clickedView);
            });

            // When this setting is on, products that do not allow plus/minus lose both the trigger
            // and the row; it runs last so it overrides the steps above.
            if (AppConfig.disablePlusMinusForMultipleVariants) {
                if (!product.isEnablePlusMinusView()) {
                    hidePlusMinus(holder);
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Adds one unit to the cart once the required options are chosen. Without popups,
     * incrementQuantity must succeed, then the row is updated or inserted and the views and
     * listener are refreshed; at the limit a toast is shown. With popups, a tap within
     * DOUBLE_CLICK_TIME_DELTA of the last accepted one returns early; otherwise the controls hide
     * and onPopupRequested is raised.
     */
    private void addToCart(final ProductViewHolder holder, final Product2 product) {
        try {
            boolean insertSuccess = false;
            if (allRequiredOptionsSelected(product)) {
                if (!AppConfig.variantsAsPopupEnabled) {
                    // grid add
                    if (product.incrementQuantity()) {
                        // The increment happens before the write, so the stored value is the new
                        // count; for example, 2 becomes 3 in the cart.
                        if (CartDatabase.isProductInCart(product)) {
                            insertSuccess = CartDatabase.updateCartItemOption(product);
                            if (insertSuccess) {
                                showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartQuantityMessage(), context.getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", product.quantity.toString()));
                            } else {
                                try {
                                    if (AppConfig.restrictCartLimitEnabled && CartDatabase.isCartLimitReached(product)) {
                                        showToast(LanguageManager.translateOr(AppSession.INSTANCE.getCartLimitRestrictedMessage(), context.getResources().getString(StringRes.toast_cart_quantity_limit_restricted)));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            insertSuccess = CartDatabase.insertIntoCart(product, MyApplicationKt.Companion.getInstance().getDatabase(), context, "GridViewAdapter");
                            if (insertSuccess) {
                                Analytics.Companion.trackEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, Screen.COLLECTION.getKey());

                                showToast(LanguageManager.translateOr(AppSession.INSTANCE.getProductAddedMessage(), context.getString(StringRes.toast_cart_product_added)));
                            }
                        }

                        updateQuantityViews(holder, product);

                        this.listener.onQuantityChanged(product, allRequiredOptionsSelected(product));
                        PushEvents.trackAddToCart(product);

                    } else {
                        DimensionUtils.displayToast(context, LanguageManager.translateOr(AppSession.INSTANCE.getQuantityLimitReachedMessage(), context.getString(StringRes.toast_product_quantity_limit_reached)));
                    }
                } else {
                    try {
                        // popup handling, ignoring repeated clicks
                        if (SystemClock.elapsedRealtime() - mLastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    hidePlusMinus(holder);
                    listener.onPopupRequested(product);
                }
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Reads the option value stored with this product's cart row and uses it as the option title
     * when non-empty. Errors, including a null result, are printed and leave the title unchanged.
     */
    private void loadSelectedOption(Product2 product) {
        try {
            String option = CartDatabase.getCartOptionValue(product.productID, MyApplicationKt.Companion.getInstance().getDatabase());
            if (!option.isEmpty()) {
                product.setOptionTitle(option);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the caller's list reference and the view type without calling notifyDataSetChanged,
     * so the caller must refresh the view after changing either.
     */
    public void setProducts(List<Product2> products, String viewType) {
        this.products = products;
        this.viewType = viewType;
    }

    /**
     * Zooms out over 250 ms, swaps the icon when that ends, then zooms in over 250 ms, so the new
     * icon appears halfway through the 500 ms effect. It is static and depends on no adapter
     * state.
     */
    public static void animateIconChange(Context context, ImageView imgIcon, int drawableId) {
        Animation zoom_out = AnimationUtils.loadAnimation(context, AnimRes.zoom_out);
        final Animation zoom_in = AnimationUtils.loadAnimation(context, AnimRes.zenbefen_zoom_in);
        zoom_in.setDuration(250);
        zoom_out.setDuration(250);

        zoom_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgIcon.setImageResource(drawableId);
                final Animation finalZoomIn = zoom_in;
                finalZoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                imgIcon.startAnimation(finalZoomIn);
            }
        });

        imgIcon.startAnimation(zoom_out);
    }

    /**
     * True only when the contact-for-price feature is on and the product's tags pass the helper's
     * contact-for-price check; position must be a valid index.
     */
    boolean isContactForPrice(int position) {
        if (AppConfig.contactForPriceEnabled) {
            final Product2 product = products.get(position);
            return ShopifyUtils.Companion.hasContactForPriceTag(product.tags);
        } else {
            return false;
        }
    }

    /**
     * Clears the expanded cell without notifying; the change shows at the next rebind.
     */
    public void resetExpanded() {
        expandedPosition = -1;
    }

    /**
     * Callbacks this adapter raises. onExpandVariants fires for product taps, html cell taps and
     * Choose options. onItemRemoved fires after the remove and minus paths. onQuantityChanged's
     * second argument is allRequiredOptionsSelected for the product. onPopupRequested comes from
     * addToCart in popup mode, onInfoRequested from the quick-share area, and onQuantityDecreased
     * from list minus above 0.
     */
    public interface OnProductActionListener {
        void onExpandVariants(int position);

        void onItemRemoved(int position);

        void onQuantityChanged(Product2 modifiedProduct, boolean preference);

        void onPopupRequested(Product2 product);

        void onWishlistChanged(int position);

        void onInfoRequested(int position);

        void onQuantityDecreased(int position);
    }

    /**
     * A null argument throws when unboxed.
     */
    public void setPopupMode(Boolean hasPopupMode) {
        this.hasPopupMode = hasPopupMode;
    }

    /**
     * Caches the view lookups for one recycled cell. Which fields are filled depends on the
     * template and, in grid mode, on the control placement chosen in getView; the rest stay null,
     * which is why several binders null-check.
     */
    static class ProductViewHolder {
        FrameLayout parentLayout;
        LinearLayout quickCartLayout;
        LinearLayout quickShareLayout;
        LinearLayout productLayout, priceLayout, productNameLayout;

        FrameLayout wishlistLayout;
        ImageView wishButton;

        FontTextView productName;
        QualaroImageView productImage;
        ImageView overlayImage;
        // Rating
        LinearLayoutCompat ratingLayout;
        FontTextView ratingCountText, totalReviewCountText;
        // Spinner
        FrameLayout spinnerLayout;

        FontTextView metaFieldText;

        // Memberships
        ConstraintLayout membershipLayout;
        FontTextView membershipPriceText;
        QualaroImageView membershipImage;

        AppCompatSpinner optionsSpinner;
        // ListView
        ListView variantsListView;
        // Add To Cart
        FrameLayout addToCartLayout;

        // Quantity for List View
        FontTextView listQuantityText;

        LinearLayout plusMinusLayout;

        FrameLayout plusMinusTriggerLayout, minusContainer, plusContainer;
        FrameLayout bottomControlLayout;
        FrameLayout centerControlLayout;
        CardView triggerCardView;
        ImageView plusIcon, minusIcon;
        ImageView triggerPlusIcon;
        FontTextView quantityText;
        FontTextView triggerQuantityText;
        boolean isHighlighted = false;

        FrameLayout outOfStockLayout, customOutOfStockLayout;
        ImageView outOfStockImage;
        FontTextView outOfStockText;
        // Price
        FontTextView retailPrice, discountText, alternateDiscountText, sellingPrice,
                heightMatcherText, vendorText, subtitleText, optionTitleText, secondaryRetailPrice;
        FrameLayout discountLayout;

        LinearLayout htmlCellLayout;
        WebView htmlCellContent;
        // contact for price widget
        ContactForPriceWidget contactForPriceWidget;

        RelativeLayout addBtnParent;

        LinearLayout addBtnLayout;
        ImageView addBtnPlusIcon, addBtnMinusIcon;
        FrameLayout addBtnMinusContainer, addBtnPlusContainer;
        FontTextView addBtnQuantityText;
        FontButton addButton;
        CardView addBtnCard;
        FontTextView selectedOptionText;

        /**
         * Set in getView only when contact-for-price is enabled, at inflation time.
         */
        boolean isContactForPriceVisible = false;

    }
}
