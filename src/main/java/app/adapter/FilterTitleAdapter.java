/*
 * Shows a list of filter titles in which one row, the selected index, is drawn highlighted.
 * Callers pass the list and the selected position through setFilters, and getView then binds each
 * row from that state. When AppConfig.addonConfigJson is present, each raw title is replaced by a
 * display label from its filter mapping. Row views are reused through a holder stored in the view
 * tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.util2.DimensionUtils;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FilterConfig;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.List;

public class FilterTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FilterConfig> filters;
    private int selectedIndex = 0;
    private Context context;

    public FilterTitleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only stores the list and the selection and triggers no redraw itself. It must run before the
     * adapter is attached, because getCount reads the list directly.
     */
    public void setFilters(List<FilterConfig> filters, int indexSelected) {
        this.filters = filters;
        this.selectedIndex = indexSelected;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FilterViewHolder holder;
        if (view == null) {
            view = inflater.inflate(LayoutRes.template_filter_title, null);
            holder = new FilterViewHolder();

            holder.titleView = (TextView) view.findViewById(ResourceIds.filter_title);
            holder.parentLayout = (RelativeLayout) view.findViewById(ResourceIds.parent);

            view.setTag(holder);
        } else {
            holder = (FilterViewHolder) view.getTag();
        }

        String filterTitle = filters.get(position).getFilterTitle();

        if (AppConfig.addonConfigJson != null) {
            String title = filters.get(position).getFilterTitle();
            String keyword = title;

            // A key such as "size.eu" becomes "size_dot_eu" for the mapping lookup.
            if (title.contains(".")) {
                keyword = title.replace(".", "_dot_");
            }

            try {
                filterTitle = AppConfig.addonConfigJson.getJSONObject("filter").getJSONObject("mapping").getString(keyword);
            } catch (Exception e) {
                filterTitle = filters.get(position).getFilterTitle();
                MyApplicationKt.logException(e, false);
            }
        }


        holder.titleView.setText(filterTitle);

        // Both branches set the background and text colours, so a recycled row never keeps the
        // highlight from its previous position.
        if (position == this.selectedIndex) {

            // The dark theme flips the toolbar colours, using the toolbar content colour as the
            // background and the toolbar colour as the text.
            if (DimensionUtils.isDarkTheme()) {
                holder.parentLayout.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
                holder.titleView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));
            } else {
                holder.parentLayout.setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR));
                holder.titleView.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
            }
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(ColorRes.content_text));
            holder.parentLayout.setBackgroundColor(context.getResources().getColor(ColorRes.almost_white_color));
        }

        return view;
    }

    static class FilterViewHolder {
        TextView titleView;
        RelativeLayout parentLayout;
    }
}
