package com.qualaro.robin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.verticallist.cart.CartAdapter;

import java.util.ArrayList;
import java.util.List;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import localization.PlatformStrings;

/**
 * The cart: lists the cart lines of the local database ({@link CartDatabase}) with {@link CartAdapter}, keeps
 * {@link CartActivity#cartTotal} up to date and shows the empty-cart message when there are no lines.
 */
public class CartFragmentNew extends Fragment implements CartAdapter.CartListener {

    public static final String SCREEN_NAME = "cart";
    static final String PRODUCT_DETAILS_ACTIVITY = "com.qualaro.robin.activity.ProductDetailsActivity";

    private ListView cartList;
    private LinearLayout emptyCartLayout;
    private View bottomLayout;
    private FontTextView totalText;
    private CartAdapter adapter;
    private final List<Product2> cartItems = new ArrayList<>();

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
        startShopping.setOnClickListener(v -> requireActivity().finish());

        adapter = new CartAdapter(requireContext());
        adapter.setListener(this);
        cartList.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    private QualaroSqliteHelper dbHelper() {
        return MyApplicationKt.appProvider.getInstance().getDbHelper();
    }

    /** Reads the cart lines again and shows them. */
    public void loadCart() {
        cartItems.clear();
        cartItems.addAll(CartDatabase.getCartItems(dbHelper(), AppConstants.EMPTY_STRING));
        adapter.setItems(cartItems, new ArrayList<>(cartItems), requireActivity());
        adapter.notifyDataSetChanged();
        showState();
    }

    private void showState() {
        boolean empty = cartItems.isEmpty();
        emptyCartLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartList.setVisibility(empty ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        float total = 0f;
        for (Product2 item : cartItems) {
            Float price = item.getSellingPrice();
            Integer quantity = item.getQuantity();
            if (price != null && quantity != null) total += price * quantity;
        }
        CartActivity.cartTotal = total;
        totalText.setText(LanguageManager.translateOr("cart_page_label_total", "Total") + ": " + PriceFormatter.formatPrice(total));
    }

    @Override
    public void removeProduct(Product2 product, int position) {
        CartDatabase.deleteFromCart(product, SCREEN_NAME, null);
        CartActivity.shippingProtectionRefreshNeeded = true;
        loadCart();
    }

    @Override
    public void onQuantityChanged(List<Product2> cartProducts, int position, String action) {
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
        intent.putExtra("productID", product.getProductID());
        intent.putExtra("source", SCREEN_NAME);
        startActivity(intent);
    }

    @Override
    public void onBoxRemove() {
        CartDatabase.emptyCart(dbHelper(), SCREEN_NAME, null);
        loadCart();
    }
}
