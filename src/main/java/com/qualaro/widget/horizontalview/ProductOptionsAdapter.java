package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qualaro.model.AppConstants;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The product's options on the product page (list rows of a ListView): per option its name and its values
 * as chips, in one scrolling row or, with {@link #setGridLayout}, in a grid. A text option gets a text field,
 * an image option a "choose photo" chip. Choices go to the listener of the store's platform (Shopify,
 * Opencart/KartRocket, WooCommerce); photo options to the {@link FileOptionListener}.
 */
public class ProductOptionsAdapter extends BaseAdapter {

    public interface ShopifyOptionListener {
        void onOptionSelected(ProductOption productOption, OptionValue optionValue, int optionPos, String customText, int optionValPos);
    }

    public interface OpencartOptionListener {
        /** A value of a multi-select (check box) option was switched on or off. */
        void onOptionToggled(ProductOption productOption, OptionValue optionValue, int optionPos);

        void onOptionSelected(ProductOption productOption, OptionValue optionValue, int optionPos);
    }

    /** WooCommerce options are sent with the cart line as chosen; the listener may follow the choices. */
    public interface WooCommerceOptionListener {
        default void onOptionSelected(ProductOption productOption, OptionValue optionValue, int optionPos) {
        }
    }

    public interface FileOptionListener {
        /** The chip of an image option was tapped. */
        void onOptionAction();

        /** The chosen photo was removed. */
        void onOptionReset();

        /** A photo should be picked (camera or gallery). */
        void onImagePickRequested();
    }

    private final Context context;
    private final Product2 product;
    private final boolean loading;
    private final JSONObject variantJson;
    private final String colorList;
    private final String screen;
    private final List<ProductOption> options;

    private boolean gridLayout;
    private int columns = 3;
    private ProductOption dpoOption;
    private ShopifyOptionListener shopifyListener;
    private OpencartOptionListener opencartListener;
    private WooCommerceOptionListener wooCommerceListener;
    private FileOptionListener fileListener;
    private final Set<String> toggled = new HashSet<>();
    private final Map<Integer, String> typedText = new HashMap<>();

    public ProductOptionsAdapter(Context context, Product2 product, boolean loading, JSONObject variantJson, String colorList, String screen) {
        this.context = context;
        this.product = product;
        this.loading = loading;
        this.variantJson = variantJson;
        this.colorList = colorList == null ? "" : colorList;
        this.screen = screen;
        this.options = product == null || product.options == null ? new ArrayList<>() : product.options;
    }

    public void setGridLayout(boolean gridLayout, int columns) {
        this.gridLayout = gridLayout;
        this.columns = columns > 0 ? columns : this.columns;
    }

    /** The option whose values carry their own price (dynamic price option of Opencart stores). */
    public void setDpoOption(ProductOption option) {
        this.dpoOption = option;
    }

    public void setShopifyOptionListener(ShopifyOptionListener listener) {
        this.shopifyListener = listener;
    }

    public void setOpencartOptionListener(OpencartOptionListener listener) {
        this.opencartListener = listener;
    }

    public void setWooCommerceOptionListener(WooCommerceOptionListener listener) {
        this.wooCommerceListener = listener;
    }

    public void setFileOptionListener(FileOptionListener listener) {
        this.fileListener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductOption option = options.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(4), dp(8), dp(4), dp(8));

        FontTextView name = new FontTextView(context);
        name.setText(option.isRequired() ? option.getName() + " *" : option.getName());
        name.setTypeface(AppConstants.TYPEFACE_BOLD);
        row.addView(name);

