/*
 * Fills a currency picker list with one row per entry in CurrencyHelper.currencies, showing the
 * currency code and a flag image looked up by the entry's country code. The adapter keeps no list
 * of its own, so the count and every row read the shared static list at the moment of each call.
 * Before choosing whether the flag shows, each getView call rereads the "multi_currency" addon
 * config into showFlag.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.cart.limits.CurrencyHelper;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AppConfig;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Defaults to true and keeps its last value whenever the config has no "show_flag" key or
     * cannot be read.
     */
    boolean showFlag = true;

    public CurrencyAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return CurrencyHelper.currencies.size();
    }

    @Override
    public Object getItem(int i) {
        return CurrencyHelper.currencies.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater =    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = null;

        // Only a fresh row inflates and looks up its views; a recycled row gets its holder back
        // from the view tag.
        if (view == null) {
            view = layoutInflater.inflate(LayoutRes.template_multicurrency_popup, null);

            viewHolder = new ViewHolder();
            viewHolder.title = view.findViewById(ResourceIds.lang_title);
            viewHolder.flag = view.findViewById(ResourceIds.flag_img);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rereading the config on every bind means a changed addon config takes effect the next
        // time a row is drawn.
        loadFlagConfig();
        viewHolder.title.setText(CurrencyHelper.currencies.get(i).currencyCode);

        try {
            MyApplicationKt.AppProvider appContext = MyApplicationKt.appProvider;
            Resources resources = appContext.getContext().getResources();
            // Builds the resource name from the country code, so "US" gives "flag_us". When no
            // drawable has that name, getIdentifier returns 0 and getDrawable throws, which lands
            // in the catch below and hides the flag.
            int flagId = resources.getIdentifier("flag_" + CurrencyHelper.currencies.get(i).countryCode.toLowerCase(), "drawable", appContext.getContext().getPackageName());
            Drawable drawable = resources.getDrawable(flagId);
            // Every path sets the flag visibility explicitly because a recycled row would
            // otherwise keep the previous row's state.
            if (drawable != null) {
                viewHolder.flag.setImageDrawable(drawable);
                if (showFlag)
                    viewHolder.flag.setVisibility(View.VISIBLE);
                else
                    viewHolder.flag.setVisibility(View.GONE);
            }
            else
                viewHolder.flag.setVisibility(View.GONE);
        } catch (Exception e) {
            // Hides the flag so a failed lookup never leaves a stale image from an earlier row.
            viewHolder.flag.setVisibility(View.GONE);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {
        ImageView flag;
        FontTextView title;
    }

    /**
     * Load the configs of multi currency addon and its showflag configuration
     */
    void loadFlagConfig() {

        try {
            // getJSONObject throws JSONException when "multi_currency" is absent, so showFlag
            // keeps its previous value.
            JSONObject config =  AppConfig.addonConfigJson.getJSONObject("multi_currency");

            if (config.has("show_flag"))
                showFlag = config.getBoolean("show_flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
