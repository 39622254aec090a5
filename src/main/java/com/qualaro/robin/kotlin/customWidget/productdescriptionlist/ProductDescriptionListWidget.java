package com.qualaro.robin.kotlin.customWidget.productdescriptionlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.binding.ProductDescriptionListBinding;
import app.productdescription.ProductDescriptionView;

import productinfo.Description;

/**
 * A product description given as a list of titled sections (productinfo.Description): one
 * app.productdescription.ProductDescriptionView per section (its title as the section asks, its HTML content with
 * the store's custom CSS), in the list of template_product_description_list.
 */
public class ProductDescriptionListWidget extends LinearLayout {

    private final ProductDescriptionListBinding binding;

    public ProductDescriptionListWidget(Context context) {
        this(context, null);
    }

    public ProductDescriptionListWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ProductDescriptionListBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(@Nullable Description description, @Nullable String customCss) {
        binding.layout.removeAllViews();
        if (description == null || description.getBodyHtml() == null) {
            return;
        }
        for (Description.DescriptionContent section : description.getBodyHtml()) {
            binding.layout.addView(new ProductDescriptionView(getContext(), section, customCss == null ? "" : customCss),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
