package app.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.model.AppConstants;

/**
 * The position dots under an image slider: one dot per image, the one of the image shown filled in the
 * selected colour (the store's primary colour unless set), the others light grey. The shape is "circle"
 * (default), "square" or "line" (a short bar).
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.DotHolder> {

    private static final int UNSELECTED = Color.parseColor("#D0D0D0");

    private final Context context;
    private int count;
    private String shape = "circle";
    private int selectedPosition;
    private int selectedColor = parse(AppConstants.PRIMARY_COLOR, Color.BLACK);

    public ThumbnailAdapter(Context context) {
        this.context = context;
    }

    /** Number of dots and their shape. */
    public void configure(int count, String shape) {
        this.count = Math.max(0, count);
        this.shape = shape == null || shape.isEmpty() ? "circle" : shape;
        notifyDataSetChanged();
    }

    public void setDotCount(int count, String shape) {
        configure(count, shape);
    }

    public void setItems(int count, String shape) {
        configure(count, shape);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Colour of the selected dot (e.g. the colour of the chosen variant); ignored when not a colour. */
    public void setSelectedColor(String color) {
        this.selectedColor = parse(color, selectedColor);
        notifyDataSetChanged();
    }

    private static int parse(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View dot = new View(context);
        return new DotHolder(dot);
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        boolean line = "line".equalsIgnoreCase(shape);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(line ? dp(14) : dp(8), line ? dp(3) : dp(8));
        params.setMargins(dp(3), dp(4), dp(3), dp(4));
        holder.itemView.setLayoutParams(params);
        GradientDrawable drawable = new GradientDrawable();
        if ("circle".equalsIgnoreCase(shape)) {
            drawable.setShape(GradientDrawable.OVAL);
        } else {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(line ? dp(2) : dp(1));
        }
        drawable.setColor(position == selectedPosition ? selectedColor : UNSELECTED);
        holder.itemView.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class DotHolder extends RecyclerView.ViewHolder {
        DotHolder(View itemView) {
            super(itemView);
        }
    }
}
