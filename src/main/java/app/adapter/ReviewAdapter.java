/*
 * Collects product reviews and shows each with its title, content, customer name and star rating.
 * addReviews appends to the existing list, so successive batches build up one list, and the owner
 * refreshes the list view after each call. Rows are recycled through a ViewHolder in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualaro.model.ProductReview;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductReview> reviews;
    private Integer count = 0;

    public ReviewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        reviews = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, and notifies no observers here.
     */
    public void addReviews(List<ProductReview> productReviews) {
        this.reviews.addAll(productReviews);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int i) {
        return reviews.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View v, ViewGroup parent) {

        View vi = v;
        ViewHolder holder;
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(app.resources.LayoutRes.template_reviews, null);
            holder.contentText = vi.findViewById(app.resources.ResourceIds.review_content_textview);
            holder.customerName = vi.findViewById(app.resources.ResourceIds.customername_textview);
            holder.titleText = vi.findViewById(app.resources.ResourceIds.review_title_textview);
            holder.ratingBar = vi.findViewById(app.resources.ResourceIds.rating_bar);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();

        }

        // Setting all values in listview
        try {
            // Any failure while binding, such as a null title reaching isEmpty, is logged, and the
            // row keeps the texts set before it.
            ProductReview review = (ProductReview) reviews.get(index);
            holder.titleText.setText(review.getReviewTitle());
            holder.contentText.setText(review.getReviewContent());
            holder.customerName.setText(review.getCustomerName());
            holder.ratingBar.setScore(review.getRating());
            // An empty title hides its view; visibility is set both ways because a recycled row
            // may carry the other state.
            if (review.getReviewTitle().isEmpty()) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return vi;
    }

    static class ViewHolder {
        FontTextView contentText;
        FontTextView customerName;
        FontTextView titleText;
        CustomRatingBar ratingBar;
    }

}
