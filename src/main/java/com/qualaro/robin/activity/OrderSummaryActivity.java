package com.qualaro.robin.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.model.Address2;
import com.qualaro.model.AppConfig;
import com.qualaro.model.CreditEntry;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.ShippingRate;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DiscountCodeAdapter;
import app.adapter.OrderSummaryAdapter;
import app.adapter.ShippingAdapter;
import app.binding.CouponBottomSheetBinding;
import app.coupon.Coupon;
import app.coupon.CouponAdapter;
import lowcode.LowCodeBridge;
import app.checkout.CheckoutApi;
import app.checkout.CheckoutRepository;
import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.R;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.LanguageManager;

/**
 * The order summary of the native checkout: the current order ({@code AppConfig.getCurrentOrder()}) with its items,
 * shipping address and totals, and the way on to payment (the order's web checkout in the in-app browser).
 * Extras: {@code source} (the screen it was opened from), {@code address_changed} (true when the shipping address
 * was just changed). The summary is drawn again each time the screen comes back, e.g. after changing the address.
 * A discount code (or else a gift card) is applied to the checkout ({@code CheckoutApi.applyDiscount},
 * {@code applyGiftCard}); the checkout's shipping rates
 * (known once it has a shipping address) are listed with {@link ShippingAdapter} and the one tapped is set on it.
 * The codes applied are listed with {@link DiscountCodeAdapter} (copy, remove: {@code CheckoutApi.removeDiscount} takes
 * the checkout's codes off), then the gift card with the amount it pays ({@code CheckoutApi.removeGiftCard} takes it
 * off); when the store has Shopify's multiple discounts on, a further code stays beside the ones applied
 * (ApplyDiscountCallback accepts it when the checkout's discount grows). The coupons saved by the low-code pages
 * ({@code LowCodeBridge}) are offered in a dialog ({@link CouponAdapter}); the one tapped is applied.
 * The lines are drawn by {@link OrderSummaryAdapter}.
 */
public class OrderSummaryActivity extends AppCompatActivity {

