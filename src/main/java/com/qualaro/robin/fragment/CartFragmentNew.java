/*
 * Drives the cart screen from the local cart database. onResume reloads the lines and sends their
 * stock to the store; the answer removes sold-out lines, lowers quantities over the stock, keeps
 * each variant's delivery flags and reloads again. loadCart copies those flags and the chosen
 * delivery option onto every line before the adapter gets them, and showState recomputes the total
 * that is shown and stored in CartActivity.cartTotal. Checkout passes, in order, the optional
 * private-delivery day check, the delivery options' validation and the min/max limit check, builds
 * the current Order, and creates the checkout, first through the store pickup service when
 * delivery options are on.
 */
package com.qualaro.robin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.OrderSummaryActivity;
import com.qualaro.robin.activity.StoreListActivity;
import com.qualaro.robin.kotlin.integration.giftWrapper.GiftWrapper;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.verticallist.cart.CartAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.SoldOutProductsAdapter;
import app.adapter.PrivateDeliverySlotAdapter;
import app.binding.PrivateDeliveryBinding;
import app.callback.ClickCallback;
import app.cart.limits.CartLimitValidator;
import app.checkout.CheckoutApi;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.model.DeliverySlotDetail;
import app.model.shop.CustomDeliveryCheckoutData;
import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.R;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.telrivel.StorePickupApi;
import app.telrivel.TelrivelDeliveryManager;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.viewmodel.DeliveryViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualaro.model.PrivateDeliveryCheckoutRequest;
import delivery.CustomDeliveryResponse;
import factory.ViewModelFactory;
import kotlin.Unit;
import localization.PlatformStrings;
import parser.StoreApi;

/**
 * The cart: lists the cart lines of the local database ({@link CartDatabase}) with {@link CartAdapter}, keeps
 * {@link CartActivity#cartTotal} up to date and shows the empty-cart message when there are no lines. Each time it
 * is shown the lines' stock is asked from the store and sold-out lines are cleaned up.
 * The store's gift wrap (when it has one) is a tick that puts its product in the cart or takes it out. Checkout
 * creates the Shopify checkout of the lines (it becomes the current order) and opens the order summary.
 * With private delivery on, the store's delivery days are offered ({@link DeliveryViewModel}); the day chosen is
 * checked with the store before checkout and goes to the checkout attributes. With the delivery options on
 * ({@link TelrivelDeliveryManager}: shipping, local delivery, store pickup), the method, store, date and time chosen
 * must be complete before checkout; they are sent to the store pickup service ({@link StorePickupApi}) and go, with
 * the id it gives, to the checkout attributes; a line that can't take the option chosen says so (the store's
 * availability answer).
 */
public class CartFragmentNew extends Fragment implements CartAdapter.CartListener, TelrivelDeliveryManager.DeliveryTypeListener {

    /**
     * Screen name passed as the source of the cart database changes made here and of the screens
     * opened from here.
     */
    public static final String SCREEN_NAME = "cart";
    /**
     * The product page is opened by class name through Intent.setClassName, so this class needs no
     * reference to it.
     */
    static final String PRODUCT_DETAILS_ACTIVITY = "com.qualaro.robin.activity.ProductDetailsActivity";

