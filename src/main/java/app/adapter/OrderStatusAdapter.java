/*
 * Binds each Order in a list to a status row in a RecyclerView, showing a colored, capitalized
 * status, the order number, the formatted total and the date. Tapping the status area opens the
 * order's status URL in BrowserActivity. Tapping the reorder label calls reorder, which follows
 * one of two paths depending on reorderMode. One path opens the reorder screen for the order ID.
 * The other fetches the order's line items from the store API, adds those not already in the cart
 * to the local cart database, and opens CartActivity. A progress dialog held in a field is shown
 * before either path and dismissed when the screen starts or the request finishes.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.Screen;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.parser.ProductCallback;
import parser.StoreApi;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.resources.StyleRes;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.util2.PushEvents;
import app.core.ShopifyUtils;
import localization.LocalizedStrings;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.ui.reorderproduct.activity.ReOrderActivityKt;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The orders list is kept by reference, so getItemCount and each bind see whatever the caller's
 * list holds at that moment.
 */
public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.OrderViewHolder> {
    List<Order> orders;
    Context context;
    // true opens the reorder screen; false copies the order's items into the cart
    Boolean reorderMode = true;
    /**
     * Cart database helper used by the cart path of reorder. It is assigned only when an
     * OrderViewHolder is constructed, so it stays null until the first row exists.
     */
    QualaroSqliteHelper orderDb;
    /**
     * Holds the dialog from the latest showProgress call, which dismissProgress later closes.
     */
    AlertDialog progressDialog;

    public OrderStatusAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.template_order_status, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Any exception while binding is recorded and the row is left partly bound. One example is
        // a null status; another is an empty status or translation string reaching substring.
        try {
            final Order order = orders.get(position);
            // Status matching ignores case. Pending and any unrecognized status share one color;
            // refunded, paid and delivered share a second; voided gets a third.
            if (order.getOrderStatus().equalsIgnoreCase("pending")) {
                holder.orderStatusText.setTextColor(Color.parseColor("#DAA520"));
            } else if (order.getOrderStatus().equalsIgnoreCase("refunded")) {
                holder.orderStatusText.setTextColor(Color.parseColor("#008000"));
            } else if (order.getOrderStatus().equalsIgnoreCase("voided")) {
                holder.orderStatusText.setTextColor(Color.parseColor("#FF0000"));
            } else if (order.getOrderStatus().equalsIgnoreCase("paid") || order.getOrderStatus().equalsIgnoreCase("delivered")) {
                holder.orderStatusText.setTextColor(Color.parseColor("#008000"));
            } else {
                holder.orderStatusText.setTextColor(Color.parseColor("#DAA520"));
            }
            // A global config flag shows or hides the reorder label and the track view together
            // for every row.
            if (AppConfig.reorderEnabled) {
                holder.trackView.setVisibility(View.VISIBLE);
                holder.reorderText.setVisibility(View.VISIBLE);
            } else {
                holder.trackView.setVisibility(View.GONE);
                holder.reorderText.setVisibility(View.GONE);
            }
            // The lambda captures this row's order, so a recycled holder gets a new listener on
            // every bind.
            holder.reorderText.setOnClickListener(v -> onReorderClick(order, v));
            String statusText;
            // A non-empty translation key means the translated status is shown; otherwise the raw
            // status is used. Either way only the first character is uppercased, e.g. "pending"
            // becomes "Pending".
            if (order.getOrderStatusTranslateKey().length() > 0) {
                String translatedString = LanguageManager.translate(order.getOrderStatusTranslateKey());
                statusText = translatedString.substring(0, 1).toUpperCase() + translatedString.substring(1);
            } else {
                statusText = order.getOrderStatus();
                statusText = statusText.substring(0, 1).toUpperCase() + statusText.substring(1);
            }
            holder.reorderText.setText(LanguageManager.translateOr(LocalizedStrings.INSTANCE.reorderLabel(), context.getResources().getString(StringRes.label_reorder)));
            holder.trackOrderText.setText(LanguageManager.translateOr(LocalizedStrings.INSTANCE.trackOrderLabel(), context.getResources().getString(StringRes.label_track_order)));
            holder.orderStatusText.setText(statusText);
            holder.orderNumberText.setText(order.getOrderNumber());
            holder.orderTotalText.setText(PriceFormatter.formatPrice(order.getTotalPrice()));
            holder.orderDateText.setText(order.getOrderDate());
            // Passes the order's status URL and a fixed screen name as extras to BrowserActivity.
            holder.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, BrowserActivity.class);
                    i.putExtra("url", order.getOrderStatusUrl());
                    i.putExtra("screenName", "Order Status");
                    context.startActivity(i);
                }
            });
        } catch (Exception e) {
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The clicked view is not used; only the current reorderMode and the order ID decide what
     * happens.
     */
    private void onReorderClick(Order order, View v) {
        reorder(reorderMode, order.getOrderID());
    }

    /**
     * Shows the progress dialog first, so every branch has to close it. The reorder-screen branch
     * closes it at once; the cart branch closes it in both the error and success callbacks.
     */
    private void reorder(Boolean mode, String orderId) {
        showProgress();
        try {
            if (mode) {
                dismissProgress();
                Intent intent = new Intent(context, ReOrderActivityKt.class);
                intent.putExtra("orderId", orderId);
                context.startActivity(intent);
            } else {
                // Builds the order lookup URL from the base API URL, the app ID and the order ID,
                // so order ID 123 ends the URL with "&order_id=123".
                String url = AppConstants.BASE_API_URL + "/v2/getOrdersById?" + "appid=" + AppConstants.APP_ID + "&order_id=" + orderId;
                // Market parameters are appended to the completed query only when the markets flag
                // is on.
                if (AppConfig.shopifyMarketsEnabled) {
                    url = ShopifyUtils.Companion.appendMarketParams(url);
                }
                StoreApi.fetchJsonObject(url, new ProductCallback<JSONObject>() {
                    @Override
                    public void onError(String error) {
                        // On a request error the dialog is closed and the cart is left unchanged.
                        dismissProgress();
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The dialog is closed before parsing starts, so a parse failure below
                        // still leaves it dismissed.
                        dismissProgress();
                        try {
                            // Expects the response shape order.line_items. Numeric fields arrive
                            // as strings and are parsed, so a missing key or a non-numeric value
                            // throws and ends the loop. Items processed before that point stay in
                            // the cart, and the cart screen is not opened.
                            JSONArray lineItems = response.getJSONObject("order").getJSONArray("line_items");
                            for (int i = 0; i < lineItems.length(); i++) {
                                Product2 product = new Product2();
                                product.setProductID(lineItems.getJSONObject(i).getString("product_id"));
                                product.setName(lineItems.getJSONObject(i).getString("name"));
                                product.setSku(lineItems.getJSONObject(i).getString("sku"));
                                // Both the selling price and the original selling price come from
                                // the line price, while total_discount is stored as the retail
                                // price.
                                product.setSellingPrice(Float.valueOf(lineItems.getJSONObject(i).getString("price")));
                                product.setOriginalSellingPrice(Float.valueOf(lineItems.getJSONObject(i).getString("price")));
                                product.setRetailPrice(Float.valueOf(lineItems.getJSONObject(i).getString("total_discount")));
                                product.setQuantity(Integer.valueOf(lineItems.getJSONObject(i).getString("quantity")));
                                product.setVendor(lineItems.getJSONObject(i).getString("vendor"));
                                // The variant ID is stored as the option string.
                                product.setOptionString(lineItems.getJSONObject(i).getString("variant_id"));
                                product.setOptionTitle(lineItems.getJSONObject(i).getString("variant_title"));
                                product.setOptionTitle(lineItems.getJSONObject(i).getString("variant_title"));
                                // fulfillable_quantity becomes the product's available quantity.
                                product.setAvailableQuantity(Integer.valueOf(lineItems.getJSONObject(i).getString("fulfillable_quantity")));

                                // The image is optional: a missing image or src leaves the URL
                                // unset. Errors here are only printed, so the item is still added.
                                try {
                                    if (lineItems.getJSONObject(i).has("image") &&
                                            lineItems.getJSONObject(i).getJSONObject("image").has("src")) {
                                        product.setImageUrl(lineItems.getJSONObject(i).getJSONObject("image").optString("src"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                product.customAttributes = new JSONObject();
                                // Items that hasCartItem reports as already in the cart are
                                // skipped. The add-to-cart event is tracked only for items
                                // actually inserted.
                                if (!CartDatabase.hasCartItem(product, orderDb)) {
                                    CartDatabase.insertIntoCart(product, orderDb, context, Screen.MY_ORDER.getKey());
                                    PushEvents.trackAddToCart(product);
                                }
                            }
                            // Once every line item is processed, the cart screen is started.
                            Intent intent = new Intent(context, CartActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            MyApplicationKt.recordException(e, false);
                            e.printStackTrace();
                        }
                    }
                });
            }


        } catch (Exception e) {
            // Catches failures while starting the reorder screen or while building and sending the
            // request.
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Inflates the progress layout with no parent and shows it in a cancelable dialog using
     * MyDialogTheme, so a back press can close it.
     */
    private void showProgress() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View convertView = inflater.inflate(LayoutRes.template_progress_popup, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.MyDialogTheme);
            builder.setView(convertView);
            builder.setCancelable(true);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception e) {
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog only if it is showing. If showProgress has never run, the field is null
     * and the resulting exception is recorded.
     */
    private void dismissProgress() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once per holder. Each new holder also replaces the adapter's shared
     * orderDb helper.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        FontTextView orderDateText, orderNumberText, orderStatusText, orderTotalText,
                reorderText, trackOrderText;
        FrameLayout statusLayout;
        View trackView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.orderNumberText = (FontTextView) itemView.findViewById(ResourceIds.tv_orderid);
            this.orderDateText = (FontTextView) itemView.findViewById(ResourceIds.tv_orderdate);
            this.orderStatusText = (FontTextView) itemView.findViewById(ResourceIds.tv_orderstatus);
            this.orderTotalText = (FontTextView) itemView.findViewById(ResourceIds.tv_ordertotal);
            this.statusLayout = (FrameLayout) itemView.findViewById(ResourceIds.orderstatus_layout);
            this.reorderText = (FontTextView) itemView.findViewById(ResourceIds.reorder_text);
            this.trackOrderText = (FontTextView) itemView.findViewById(ResourceIds.trackorder_text);
            this.trackView = itemView.findViewById(ResourceIds.view_track);
            orderDb = new QualaroSqliteHelper(context);
        }
    }
}
