/*
 * Feeds a list of search keywords into list rows, showing at most five of them. Each row shows a
 * keyword and, when saved-search notifications are enabled in AppConfig, a subscribe icon. Tapping
 * the icon passes that row's keyword to the search fragment, or to the hosting SearchActivity when
 * no fragment was given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.qualaro.model.AppConfig;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.fragment.SearchFragment;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class KeywordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> keywords;
    private SearchFragment fragment;
    private Context context;

    public KeywordAdapter(Context context, List<String> keywordList, SearchFragment searchFragment) {
        this.inflater = LayoutInflater.from(context);
        this.keywords = keywordList;
        this.context = context;
        this.fragment = searchFragment;
    }

    /**
     * With a null fragment, the context must be a SearchActivity; otherwise the cast throws, and
     * that failure, like any other here, is caught and only printed.
     */
    private void onSubscribeClicked(int position, View v) {
        try {
            if (fragment != null) {
                fragment.subscribeKeyword(this.keywords.get(position));
            } else {
                ((SearchActivity) context).subscribeKeyword(this.keywords.get(position));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only swaps the list reference, so callers must call notifyDataSetChanged for the shown rows
     * to refresh.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // Caps rows at five: with eight keywords this returns 5, with three it returns 3.
        return Math.min(this.keywords.size(), 5);
    }

    @Override
    public Object getItem(int i) {
        return this.keywords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View vi = v;
        ViewHolder holder;
        if (vi == null) {
            vi = inflater.inflate(app.resources.LayoutRes.template_keywordlist, null);
            holder = new ViewHolder();
            holder.keywordText = vi.findViewById(app.resources.ResourceIds.key_text);
            holder.subscribeIcon = vi.findViewById(app.resources.ResourceIds.imgSubscribe);
            // Icon visibility is set only when a row is first inflated, so recycled rows keep
            // whatever setting held at that time.
            if (AppConfig.savedSearchNotifEnabled) {
                holder.subscribeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.subscribeIcon.setVisibility(View.GONE);
            }
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The listener is reset on every bind because a recycled view would otherwise still carry
        // the previous row's position.
        holder.subscribeIcon.setOnClickListener(v1 -> onSubscribeClicked(position, v1));

        holder.keywordText.setText(keywords.get(position));
        return vi;
    }

    public static class ViewHolder {
        FontTextView keywordText;
        AppCompatImageView subscribeIcon;

    }
}
