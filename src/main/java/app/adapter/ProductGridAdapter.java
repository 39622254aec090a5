/*
 * Binds a grid of Product2 items, showing each item's name, prices, discount badges, image and an
 * animated favourite button. setProducts must supply the list before the grid asks for views, and
 * setClickListener must be set before a favourite button is tapped, since taps go straight to that
 * listener. Each bind reads global flags from AppConfig and AppConstants, so layout choices follow
 * the current app configuration. flagsJson is static, so every instance shares the last flags
 * object read from the product-page JSON.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.localdb.QualaroSqliteHelper;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.core.ShopifyUtils;
import app.util2.DimensionUtils;
import app.util2.ImageLoader;
import app.util2.PriceFormatter;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProductGridAdapter extends BaseAdapter {

    QualaroSqliteHelper favoriteHelper;
    public interface ProductClickListener {
        void onItemClick(Product2 product2, int position);
    }

    JSONObject productPageJson;
    public static JSONObject flagsJson;
    /**
     * Once a read sets this to true, it stays true on later binds unless the flags object again
     * contains the key.
     */
    private Boolean hideDiscountOption = false;
    ProductClickListener clickListener;
    private LayoutInflater inflater;
    private List<Product2> products;
    HashMap<String, Integer> indexMap;


    private Context context;

    public ProductGridAdapter(Context context, Activity act) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        indexMap=new HashMap<>();
    }
    /**
     * Makes the badge visible and writes the formatted percentage. It then tints the background
     * through whichever of the three drawable types it finds; other drawable types keep their
     * colour.
     */
    private void applyDiscountBadge(FontTextView discountView, float discountValue){
        try {
            discountView.setVisibility(View.VISIBLE);
            discountView.setText(PriceFormatter.formatDiscount(discountValue));
            Drawable bg = discountView.getBackground();
            if (bg instanceof ShapeDrawable) {
                ShapeDrawable shape = (ShapeDrawable) bg;
                shape.getPaint().setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            }
            else if (bg instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) bg;
                gradientDrawable.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            }
            else if (bg instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) bg;
                colorDrawable.setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            }
        }
        catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }
    /**
     * Re-reads the product-page flags on every call. When the discount is hidden it is set to
     * GONE; otherwise it is shown only in the centred grid, and the left-aligned layout leaves the
     * visibility alone.
     */
    private void applyDiscountVisibility(ProductViewHolder holder){
        try {
            productPageJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
            flagsJson = productPageJson.getJSONObject("flags");
            if (flagsJson.has("hide_discount_option")) {
                hideDiscountOption = flagsJson.getBoolean("hide_discount_option");
            }
            if (hideDiscountOption) {
                holder.discountView.setVisibility(View.GONE);
            }
            else if (!AppConfig.leftAlignedGridView) {
                holder.discountView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void playFavoriteAnimation(ProductViewHolder holder) {
        holder.favoriteButton.playAnimation();
    }



    /**
     * The tapped view is ignored; only the product and its position reach the listener.
     */
    private void onItemClicked(Product2 product2, int position, View view) {
        clickListener.onItemClick(product2,position);
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductViewHolder holder;

        // Views, the SQLite helper and the delayed animation are created only when a new cell is
        // inflated. A recycled cell skips all three and reuses its holder from the tag.
        if (view == null) {
            view = inflater.inflate(LayoutRes.template_favorite1, null);
            holder = new ProductViewHolder();

            holder.nameView = (FontTextView) view.findViewById(ResourceIds.product_text);
            holder.sellingPriceView = (FontTextView) view.findViewById(ResourceIds.selling_price);
            holder.retailPriceView = (FontTextView) view.findViewById(ResourceIds.retail_price);
            holder.discountView = (FontTextView) view.findViewById(ResourceIds.discount_textview);
            holder.secondaryDiscountView = (FontTextView) view.findViewById(ResourceIds.tv_secondaryDiscount);
            holder.productImage = (ImageView) view.findViewById(ResourceIds.product_image);
            holder.parentLayout = (FrameLayout) view.findViewById(ResourceIds.parent);
            holder.priceLayout = (LinearLayout) view.findViewById(ResourceIds.priceLayout);
            holder.favoriteButton = (LottieAnimationView) view.findViewById(ResourceIds.btnAddToFav);
            favoriteHelper = new QualaroSqliteHelper(this.context);
            try {
                // The holder is copied into an effectively final local so the lambda can capture
                // it. The favourite animation plays once, 1000 ms after inflation.
                ProductViewHolder animatedHolder = holder;
                new Handler().postDelayed(() -> {
                    playFavoriteAnimation(animatedHolder);
                }, 1000);
            }
            catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            view.setTag(holder);
        }
        else {
            holder = (ProductViewHolder) view.getTag();
        }
        if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
            holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else {
            holder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        final Product2 product = (Product2) products.get(position);
        holder.nameView.setText(product.getName());

        if (product.getSellingPrice() != null) {
            holder.sellingPriceView.setText(PriceFormatter.formatPrice(product.getSellingPrice()));

        }
        if (product.getRetailPrice() != null) {
            // The struck-through retail price appears only when a selling price exists and is
            // strictly lower. Equal prices, or a retail price below the selling price, hide the
            // retail view and leave the badge INVISIBLE so it still keeps its space.
            if (product.getSellingPrice() == null || product.getRetailPrice().equals(product.getSellingPrice()) || product.getRetailPrice() < product.getSellingPrice()) {
                holder.retailPriceView.setVisibility(View.GONE);
                holder.discountView.setVisibility(View.INVISIBLE);
            }
            else {
                holder.retailPriceView.setVisibility(View.VISIBLE);
                holder.retailPriceView.setText(PriceFormatter.formatPrice(product.getRetailPrice()));
                holder.retailPriceView.setPaintFlags(holder.retailPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Worked example: a retail price of 200 and a selling price of 150 give (200 -
                // 150) / 200 * 100 = 25.
                float discount = ((float) (product.getRetailPrice() - product.getSellingPrice()) / (float) product.getRetailPrice()) * 100;
                holder.discountView.setVisibility(View.VISIBLE);
                // With showDiscountValue, the badge shows the value computed by ShopifyUtils from
                // both prices instead of the percentage.
                if (AppConfig.showDiscountValue) {
                    ShopifyUtils.Companion.setDiscountValue( product.getRetailPrice(), product.getSellingPrice(), holder.discountView);
                }
                else {
                    holder.discountView.setText(PriceFormatter.formatDiscount(discount));
                }
                // The secondary badge is used only in the left-aligned grid and is skipped when
                // the retail price is 0.
                if (AppConfig.leftAlignedGridView && product.getRetailPrice() != 0) {
                    applyDiscountBadge(holder.secondaryDiscountView, discount);
                }
                applyDiscountVisibility(holder);
            }
        }
        //if Grid is left aligned
        if (AppConfig.leftAlignedGridView) {
            holder.nameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            holder.priceLayout.setGravity(Gravity.START);
            holder.discountView.setVisibility(View.GONE);
        }
        //bold product name when enabled
        if (AppConfig.boldProductNameEnabled) {
            holder.nameView.setTypeface(AppConstants.TYPEFACE_BOLD);
        }
        // The target box is 230 dp high, and its width is that height scaled by
        // PRODUCT_IMG_ASPECT_RATIO. onlyScaleDown avoids enlarging small images, and the
        // placeholder covers both loading and failure.
        int width = (int) (DimensionUtils.dp(230.0) * AppConstants.PRODUCT_IMG_ASPECT_RATIO);
        if (!product.getImageUrl().isEmpty()) {
            ImageLoader.load(this.context).load(product.getImageUrl())
                    .resize(DimensionUtils.dp(width), DimensionUtils.dp(230.0))
                    .centerInside()
                    .onlyScaleDown()
                    .placeholder(DimensionUtils.placeholderImage())
                    .error(DimensionUtils.placeholderImage())
                    .into(holder.productImage);
        }
        // INVISIBLE rather than GONE keeps the price row's height, so cells stay aligned when
        // prices are hidden.
        holder.priceLayout.setVisibility(AppConfig.lockedRouteHidePrice ? View.INVISIBLE : View.VISIBLE);

        holder.favoriteButton.setOnClickListener(v -> onItemClicked(product, position, v));
        // Runs last, so when enabled it can override the retail, selling and discount views set
        // above.
        if (AppConfig.showDiscountInAllPages) {
            ShopifyUtils.Companion.setDiscountForAllPages(holder.retailPriceView, holder.sellingPriceView, holder.discountView, product.getRetailPrice(), product.getSellingPrice());
        }
        return view;
    }

    public void setProducts(List<Product2> products) {
        this.products = products;
    }

    static class ProductViewHolder {
        FontTextView nameView, retailPriceView, sellingPriceView, discountView, secondaryDiscountView;
        LinearLayout  priceLayout;
        LottieAnimationView favoriteButton;
        ImageView productImage;
        FrameLayout parentLayout;
    }
}
