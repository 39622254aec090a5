package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.model.Address2;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.LayoutRes;
import app.resources.R;
import app.resources.ResourceIds;

/**
 * The order summary of the native checkout: the current order ({@code AppConfig.getCurrentOrder()}) with its items,
 * shipping address and totals, and the way on to payment (the order's web checkout in the in-app browser).
 * Extras: {@code source} (the screen it was opened from), {@code address_changed} (true when the shipping address
 * was just changed). The summary is drawn again each time the screen comes back, e.g. after changing the address.
 */
public class OrderSummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_summary);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, "Order Summary", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showOrder(AppConfig.getCurrentOrder());
    }

    private void showOrder(Order order) {
        LinearLayout items = findViewById(R.id.order_summary_items);
        TextView address = findViewById(R.id.order_summary_address);
        TextView totals = findViewById(R.id.order_summary_totals);
        Button pay = findViewById(R.id.order_summary_pay);
        items.removeAllViews();
        if (order == null) {
            address.setText("");
            totals.setText("Your order is empty");
            pay.setEnabled(false);
            return;
        }
        for (Product2 item : order.orderedItems) {
            TextView line = new TextView(this);
            int quantity = item.quantity == null ? 0 : item.quantity;
            float price = item.sellingPrice == null ? 0f : item.sellingPrice;
            line.setText(quantity + " x " + item.getTitle() + "   " + money(price * quantity));
            items.addView(line);
        }
        address.setText(shippingText(order));
        totals.setText(totalsText(order));

        final String url = !TextUtils.isEmpty(order.shopifyWebCheckoutURL) ? order.shopifyWebCheckoutURL : order.shopifyCheckoutURL;
        pay.setEnabled(!TextUtils.isEmpty(url) && !order.orderedItems.isEmpty());
        pay.setOnClickListener(v -> {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("totalPrice", String.valueOf(order.totalPrice));
            intent.putExtra("screenName", "Checkout");
            intent.putExtra("screen", "Checkout");
            startActivity(intent);
        });
    }

    private String shippingText(Order order) {
        if (order.storePickup) {
            return "Store pickup";
        }
        Address2 a = order.shippingAddress;
        if (a == null || order.skipShippingAddress) {
            return order.skipShippingAddress ? "" : "No shipping address";
        }
        List<String> lines = new ArrayList<>();
        addLine(lines, join(" ", a.firstName, a.lastName));
        addLine(lines, a.address1);
        addLine(lines, a.address2);
        addLine(lines, join(" ", a.zipcode, a.city));
        addLine(lines, join(", ", a.state, a.country));
        addLine(lines, a.phone);
        return "Ship to:\n" + TextUtils.join("\n", lines);
    }

    private String totalsText(Order order) {
        StringBuilder text = new StringBuilder();
        text.append("Subtotal: ").append(money(order.cartTotal));
        if (order.shippingRate > 0) text.append("\nShipping: ").append(money(order.shippingRate));
        if (order.tax > 0 && !order.inclusiveTax) text.append("\nTax: ").append(money(order.tax));
        if (order.totalDuties > 0) text.append("\nDuties: ").append(money(order.totalDuties));
        if (order.couponDiscount > 0) text.append("\nDiscount: -").append(money(order.couponDiscount));
        text.append("\nTotal: ").append(money(order.totalPrice));
        return text.toString();
    }

    /** An amount in the store currency, with the store's decimal places (2 when not set). */
    private static String money(float amount) {
        int decimals = AppConfig.currencyDecimalPlaces >= 0 ? AppConfig.currencyDecimalPlaces : 2;
        String value = String.format(Locale.getDefault(), "%." + decimals + "f", amount);
        return TextUtils.isEmpty(AppConfig.currencyCode) ? value : AppConfig.currencyCode + " " + value;
    }

    private static String join(String separator, String first, String second) {
        List<String> parts = new ArrayList<>();
        addLine(parts, first);
        addLine(parts, second);
        return TextUtils.join(separator, parts);
    }

    private static void addLine(List<String> lines, String value) {
        if (value != null && !value.trim().isEmpty()) lines.add(value.trim());
    }
}
