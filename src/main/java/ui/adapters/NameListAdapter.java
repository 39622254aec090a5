/*
 * Binds a list of Category entries to the rows of a list widget and shows each entry's name in one
 * text view per row. getView inflates a new row only when no recycled view is given. It stores the
 * row's text view in a holder kept as the view tag, so a reused row skips the lookup.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.Category;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class NameListAdapter extends BaseAdapter {
    private List<Category> items = new ArrayList<>();
    private Context context;

    public NameListAdapter(Context context, List<Category> items) {
        this.context = context;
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
        // The position is also the id, so an id is not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        NameViewHolder holder;
        Category item = items.get(position);

        // A null convertView means there is no row to recycle; otherwise its tag holds the holder
        // set in this branch.
        if (convertView == null) {
            rowView = inflater.inflate(LayoutRes.repeat_list, null);
            holder = new NameViewHolder();
            holder.nameText = rowView.findViewById(ResourceIds.text_name);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (NameViewHolder) rowView.getTag();
        }

        holder.nameText.setText(item.getName());

        return rowView;
    }

    static class NameViewHolder {
        FontTextView nameText;
    }
}
