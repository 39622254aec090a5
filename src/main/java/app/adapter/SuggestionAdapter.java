/*
 * Shows a list of search suggestion strings as one text row each, recycling rows through a
 * ViewHolder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> suggestions;
    public SuggestionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Starts empty, so the count is zero until suggestions are set.
        this.suggestions = new ArrayList<>();
    }
    /**
     * Replaces the list by reference and notifies no observers, so callers refresh the list view
     * themselves.
     */
    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }
    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int i) {
        return suggestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(app.resources.LayoutRes.template_search, null);
            holder = new ViewHolder();
            holder.suggestionText = view.findViewById(app.resources.ResourceIds.suggestion_product_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.suggestionText.setText(suggestions.get(i));
        return view;
    }

    public static class ViewHolder {
        FontTextView suggestionText;
    }
}
