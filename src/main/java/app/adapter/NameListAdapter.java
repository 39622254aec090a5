/*
 * Shows a plain text list of page names, one row per PageSummary, using the shared keyword-list
 * row layout. setItems replaces the backing list without notifying, so the caller has to call
 * notifyDataSetChanged for the list to redraw. Each row's id is simply its position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.PageSummary;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class NameListAdapter extends BaseAdapter {
    private List<PageSummary> items;
    private LayoutInflater inflater;

    public NameListAdapter(Context context, List<PageSummary> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems ( List<PageSummary> items )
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

        ViewHolder viewHolder = null;
        // A fresh row inflates the layout and caches its text view in a holder; a recycled row
        // reuses that holder from its tag.
        if ( view == null ) {
            view = inflater.inflate ( LayoutRes.template_keywordlist, null );
            viewHolder = new ViewHolder();
            viewHolder.keyText = view.findViewById(ResourceIds.key_text);
            view.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) view.getTag ();
        }
        // Only the text is set, so nothing else in a recycled row needs resetting.
        viewHolder.keyText.setText(items.get(i).getName());
        return view;
    }

    public static class ViewHolder {
        FontTextView keyText;
    }
}