        if (option.getOptionType() == ProductOption.OptionType.TEXT_INPUT) {
            row.addView(textInput(option, position));
        } else if (option.getOptionType() == ProductOption.OptionType.IMAGE) {
            row.addView(photoChip(option));
        } else {
            row.addView(valueChips(option, position));
        }
        return row;
    }

    private View textInput(ProductOption option, int optionPos) {
        EditText input = new EditText(context);
        input.setHint(option.getPlaceholder());
        input.setEnabled(!loading);
        input.setText(typedText.get(optionPos));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                typedText.put(optionPos, s.toString());
                if (shopifyListener != null) {
                    OptionValue value = option.getOptionValues().isEmpty() ? new OptionValue() : option.getOptionValues().get(0);
                    shopifyListener.onOptionSelected(option, value, optionPos, s.toString(), 0);
                }
            }
        });
        return input;
    }

    private View photoChip(ProductOption option) {
        FontTextView chip = chip(option.getSelectedOptionValue() == null ? option.getPlaceholder() : option.getSelectedOptionValue().getName(),
                option.getSelectedOptionValue() != null, true);
        chip.setOnClickListener(v -> {
            if (fileListener == null) {
                return;
            }
            fileListener.onOptionAction();
            if (option.getSelectedOptionValue() != null) {
                option.setSelectedOptionValue(null);
                fileListener.onOptionReset();
                notifyDataSetChanged();
            } else {
                fileListener.onImagePickRequested();
            }
        });
        return chip;
    }

    private View valueChips(ProductOption option, int optionPos) {
        ViewGroup holder;
        if (gridLayout) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(columns);
            holder = grid;
        } else {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            holder = line;
        }
        List<OptionValue> values = option.getOptionValues();
        for (int i = 0; i < values.size(); i++) {
            OptionValue value = values.get(i);
            boolean multi = option.getOptionType() == ProductOption.OptionType.CHECK_BOX;
            boolean selected = multi ? toggled.contains(key(option, value)) : value == option.getSelectedOptionValue();
            FontTextView chip = chip(label(option, value), selected, value.isStockAvailable());
            int valuePos = i;
            chip.setOnClickListener(v -> onValueClicked(option, value, optionPos, valuePos, multi));
            holder.addView(chip);
        }
        if (gridLayout) {
            return holder;
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(holder);
        return scroll;
    }

    private String label(ProductOption option, OptionValue value) {
        if (option == dpoOption && value.getSellingPrice() > 0) {
            return value.getName() + " (" + value.getPricePrefix() + value.getSellingPrice() + ")";
        }
        return value.getName();
    }

    private static String key(ProductOption option, OptionValue value) {
        return option.getName() + "\u0000" + value.getName();
    }

    private void onValueClicked(ProductOption option, OptionValue value, int optionPos, int valuePos, boolean multi) {
        if (loading) {
            return;
        }
        if (multi) {
            String k = key(option, value);
            if (!toggled.remove(k)) {
                toggled.add(k);
            }
            if (opencartListener != null) {
                opencartListener.onOptionToggled(option, value, optionPos);
            }
        } else {
            option.setSelectedOptionValue(value);
            if (AppConstants.STORE_PLATFORM.equals("Shopify") && shopifyListener != null) {
                shopifyListener.onOptionSelected(option, value, optionPos, "", valuePos);
            } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce") && wooCommerceListener != null) {
                wooCommerceListener.onOptionSelected(option, value, optionPos);
            } else if (opencartListener != null) {
                opencartListener.onOptionSelected(option, value, optionPos);
            }
        }
        notifyDataSetChanged();
    }

    private FontTextView chip(String text, boolean selected, boolean available) {
        FontTextView chip = new FontTextView(context);
        chip.setText(text);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(dp(14), dp(8), dp(14), dp(8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(6), dp(8), 0);
        chip.setLayoutParams(params);
        int accent = parse(AppConstants.OPTION_VALUE_COLOR, Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(6));
        background.setStroke(dp(1), selected ? accent : Color.LTGRAY);
        background.setColor(selected ? accent : Color.WHITE);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : Color.BLACK);
        chip.setAlpha(available ? 1f : 0.45f);
        if (!colorList.isEmpty() && !selected) {
            chip.setTextColor(parse(colorList, Color.BLACK));
        }
        return chip;
    }

    private static int parse(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
