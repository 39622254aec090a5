/*
 * Lists sort option labels and highlights the one at selectedPosition in the accent color, bold
 * and 16sp, drawing all others in the primary text color, default typeface and 15sp. The list
 * starts empty. Neither setItems nor setSelectedPosition notifies, so the caller must refresh the
 * list after either one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.ColorRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AppConstants;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with an int below, so it unboxes and compares by value; the default 0 highlights
     * the first option.
     */
    private Integer selectedPosition = 0;

    public SortAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Stores the position only; rows keep their old styling until the list is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems ( List<String> items )
    {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate ( LayoutRes.template_sort_by, null);
            viewHolder.text = view.findViewById(ResourceIds.sort_params_textview);
            view.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) view.getTag ();
        }
        viewHolder.text.setText ( items.get ( i ) );

        // Both branches set color, size and typeface so a recycled row loses the highlight of its
        // previous position.
        if (selectedPosition == i) {
            viewHolder.text.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
            // The single-argument setTextSize takes its value in sp.
            viewHolder.text.setTextSize(16);
            viewHolder.text.setTypeface(AppConstants.TYPEFACE_BOLD);
        } else {
            viewHolder.text.setTextColor(context.getResources().getColor(ColorRes.primary_text_color));
            viewHolder.text.setTextSize(15);
            viewHolder.text.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        }

        return view;
    }


     static class ViewHolder {
        FontTextView text;
    }
}
