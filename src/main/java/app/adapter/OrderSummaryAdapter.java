/*
 * Builds one list row per Product2 for an order summary, showing the name, quantity, price, an
 * optional discount line and a product image. getView inflates the row layout only when no
 * recycled view is passed in, caches the child views in a holder stored as the view's tag, and
 * then fills every field from the item at that position. setItems has to run before the list first
 * asks for rows, because getCount and getView read the list without a null check. When box logic
 * is switched on, the matching box product gets a configured background colour and can show a
 * translated free label instead of its price.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

import translations.AppSession;
import localization.PlatformStrings;

public class OrderSummaryAdapter extends BaseAdapter {
    private Context context;
    private List<Product2> items;
    private LayoutInflater inflater;

    public OrderSummaryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and notifies no observers, so the rows update only when the
     * list view next asks for them.
     */
    public void setItems(List<Product2> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows a row slot rather than a particular
        // product when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderSummaryViewHolder holder;

        // A null convertView means there is no recycled row, so the child views are looked up once
        // and kept in the tag for later reuse.
        if(convertView == null){
            convertView = inflater.inflate(LayoutRes.template_order_summary, null);
            holder = new OrderSummaryViewHolder();
            holder.itemNameText = (FontTextView)convertView.findViewById(ResourceIds.item_name_textview);
            holder.quantityText = (FontTextView) convertView.findViewById(ResourceIds.item_quantity_textview);
            holder.priceText = (FontTextView)convertView.findViewById(ResourceIds.item_price_textview);
            holder.imageView = (QualaroImageView)convertView.findViewById(ResourceIds.item_imageview);
            holder.quantityLabelText = (FontTextView) convertView.findViewById(ResourceIds.tvQuantityText);
            holder.discountText = (FontTextView) convertView.findViewById(ResourceIds.tvOrderSummaryDiscount);
            holder.discountImageView = (QualaroImageView)convertView.findViewById(ResourceIds.ivOrderSummaryDiscountImage);
            convertView.setTag(holder);
        }else{
            holder = (OrderSummaryViewHolder) convertView.getTag();
        }

        Product2 item = items.get(position);
        holder.itemNameText.setText(item.getName());
        // Resets the background each time, because a recycled row may still carry the box
        // product's colour from an earlier item.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Any exception here, such as parseColor rejecting the configured colour string, is only
        // printed, and the price text keeps whatever the row showed before.
        try {
            if (AppConfig.boxLogicEnabled && AppConfig.boxLogicAndroidEnabled) {
                // Both box flags must be on and the product ids must match. Then showFreeEnabled
                // picks the translated free label, with the string resource as fallback, over the
                // formatted selling price.
                if (item.getProductID().equals(AppConfig.boxProduct.productID)) {
                    convertView.setBackgroundColor(Color.parseColor(AppConfig.boxLogicProductBgColor));
                    if (AppConfig.showFreeEnabled) {
                        holder.priceText.setText(LanguageManager.translateOr(PlatformStrings.INSTANCE.getFreeTextKey(), context.getString(StringRes.box_logic_product_free_text)));
                    } else {
                        holder.priceText.setText(PriceFormatter.formatPrice(item.getSellingPrice()));
                    }
                }else {
                    holder.priceText.setText(PriceFormatter.formatPrice(item.getSellingPrice()));
                }
            }else {
                holder.priceText.setText(PriceFormatter.formatPrice(item.getSellingPrice()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.quantityText.setText(item.getQuantity().toString());
        holder.quantityLabelText.setText(LanguageManager.translateOr(AppSession.INSTANCE.getQuantityKey(), context.getResources().getString(StringRes.quantity_label)));

        // Both discount views are set to visible or gone on every call, so a reused row never
        // keeps the previous item's discount. discountDescription must not be null here.
        if (!item.discountDescription.isEmpty()) {
            holder.discountText.setText(item.discountDescription);
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountImageView.setImageResource(DrawableResources.discount_icon);
            holder.discountImageView.setVisibility(View.VISIBLE);
        } else {
            holder.discountImageView.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
        }

        //imageloding
        try {
            // Requests the image at 75dp by 75dp at high priority, with a placeholder while it
            // loads and no animation. Load failures are recorded and printed rather than thrown.
            RequestOptions options = new RequestOptions()
                    .centerInside()
                    .override(DimensionUtils.dpToPx(75.0), DimensionUtils.dpToPx(75.0))
                    .placeholder(DimensionUtils.placeholderDrawable())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform();
            holder.imageView.loadImage(item.getImageUrl(), options);
        } catch (Exception e) {
            MyApplicationKt.recordException(e, false);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's child views so that scrolling does not repeat findViewById for each row.
     */
    static class OrderSummaryViewHolder{
        QualaroImageView imageView;
        QualaroImageView discountImageView;
        FontTextView itemNameText;
        FontTextView quantityText;
        FontTextView priceText;
        FontTextView quantityLabelText;
        FontTextView discountText;
    }
}
