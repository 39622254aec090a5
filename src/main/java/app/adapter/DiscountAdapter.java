/*
 * Supplies a list widget with one row per discount, each showing a quantity threshold and a price.
 * setDiscounts must be called before the widget asks for rows, since getCount, getItem and getView
 * all read that list directly. Rows are recycled through a holder kept in the view's tag, so the
 * text view is looked up once per inflated row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AppConfig;
import com.qualaro.model.Discount;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Discount> discounts;
    private Context context;

    public DiscountAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list are what
     * subsequent getView calls read.
     */
    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the discount, if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DiscountViewHolder holder;

        // A null view means no recycled row is available, so a fresh one is inflated and its
        // holder attached.
        if (view == null) {
            view = inflater.inflate(LayoutRes.template_discount, null);
            holder = new DiscountViewHolder();

            holder.descriptionView = (FontTextView) view.findViewById(ResourceIds.discount_description);

            view.setTag(holder);
        }
        else {
            holder = (DiscountViewHolder) view.getTag();
        }


        // Text is quantity, the literal " or more for ", the configured price format, then the
        // price; for example, quantity 3, price 9.99 and a "$" format give "3 or more for $9.99".
        holder.descriptionView.setText(discounts.get(position).getDiscountQuantity().toString() + " or more for " + AppConfig.getPriceFormat() + discounts.get(position).getDiscountPrice().toString());

        return view;
    }

    static class DiscountViewHolder {
        FontTextView descriptionView;
    }
}
