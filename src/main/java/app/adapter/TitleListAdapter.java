/*
 * Shows a plain text list of collection titles, one row per Collection2, using the shared
 * keyword-list row layout. setItems replaces the backing list without notifying, so the caller
 * must call notifyDataSetChanged to redraw. Each row's id is its position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.Collection2;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class TitleListAdapter extends BaseAdapter {
    private List<Collection2> items;
    private LayoutInflater inflater;

    public TitleListAdapter(Context context, List<Collection2> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems ( List<Collection2> items )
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
        // A fresh row inflates and caches its text view in a holder; recycled rows reuse that
        // holder from the view tag.
        if ( view == null ) {
            view = inflater.inflate ( LayoutRes.template_keywordlist, null );
            viewHolder = new ViewHolder();
            viewHolder.keyText = view.findViewById(ResourceIds.key_text);
            view.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) view.getTag ();
        }
        // Only the title text changes per row, so reused rows need no other reset.
        viewHolder.keyText.setText(items.get(i).getTitle());
        return view;
    }

    public static class ViewHolder {
        FontTextView keyText;
    }
}