    private ListView cartList;
    private LinearLayout emptyCartLayout;
    private View bottomLayout;
    private FontTextView totalText;
    private Button checkoutButton;
    private GiftWrapper giftWrapper;
    private CartAdapter adapter;
    /**
     * The lines last read from the database. loadCart refills this same list in place, and the
     * adapter is handed this list.
     */
    private final List<Product2> cartItems = new ArrayList<>();
    /**
     * Service option sent both when asking for delivery days and when checking the chosen day.
     */
    static final String SERVICE_OPTION_DELIVERY = "delivery";
    /**
     * Checkout attribute key under which the store pickup service's id is added.
     */
    static final String TELRIVEL_ID = "_TelrivelId";
    private DeliveryViewModel deliveryViewModel;
    private PrivateDeliveryBinding privateDelivery;
    /**
     * Days from the last delivery-days answer. Their selected flag is the only record of the
     * customer's choice.
     */
    private final List<DeliverySlotDetail> deliveryDays = new ArrayList<>();
    private PrivateDeliverySlotAdapter deliveryDayAdapter;
    /**
     * Null unless delivery options are on. Each use checks for null first, so null is how the rest
     * of the class treats the feature as off.
     */
    private TelrivelDeliveryManager deliveryOptions;
    /** The availability answer's variants by variant id: which delivery options each line can take. */
    private final Map<String, Product2> deliveryAvailability = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_cart, container, false);
        cartList = root.findViewById(ResourceIds.cartlist);
        emptyCartLayout = root.findViewById(ResourceIds.empty_cart_layout);
        bottomLayout = root.findViewById(ResourceIds.cartbottomparent);
        totalText = root.findViewById(ResourceIds.cart_total_text);
        FontTextView emptyTitle = root.findViewById(ResourceIds.empty_cart_title_textview);
        emptyTitle.setText(LanguageManager.translateOr("cart_page_label_empty_cart", "Your cart is empty"));
        Button startShopping = root.findViewById(ResourceIds.empty_cart_button);
        startShopping.setText(LanguageManager.translateOr(PlatformStrings.INSTANCE.getEmptyCartActionText(),
                getResources().getString(StringRes.empty_cart_action_text)));
        // Start shopping only finishes the cart's activity, which returns to whatever screen
        // opened it.
        startShopping.setOnClickListener(v -> requireActivity().finish());

        checkoutButton = root.findViewById(R.id.cart_checkout_button);
        checkoutButton.setText(LanguageManager.translateOr(PlatformStrings.INSTANCE.checkoutButtonTitleKey(),
                getResources().getString(StringRes.checkout_button_title)));
        checkoutButton.setOnClickListener(v -> {
            // With private delivery on, the chosen day must pass the store's check first; that
            // check calls checkout with the day's request only when it succeeds.
            if (AppConfig.privateDeliveryEnabled) validateDeliveryDay();
            else checkout();
        });
        // privateDelivery and deliveryViewModel are set up only here, so they stay null when the
        // feature is off; the checkout branch above never reaches them then.
        if (AppConfig.privateDeliveryEnabled) setupPrivateDelivery(root);

        giftWrapper = root.findViewById(ResourceIds.cart_giftWrapper);
        // Both outcomes of the gift-wrap tick reload the cart, so the list and the tick show the
        // cart database's state after the wrap product was added or taken out.
        giftWrapper.setGiftWrapListerner(new ClickCallback() {
            @Override
            public void onConfirm() {
                loadCart();
            }

            @Override
            public void onCancel() {
                loadCart();
            }
        });

        // Created once per view; loadCart refills it instead of replacing it.
        adapter = new CartAdapter(requireContext());
        adapter.setListener(this);
        cartList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the delivery options look their views up in the activity: the cart's view is in it by now
        if (AppConfig.telrivelDeliveryOptionsEnabled) {
            // The stub is inflated only when the feature is on, so the options' views don't exist
            // otherwise.
            View options = ((android.view.ViewStub) view.findViewById(R.id.cart_delivery_options_stub)).inflate();
            deliveryOptions = new TelrivelDeliveryManager(requireActivity(), requireContext(), options, this);
            deliveryOptions.setDeliveryTypeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading first means refreshAvailability sends the lines now in the database, including
        // changes made on other screens while this one was hidden.
        loadCart();
        refreshAvailability();
        // Shows the store response and index that StoreListActivity holds statically, each time
        // the cart comes back into view.
        if (deliveryOptions != null && StoreListActivity.storeResponse != null) {
            deliveryOptions.showStoreAddress(StoreListActivity.storeResponse, StoreListActivity.selectedStoreIndex);
        }
    }

    /**
     * Asks the store for the stock of each line (/checkout/availability): sold-out lines are taken out of the cart,
     * lines over the stock are brought down to it, and the changes are listed in a dialog.
     */
    private void refreshAvailability() {
        try {
            JSONArray products = new JSONArray();
            for (Product2 item : cartItems) {
                // Each line is sent by product id, variant id (its option string), handle (empty
                // when missing) and quantity.
                products.put(new JSONObject().put("product_id", item.getProductID()).put("variant_id", item.getOptionString())
                        .put("handle", item.handle == null ? AppConstants.EMPTY_STRING : item.handle).put("quantity", item.getQuantity()));
            }
            // An empty cart sends no request.
            if (products.length() == 0) return;
            StoreApi.DefaultCallback callback = new StoreApi.DefaultCallback() {
                @Override
                public void onProductsLoaded(List<Product2> variants, List<Product2> unused) {
                    // The answer can arrive after the fragment has left its activity; it is
                    // dropped then.
                    if (getActivity() != null) applyAvailability(variants);
                }
            };
            String json = new JSONObject().put("products", products).toString();
            // The Telrivel availability call is used when delivery options are on and the plain
            // cart refresh otherwise; both answers go through applyAvailability.
            if (AppConfig.telrivelDeliveryOptionsEnabled) StoreApi.checkTelrivelAvailability(json, callback);
            else StoreApi.refreshCart(json, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyAvailability(List<Product2> variants) {
        List<String> changes = new ArrayList<>();
        for (Product2 item : new ArrayList<>(cartItems)) {
            for (Product2 variant : variants) {
                // Lines and answer variants are matched by option string; a variant without one
                // matches no line.
                if (variant.getOptionString() == null || !variant.getOptionString().equals(item.getOptionString())) continue;
                // A missing available quantity counts as zero, so that line is removed as sold
                // out.
                int available = variant.getAvailableQuantity() == null ? 0 : variant.getAvailableQuantity();
                if (available <= 0) {
                    CartDatabase.deleteFromCart(item, SCREEN_NAME, null);
                    changes.add(item.getName() + " is sold out and was removed from your cart");
                } else if (item.getQuantity() != null && item.getQuantity() > available) {
                    // Example: a line with quantity 5 and 3 available is set to 3, saved, and the
                    // dialog lists "only 3 left".
                    item.setQuantity(available);
                    item.setAvailableQuantity(available);
                    CartDatabase.updateCartItemOption(item);
                    changes.add(item.getName() + ": only " + available + " left, the quantity was changed");
                }
            }
        }
        // Every variant of the answer is kept, sold-out ones included, so loadCart can copy its
        // delivery flags; an entry with the same option string replaces the older one.
        for (Product2 variant : variants) deliveryAvailability.put(variant.getOptionString(), variant);
        // Reloading shows the database after the removals and quantity changes made above.
        loadCart();
        // Nothing was removed or lowered: no dialog.
        if (changes.isEmpty()) return;
        View dialogView = getLayoutInflater().inflate(LayoutRes.cart_sold_out_products_list, null);
        RecyclerView list = dialogView.findViewById(ResourceIds.rvOutOffStockList);
        FontTextView title = dialogView.findViewById(ResourceIds.tvCartProductsUpdatesTitle);
        title.setText(LanguageManager.translateOr("cart_page_label_cart_updated", "Your cart was updated"));
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        SoldOutProductsAdapter soldOutAdapter = new SoldOutProductsAdapter();
        soldOutAdapter.setItems(changes);
        list.setAdapter(soldOutAdapter);
        new AlertDialog.Builder(requireContext()).setView(dialogView).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The app-wide database helper, fetched again on each use.
     */
    private QualaroSqliteHelper dbHelper() {
        return MyApplicationKt.appProvider.getInstance().getDbHelper();
    }

    /** The delivery option chosen: each line's label says whether it can take it. */
    @Override
    public void onDeliveryTypeChanged(int deliveryType) {
        // Reloading gives every line the new option through setCurrentDeliveryOption, which the
        // adapter's labels read.
        loadCart();
    }

    /** Reads the cart lines again and shows them. */
    public void loadCart() {
        cartItems.clear();
        cartItems.addAll(CartDatabase.getCartItems(dbHelper(), AppConstants.EMPTY_STRING));
        for (Product2 item : cartItems) {
            // Flags come from the last availability answer; a line missing from it keeps what the
            // database read gave it.
            Product2 answer = deliveryAvailability.get(item.getOptionString());
            if (answer != null) {
                item.setTelrivelConditionalShipping(answer.isTelrivelConditionalShipping());
                item.setTelrivelConditionalDelivery(answer.isTelrivelConditionalDelivery());
                item.setTelrivelConditionalPickup(answer.isTelrivelConditionalPickup());
            }
            if (deliveryOptions != null) item.setCurrentDeliveryOption(deliveryOptions.selectedDeliveryType);
        }
        // The adapter gets the list itself and a separate copy of it, both rebuilt on each load.
        adapter.setItems(cartItems, new ArrayList<>(cartItems), requireActivity());
        adapter.notifyDataSetChanged();
        // The tick mirrors whether the wrap product is in the cart database right now.
        if (AppConfig.giftWrapperEnabled && AppConfig.giftWrapperProduct != null) {
            giftWrapper.updateState(CartDatabase.isProductInCart(AppConfig.giftWrapperProduct), true);
        }
        showState();
    }

    private void showState() {
        boolean empty = cartItems.isEmpty();
        emptyCartLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartList.setVisibility(empty ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        giftWrapper.setVisibility(empty ? View.GONE : View.VISIBLE);
        float total = 0f;
        // Example: lines at 12.50 × 2 and 4.00 × 3 give 37.00; a line missing its price or
        // quantity adds nothing, and an empty cart gives 0.
        for (Product2 item : cartItems) {
            Float price = item.getSellingPrice();
            Integer quantity = item.getQuantity();
            if (price != null && quantity != null) total += price * quantity;
        }
        // Stored statically so checkout puts the same total on the Order.
        CartActivity.cartTotal = total;
        totalText.setText(LanguageManager.translateOr("cart_page_label_total", "Total") + ": " + PriceFormatter.formatPrice(total));
    }

    /** Shows the private delivery section and asks the store for its delivery days. */
    private void setupPrivateDelivery(View root) {
        // The section comes from the cart layout and is made visible only here.
        privateDelivery = PrivateDeliveryBinding.bind(root.findViewById(ResourceIds.llPrivateDelivery));
        privateDelivery.getRoot().setVisibility(View.VISIBLE);
        privateDelivery.tvPdChooseDate.setText(LanguageManager.translateOr("cart_page_label_choose_delivery_date", "Choose a delivery date"));
        privateDelivery.tvPrivateDOrderInstructionTitle.setText(LanguageManager.translateOr("cart_page_label_order_instruction", "Order instructions"));
        privateDelivery.rvPrivateDeliverySlot.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        deliveryViewModel = new ViewModelProvider(this, new ViewModelFactory(requireContext())).get(DeliveryViewModel.class);
        // Both callbacks check getActivity, so an answer that arrives after the fragment left is
        // ignored; returning Unit satisfies the Kotlin function types.
        deliveryViewModel.requestPrivateDelivery(AppConstants.APP_ID, SERVICE_OPTION_DELIVERY, response -> {
            if (getActivity() != null) showDeliveryDays(response);
            return Unit.INSTANCE;
        }, error -> {
            if (getActivity() != null) Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
    }

    /** The delivery days of the answer ("limits", with the cut-off hour and the days off) as a row of choices. */
    private void showDeliveryDays(CustomDeliveryResponse response) {
        // Only an object-shaped payload is read; anything else leaves the previous days on screen.
        if (!(response.getData() instanceof JsonObject)) return;
        JsonObject data = response.getData().getAsJsonObject();
        deliveryDays.clear();
        if (data.has("limits")) {
            deliveryDays.addAll(new Gson().fromJson(data.get("limits"), new TypeToken<List<DeliverySlotDetail>>() {}.getType()));
        }
        // A missing cut-off defaults to 0 and missing days off to an empty string; both go to the
        // adapter as they are.
        int cutOff = data.has("pd_cutoff") ? data.get("pd_cutoff").getAsInt() : 0;
        String dayOff = data.has("pd_dayoff") ? data.get("pd_dayoff").getAsString() : AppConstants.EMPTY_STRING;
        deliveryDayAdapter = new PrivateDeliverySlotAdapter(requireContext(), deliveryDays, cutOff, dayOff);
        deliveryDayAdapter.setSlotSYelectionListener(new PrivateDeliverySlotAdapter.SlotSelectionListener() {
            @Override
            public void onSlotSelected(@NonNull DeliverySlotDetail limit) {
                // Single choice: picking a day unselects every other day, compared by identity,
                // before the row is redrawn.
                for (DeliverySlotDetail day : deliveryDays) if (day != limit) day.setSelected(false);
                deliveryDayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSlotDeselected(@NonNull DeliverySlotDetail limit) {
                deliveryDayAdapter.notifyDataSetChanged();
            }
        });
        privateDelivery.rvPrivateDeliverySlot.setAdapter(deliveryDayAdapter);
    }

    private DeliverySlotDetail selectedDeliveryDay() {
        // Null when no day is selected, including before the days have arrived.
        for (DeliverySlotDetail day : deliveryDays) if (day.isSelected()) return day;
        return null;
    }

    /** Asks the store whether the chosen delivery day can be had; checkout goes on only when it can. */
    private void validateDeliveryDay() {
        DeliverySlotDetail day = selectedDeliveryDay();
        CustomDeliveryCheckoutData data = new CustomDeliveryCheckoutData();
        data.setServiceOption(SERVICE_OPTION_DELIVERY);
        // With no day chosen an empty date is still sent, but that answer cannot lead to checkout,
        // since success also needs a day.
        data.setDate(day == null ? AppConstants.EMPTY_STRING : day.getDate());
        // Disabled so the check can't be sent twice; every path of the answer enables it again.
        checkoutButton.setEnabled(false);
        deliveryViewModel.requestCustomDeliveryCheckout(data, body -> {
            if (getActivity() == null) return Unit.INSTANCE;
            checkoutButton.setEnabled(true);
            try {
                JSONObject answer = new JSONObject(body.string());
                // Anything but status "success" with a chosen day shows the answer's message and
                // stops there.
                if ("success".equals(answer.optString("status")) && day != null) {
                    PrivateDeliveryCheckoutRequest request = new PrivateDeliveryCheckoutRequest();
                    request.setServiceOption(SERVICE_OPTION_DELIVERY);
                    request.setDeliveryDate(day.getDate());
                    request.setSelectedSlotDate(day.getDate());
                    // The slot time from the answer, empty when it has none.
                    request.setSelectedSlotTime(answer.optString("slot_time", AppConstants.EMPTY_STRING));
                    checkout(request);
                } else {
                    Toast.makeText(requireContext(), answer.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A body that can't be read or parsed shows its exception's message instead.
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        }, error -> {
            if (getActivity() == null) return Unit.INSTANCE;
            checkoutButton.setEnabled(true);
            Toast.makeText(requireContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
    }

    private void checkout() {
        checkout(null);
    }

    /** Creates the checkout of the cart lines through the Storefront API, then shows the order summary. */
    private void checkout(PrivateDeliveryCheckoutRequest privateDeliveryRequest) {
        // An incomplete delivery-option choice stops checkout here, before any order is built.
        if (deliveryOptions != null && !deliveryOptions.validateSelection()) return;
        if (AppConfig.minMaxifyEnabled) {
            CartLimitValidator cartLimitValidator = new CartLimitValidator();
            // Checkout is stopped only when the subtotal does not override the limits and the
            // lines also fail the limit validation.
            if (!cartLimitValidator.checkOverrideSubtotal(cartLimitValidator.calculateSubtotal(cartItems, null, "", 0))
                    && !cartLimitValidator.validate(cartItems, requireActivity(), null, "", 0)) {
                cartLimitValidator.showOutOfStockDialog(requireActivity());
                return;
            }
        }
        Order order = new Order();
        // A copy, so later reloads of cartItems don't change the order's lines.
        order.setOrderedItems(new ArrayList<>(cartItems));
        order.setTotalPrice(CartActivity.cartTotal);
        order.setPrivateDeliveryCheckoutRequest(privateDeliveryRequest);
        // The delivery-option attributes go on the order only when the manager has built them.
        if (deliveryOptions != null && deliveryOptions.deliveryParams != null) order.customAttributes = deliveryOptions.deliveryParams;
        if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().defaultAddress != null) {
            order.setShippingAddress(UserSession.getCurrentUser().defaultAddress);
        }
        // Set as the current order before any request is made.
        AppConfig.setCurrentOrder(order);
        // Disabled until createCheckout's answer, success or error, enables it again.
        checkoutButton.setEnabled(false);
        if (deliveryOptions == null) {
            createCheckout(order);
            return;
        }
        // the delivery choice goes to the store pickup service first; the id it gives joins the checkout attributes
        StorePickupApi.initialize(deliveryOptions, order.getOrderedItems(), new ProductCallback<String>() {
            @Override
            public void onSuccess(String telrivelId) {
                try {
                    // The pickup service's id joins the delivery attributes under TELRIVEL_ID
                    // before the checkout is created.
                    order.customAttributes.put(TELRIVEL_ID, telrivelId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                createCheckout(order);
            }

            @Override
            public void onError(String error) {
                // A failed pickup registration still creates the checkout, only without the id
                // attribute.
                createCheckout(order);
            }
        });
    }

    private void createCheckout(Order order) {
        // UI work in both callbacks is posted to the main thread, and skipped when the fragment is
        // no longer attached.
        CheckoutApi.Companion.createCheckout(false, order, false, false, new ProductCallback<Order>() {
            @Override
            public void onSuccess(Order created) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    checkoutButton.setEnabled(true);
                    Intent intent = new Intent(requireContext(), OrderSummaryActivity.class);
                    intent.putExtra("source", SCREEN_NAME);
                    startActivity(intent);
                });
            }

            @Override
            public void onError(String error) {
                if (getActivity() == null) return;
                requireActivity().runOnUiThread(() -> {
                    checkoutButton.setEnabled(true);
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void removeProduct(Product2 product, int position) {
        CartDatabase.deleteFromCart(product, SCREEN_NAME, null);
        // Marks CartActivity's shipping protection as needing a refresh after any removal.
        CartActivity.shippingProtectionRefreshNeeded = true;
        loadCart();
    }

    @Override
    public void onQuantityChanged(List<Product2> cartProducts, int position, String action) {
        // Only visibility and the total are recomputed, from cartItems, the list the adapter was
        // handed.
        showState();
    }

    @Override
    public void onCartUpdated(List<Product2> cartProducts) {
        showState();
    }

    @Override
    public void onViewProduct(Product2 product) {
        Intent intent = new Intent();
        intent.setClassName(requireContext(), PRODUCT_DETAILS_ACTIVITY);
        // Opens the product page by product id, with this screen as source.
        intent.putExtra("productID", product.getProductID());
        intent.putExtra("source", SCREEN_NAME);
        startActivity(intent);
    }

    @Override
    public void onBoxRemove() {
        // Removing the box empties the whole cart database, not one line.
        CartDatabase.emptyCart(dbHelper(), SCREEN_NAME, null);
        loadCart();
    }
}
