/*
 * Renders a vertical list of product widgets, each row a title plus a horizontal carousel of that
 * widget's products. On each bind it builds a new RecentlyViewedAdapter over the widget's product
 * list, passing along the page name given to the constructor. It installs that adapter with a
 * fresh horizontal layout manager on the row's nested RecyclerView. The productAdapter and
 * widgetProducts fields only hold the values from the most recently bound row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.util2.LanguageManager;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;

import java.util.ArrayList;

public class WidgetProductAdapter extends RecyclerView.Adapter<WidgetProductAdapter.WidgetViewHolder> {
    RecentlyViewedAdapter productAdapter;
    ArrayList<Product2> widgetProducts;
    private ArrayList<Product2.ProductWidget> widgets;
    private Context context;
    String pageName;
    public WidgetProductAdapter(Context context, ArrayList<Product2.ProductWidget> horizontalList, String pagename) {
        this.widgets = horizontalList;
        this.context = context;
        pageName = pagename;
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.activity_widget_product_adapter, parent, false);
        return new WidgetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WidgetViewHolder holder, int position) {
        widgetProducts = widgets.get(position).getWidgetProductList();
        holder.titleView.setText(widgets.get(position).getWidget_title());
        // The text from translateOr, given the widget's translate key and its plain title,
        // replaces the title set on the line above and is what the row shows.
        holder.titleView.setText(LanguageManager.translateOr(widgets.get((position)).getTranslate_key(), widgets.get((position)).getWidget_title()));
        holder.titleView.setTypeface(AppConstants.TYPEFACE_BOLD);
        // A new inner adapter is made on every bind, so a recycled row shows the products of the
        // widget at its current position, not its previous one.
        productAdapter = new RecentlyViewedAdapter(context, widgetProducts, pageName);
        // Marks the nested list's own size as independent of its adapter contents, so item changes
        // need not trigger a relayout of the list itself.
        holder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(productAdapter);
    }

    @Override
    public int getItemCount() {
        // A null widget list counts as empty, so the outer list shows no rows.
        return widgets != null ? widgets.size() : 0;
    }

    public static class WidgetViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;

        public WidgetViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(ResourceIds.widgetTitle);
            recyclerView = (RecyclerView) itemView.findViewById(ResourceIds.rvWidgetList);

        }
    }


}
