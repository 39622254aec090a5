/*
 * Lists search-history keywords through a BaseAdapter and reuses row views via a holder stored in
 * each view's tag. Tapping a row's icon passes that keyword either to the SearchFragment or to the
 * hosting SearchActivity, depending on fromFragment.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.SearchKeyword;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.fragment.SearchFragment;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchKeyword> keywords;
    private LayoutInflater inflater;
    /**
     * When true, taps go to fragment; when false, context is cast to SearchActivity.
     */
    private boolean fromFragment;
    SearchFragment fragment;

    public SearchHistoryAdapter(Context context, List<SearchKeyword> keywords, boolean fromFragment, SearchFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.keywords = keywords;
        this.context = context;
        this.fromFragment = fromFragment;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        // A new row inflates the layout and caches its views in a holder set as the tag; a
        // recycled row reads that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.list_item_subscribed, null);
            holder = new SearchHistoryViewHolder();
            holder.keywordText = (FontTextView) convertView.findViewById(ResourceIds.key_text);
            holder.unsubscribeIcon = (AppCompatImageView) convertView.findViewById(ResourceIds.imgUnSubscribe);

            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }

        holder.keywordText.setText(keywords.get(position).getKeyword());
        // The icon's listener is replaced on every bind so it captures the current position.
        holder.unsubscribeIcon.setOnClickListener(v -> onKeywordClick(position, v));
        return convertView;
    }

    /**
     * If fromFragment is true and no fragment was given, the tap is ignored. If context is not a
     * SearchActivity, the cast fails and the exception is only printed.
     */
    private void onKeywordClick(int position, View v) {
        try {
            if (fromFragment) {
                if (fragment != null) {
                    fragment.onKeywordSelected(keywords.get(position).getKeyword());
                }
            } else {
                ((SearchActivity) context).onKeywordSelected(keywords.get(position).getKeyword());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SearchHistoryViewHolder {
        FontTextView keywordText;
        AppCompatImageView unsubscribeIcon;
    }
}