    private static final int CHOOSE_ADDRESS = 7;
    /**
     * Whether the current shipping address is on the checkout. A plain field, so a recreated
     * screen sends the address again.
     */
    private boolean addressSent;
    /** The codes on the checkout, each with the discount it added. */
    private final List<CreditEntry> appliedCodes = new ArrayList<>();
    /** The gift card on the checkout, with the amount it pays. */
    private CreditEntry giftCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_summary);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, "Order Summary", false);
        Button apply = findViewById(ResourceIds.coupon_button);
        apply.setOnClickListener(v -> applyCoupon());
        // Opened for a result, so a chosen address comes back through onActivityResult.
        findViewById(R.id.order_summary_address).setOnClickListener(v -> startActivityForResult(
                new Intent(this, MyAddressActivity.class).putExtra("source", "order_summary"), CHOOSE_ADDRESS));
        findViewById(R.id.order_summary_coupons).setOnClickListener(v -> showCoupons());
    }

    /** An address chosen in the address book (MyAddressFragmentKt sets it on the order) goes to the checkout. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so clearing the flag makes the next onResume send
        // the new address.
        if (requestCode == CHOOSE_ADDRESS && data != null && data.getBooleanExtra("address_changed", false)) {
            addressSent = false;
        }
    }

    /** The coupons the low-code pages saved, in a dialog; the one whose Apply is tapped goes into the coupon field and is applied. */
    private void showCoupons() {
        List<Coupon> coupons = new ArrayList<>();
        // Each saved entry becomes a coupon keyed by its map key; a null value is shown as empty
        // text.
        for (java.util.Map.Entry<String, String> saved : LowCodeBridge.Utils.getCoupons0().entrySet()) {
            coupons.add(new Coupon(saved.getKey(), saved.getValue() == null ? "" : saved.getValue()));
        }
        Dialog dialog = new Dialog(this);
        CouponBottomSheetBinding binding = CouponBottomSheetBinding.inflate(getLayoutInflater());
        binding.titleText.setText(LanguageManager.translateOr("order_summary_page_label_coupons", getString(StringRes.order_summary_page_label_coupons)));
        binding.closeIcon.setOnClickListener(v -> dialog.dismiss());
        binding.couponList.setLayoutManager(new LinearLayoutManager(this));
        binding.couponList.setAdapter(new CouponAdapter(coupons, this, new ProductCallback<String>() {
            @Override
            public void onSuccess(String code) {
                ((EditText) findViewById(ResourceIds.coupon_edittext)).setText(code);
                applyCoupon();
            }

            @Override
            public void onError(String error) {
            }
        }, dialog));
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    /** Lists the codes applied; copy puts a code on the clipboard, remove takes the checkout's codes off. */
    private void showAppliedCodes() {
        LinearLayout layout = findViewById(R.id.order_summary_codes);
        layout.removeAllViews();
        // The codes come first, then the gift card. Comparing by identity picks out the gift card
        // row.
        List<CreditEntry> rows = new ArrayList<>(appliedCodes);
        if (giftCard != null) rows.add(giftCard);
        DiscountCodeAdapter adapter = new DiscountCodeAdapter(this, rows);
        adapter.setListener((action, position) -> {
            // Action 0 copies the code; any other action removes it.
            if (action == 0) {
                ClipboardManager clipboard = getSystemService(ClipboardManager.class);
                clipboard.setPrimaryClip(ClipData.newPlainText("code", rows.get(position).getCode()));
            } else if (rows.get(position) == giftCard) {
                removeGiftCard();
            } else {
                // Any code's remove takes off all the checkout's codes, so the whole list is
                // emptied.
                removeCodes();
            }
        });
        // Rows go straight into a LinearLayout; each is built once and never reused.
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    private void removeCodes() {
        CheckoutApi.Companion.removeDiscount(AppConfig.getCurrentOrder(), new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                // The callback may arrive off the main thread, so views and the code list are
                // changed only on the main thread.
                runOnUiThread(() -> {
                    order.orderDiscountCode = null;
                    appliedCodes.clear();
                    showAppliedCodes();
                    showOrder(order);
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> Toast.makeText(OrderSummaryActivity.this, TextUtils.isEmpty(error) ? "Invalid coupon" : error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** Applies the code typed in the coupon field to the checkout; an unknown or unusable code is reported. */
    private void applyCoupon() {
        EditText field = findViewById(ResourceIds.coupon_edittext);
        String code = field.getText().toString().trim();
        // Does nothing for an empty field or when there is no current order.
        if (code.isEmpty() || AppConfig.getCurrentOrder() == null) return;
        // The discount before the call, used to show what this code added when codes stack. For
        // example, 5.00 before and 12.50 after lists 7.50.
        final float before = AppConfig.getCurrentOrder().couponDiscount;
        CheckoutApi.Companion.applyDiscount(code, AppConfig.getCurrentOrder(), new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                runOnUiThread(() -> {
                    order.orderDiscountCode = code;
                    // Without multiple discounts a new code replaces the earlier one, so only the
                    // new code is listed, with the order's whole discount.
                    if (!AppConfig.enableMultipleDiscounts) appliedCodes.clear();
                    CreditEntry applied = new CreditEntry();
                    applied.setCode(code);
                    applied.setAmounts(String.valueOf(AppConfig.enableMultipleDiscounts ? order.couponDiscount - before : order.couponDiscount));
                    appliedCodes.add(applied);
                    showAppliedCodes();
                    showOrder(order);
                });
            }

            @Override
            public void onError(String error) {
                // no such discount code: it may be a gift card; a code that adds nothing is reported as it is
                if (TextUtils.isEmpty(error) || "invalid_coupon".equals(error)) applyGiftCard(code);
                else runOnUiThread(() -> {
                    Toast.makeText(OrderSummaryActivity.this, error, Toast.LENGTH_SHORT).show();
                    showOrder(AppConfig.getCurrentOrder());
                });
            }
        });
    }

    /** A code that is no discount code is tried as a gift card; when it is neither, it is reported invalid. */
    private void applyGiftCard(String code) {
        List<String> giftCards = new ArrayList<>();
        giftCards.add(code);
        // The amount due before the card, used to show what the card paid. For example, 80.00
        // before and 30.00 after shows 50.00.
        final float due = AppConfig.getCurrentOrder().totalPrice;
        CheckoutApi.Companion.applyGiftCard(giftCards, AppConfig.getCurrentOrder(), new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                runOnUiThread(() -> {
                    // A new card replaces the listed one; only one gift card row is kept.
                    giftCard = new CreditEntry();
                    giftCard.setCode(code);
                    giftCard.setAmounts(String.valueOf(due - order.totalPrice));
                    showAppliedCodes();
                    showOrder(order);
                });
            }

            @Override
            public void onError(String error) {
                // Either of these errors means the code was neither a discount code nor a gift
                // card.
                String message = TextUtils.isEmpty(error) || "invalid_coupon".equals(error) ? "Invalid coupon" : error;
                runOnUiThread(() -> Toast.makeText(OrderSummaryActivity.this, message, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void removeGiftCard() {
        CheckoutApi.Companion.removeGiftCard(AppConfig.getCurrentOrder(), new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                runOnUiThread(() -> {
                    order.appliedGiftCardID = null;
                    giftCard = null;
                    showAppliedCodes();
                    showOrder(order);
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> Toast.makeText(OrderSummaryActivity.this, error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /** Lists the shipping rates of the checkout; tapping one sets it as the checkout's shipping line. */
    private void loadShippingRates(Order order) {
        // Without a checkout id no rates are fetched, and the rows already shown stay.
        if (order == null || TextUtils.isEmpty(order.checkoutID)) return;
        CheckoutRepository.Companion.fetchShippingRates(order.checkoutID, new ProductCallback<List<ShippingRate>>() {
            @Override
            public void onSuccess(List<ShippingRate> rates) {
                // -1 leaves every rate unmarked until one is tapped.
                runOnUiThread(() -> showShippingRates(rates, -1));
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showShippingRates(List<ShippingRate> rates, int selected) {
        LinearLayout layout = findViewById(ResourceIds.shipping_rates_layout);
        layout.removeAllViews();
        ShippingAdapter adapter = new ShippingAdapter(this, rates);
        adapter.setSelectedIndex(selected);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, layout);
            final int index = i;
            // The listener is on the radio button, not the whole row.
            row.findViewById(ResourceIds.shipping_radiobutton).setOnClickListener(v -> chooseShippingRate(rates, index));
            layout.addView(row);
        }
    }

    private void chooseShippingRate(List<ShippingRate> rates, int index) {
        ShippingRate rate = rates.get(index);
        CheckoutApi.Companion.updateShippingLine(AppConfig.getCurrentOrder().checkoutID, rates, rate.handle, new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                runOnUiThread(() -> {
                    // The rate's price goes on the returned order so the totals include it. The
                    // rows are then drawn again with the tapped rate marked.
                    order.shippingRate = rate.price;
                    showOrder(order);
                    showShippingRates(rates, index);
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> Toast.makeText(OrderSummaryActivity.this, error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawn on every resume, so changes made on other screens show up here.
        showOrder(AppConfig.getCurrentOrder());
        sendAddressThenLoadRates(AppConfig.getCurrentOrder());
    }

    /** Puts the order's shipping address on its checkout (once), then lists the rates for it. */
    private void sendAddressThenLoadRates(Order order) {
        // With no order, no address, or the address already sent, only the rates are fetched.
        // loadShippingRates itself skips a null order.
        if (order == null || order.shippingAddress == null || addressSent) {
            loadShippingRates(order);
            return;
        }
        CheckoutApi.Companion.updateWebCheckoutWithAddress(false, order, order.checkoutID, new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order updated) {
                // Set only on success, so a failed send is tried again on the next resume.
                addressSent = true;
                runOnUiThread(() -> {
                    showOrder(AppConfig.getCurrentOrder());
                    loadShippingRates(AppConfig.getCurrentOrder());
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> Toast.makeText(OrderSummaryActivity.this, error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void showOrder(Order order) {
        LinearLayout items = findViewById(R.id.order_summary_items);
        TextView address = findViewById(R.id.order_summary_address);
        TextView totals = findViewById(R.id.order_summary_totals);
        Button pay = findViewById(R.id.order_summary_pay);
        items.removeAllViews();
        if (order == null) {
            address.setText("");
            totals.setText(LanguageManager.translateOr("order_summary_page_label_empty_order", getString(StringRes.order_summary_page_label_empty_order)));
            pay.setEnabled(false);
            return;
        }
        OrderSummaryAdapter lines = new OrderSummaryAdapter(this);
        lines.setItems(order.orderedItems);
        for (int i = 0; i < lines.getCount(); i++) {
            items.addView(lines.getView(i, null, items));
        }
        // The coupons button shows only when the low-code pages have saved at least one coupon.
        findViewById(R.id.order_summary_coupons).setVisibility(LowCodeBridge.Utils.getCouponCount() > 0 ? View.VISIBLE : View.GONE);
        address.setText(shippingText(order));
        totals.setText(totalsText(order));

        // The web checkout URL is preferred, with the plain checkout URL as the fallback. Pay
        // stays disabled when there is neither or the order has no items.
        final String url = !TextUtils.isEmpty(order.shopifyWebCheckoutURL) ? order.shopifyWebCheckoutURL : order.shopifyCheckoutURL;
        pay.setEnabled(!TextUtils.isEmpty(url) && !order.orderedItems.isEmpty());
        // Captures this order and URL; each redraw sets a new listener.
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
        // Pickup wins: no address is shown even when one is set.
        if (order.storePickup) {
            return "Store pickup";
        }
        Address2 a = order.shippingAddress;
        // A skipped address shows nothing; a missing address says so.
        if (a == null || order.skipShippingAddress) {
            return order.skipShippingAddress ? "" : "No shipping address";
        }
        List<String> lines = new ArrayList<>();
        // Blank parts are dropped, and so are lines that end up empty. For example, zip "10115"
        // with no city gives the line "10115".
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
        // Zero amounts are left out. Tax is also left out when prices already include it.
        if (order.shippingRate > 0) text.append("\nShipping: ").append(money(order.shippingRate));
        if (order.tax > 0 && !order.inclusiveTax) text.append("\nTax: ").append(money(order.tax));
        if (order.totalDuties > 0) text.append("\nDuties: ").append(money(order.totalDuties));
        if (order.couponDiscount > 0) text.append("\nDiscount: -").append(money(order.couponDiscount));
        // The gift card amount is the string applyGiftCard stored, parsed back. The total already
        // has the card taken off.
        if (giftCard != null) text.append("\nGift card: -").append(money(Float.parseFloat(giftCard.getAmounts())));
        text.append("\nTotal: ").append(money(order.totalPrice));
        return text.toString();
    }

    /** An amount in the store currency, with the store's decimal places (2 when not set). */
    private static String money(float amount) {
        // A negative setting means none is set, so 2 places are used. For example, 12.5 with code
        // EUR gives "EUR 12.50". The decimal mark follows the device locale.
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

    /**
     * Values are trimmed; null, empty and blank values are skipped.
     */
    private static void addLine(List<String> lines, String value) {
        if (value != null && !value.trim().isEmpty()) lines.add(value.trim());
    }
}
