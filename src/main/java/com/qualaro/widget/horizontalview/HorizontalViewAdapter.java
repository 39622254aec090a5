/*
 * Builds product cards in code for a horizontal RecyclerView strip. Each card is a 140 dp wide
 * vertical LinearLayout holding a Glide-loaded image and a name of at most two lines. setProducts
 * replaces the whole list and refreshes everything, and onBindViewHolder reads from that list by
 * position. getProduct maps a position reported to the click listener back to its product.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of products (cross-sell / related products on the product page): image and name per
 * card; taps go to the {@link HorizontalItemClickListener.OnItemClickListener} given.
 */
public class HorizontalViewAdapter extends RecyclerView.Adapter<HorizontalViewAdapter.CardHolder> {

    private final Context context;
    private List<Product2> products = new ArrayList<>();
    private final HorizontalItemClickListener.OnItemClickListener clickListener;

    public HorizontalViewAdapter(Context context, List<Product2> products, HorizontalItemClickListener.OnItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        setProducts(products);
    }

    public void setProducts(List<Product2> products) {
        // A null list becomes an empty one, so getItemCount never fails. A non-null list is kept
        // by reference, so the caller's later edits to it reach the adapter without any notify
        // call.
        this.products = products == null ? new ArrayList<>() : products;
        notifyDataSetChanged();
    }

    public Product2 getProduct(int position) {
        return products.get(position);
    }

    /**
     * Converts dp to pixels for this screen and truncates the result. At density 2.75, dp(6) is
     * 16.5 and becomes 16 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // Inside the 6 dp padding the inner width is 128 dp, so the 140 dp tall image fills that
        // width and is center-cropped to fit.
        card.setLayoutParams(new RecyclerView.LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setPadding(dp(6), dp(6), dp(6), dp(6));
        ImageView image = new ImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(140)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FontTextView name = new FontTextView(context);
        name.setMaxLines(2);
        name.setGravity(Gravity.START);
        name.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        card.addView(image);
        card.addView(name);
        return new CardHolder(card, image, name);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Product2 product = products.get(position);
        holder.name.setText(product.getName());
        Glide.with(context).load(product.getImage()).into(holder.image);
        // The position is read from the holder on each click rather than captured at bind time. A
        // card moved by later inserts still reports its current index, and NO_POSITION during a
        // removal is ignored.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (clickListener != null && at != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final FontTextView name;

        CardHolder(LinearLayout card, ImageView image, FontTextView name) {
            super(card);
            this.image = image;
            this.name = name;
        }
    }
}
