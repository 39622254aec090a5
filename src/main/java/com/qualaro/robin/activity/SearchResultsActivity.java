package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;

import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.ui.productlist.activity.ProductListActivity;

import app.binding.ProductListBinding;

/**
 * Products of a collection, vendor, search keyword or handle: the product list screen with the product list
 * fragment ({@code ProductListFragment}), which reads the extras: {@code categoryId} + {@code categoryString},
 * {@code handle} (+ {@code rootValue}), {@code vendor}, {@code keyword}, {@code sortParam}, {@code source},
 * {@code sourceClassName}, {@code toolbarTitle}.
 */
public class SearchResultsActivity extends ProductListActivity {

    public static final String PRODUCT_LIST_FRAGMENT = "com.qualaro.robin.kotlin.ui.productlist.fragment.ProductListFragment";
    static final String CART_ACTIVITY = "com.qualaro.robin.activity.CartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductListBinding binding = getBinding();
        String title = getIntent().getStringExtra("toolbarTitle");
        ScreenHelper.setupToolbar(this, binding.toolbar, binding.toolbarTitle, title == null ? AppConstants.EMPTY_STRING : title, false);
        binding.cartButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent().setClassName(this, CART_ACTIVITY).putExtra("source", "Search Results"));
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
            }
        });
        if (savedInstanceState == null) {
            ScreenHelper.hostFragment(this, binding.productListFragment.getId(), PRODUCT_LIST_FRAGMENT, getIntent().getExtras());
        }
    }
}
