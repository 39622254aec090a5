/*
 * Fills a language picker with one row per entry in LanguageManager.TranslationConfig.languages,
 * showing the title, a flag and a check mark. The check mark appears only on the row whose
 * language code equals the "selected_language" preference. Each getView call rereads the
 * "multi_language" addon config into showFlag, looks up the flag drawable by country code, and
 * then sets every visibility explicitly so recycled rows carry nothing over from earlier rows. The
 * adapter holds no list, so it always reflects the shared static list.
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

import app.localdb.Preferences2;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.LanguageManager;

import com.qualaro.model.AppConfig;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts true and keeps its last value when the config lacks "show_flag" or cannot be read.
     */
    boolean showFlag = true;

    public LanguageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return LanguageManager.TranslationConfig.languages.size();
    }

    @Override
    public Object getItem(int i) {
        return LanguageManager.TranslationConfig.languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater =    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = null;

        if (view == null) {
            view = layoutInflater.inflate(LayoutRes.template_multilanguage_popup, null);

            viewHolder = new ViewHolder();
            viewHolder.title = view.findViewById(ResourceIds.lang_title);
            viewHolder.flag = view.findViewById(ResourceIds.flag_img);
            // Holds the check image that marks the currently selected language.
            viewHolder.check = view.findViewById(ResourceIds.ivLanguageSelect);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Reading the config and the selection on every bind lets a changed config or preference
        // show up on the next redraw.
        loadLanguageConfig();
        updateSelection(viewHolder, i);
        viewHolder.title.setText(LanguageManager.TranslationConfig.languages.get(i).getTitle());

        try {
            MyApplicationKt.AppProvider appContext = MyApplicationKt.appProvider;
            Resources resources = appContext.getContext().getResources();
            // Resource name is "flag_" plus the lowercased country code, for example "IN" gives
            // "flag_in". A missing drawable makes getIdentifier return 0 and getDrawable throw,
            // which the catch turns into a hidden flag.
            int flagId = resources.getIdentifier("flag_" + LanguageManager.TranslationConfig.languages.get(i).getCountryCode().toLowerCase(), "drawable", appContext.getContext().getPackageName());
            Drawable drawable = resources.getDrawable(flagId);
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
            // Hides the flag so a failed lookup does not leave another row's image visible.
            viewHolder.flag.setVisibility(View.GONE);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {
        ImageView flag;
        ImageView check;
        FontTextView title;
    }

    /**
     * Load the configs of multi language addon and its showflag configuration
     */
    void loadLanguageConfig() {

        try {
            // Throws JSONException when "multi_language" is absent, leaving showFlag unchanged.
            JSONObject config =  AppConfig.addonConfigJson.getJSONObject("multi_language");

            if (config.has("show_flag"))
                showFlag = config.getBoolean("show_flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void updateSelection(ViewHolder viewHolder, int index) {
        // The stored code is compared with each row's language code on every bind, so a changed
        // preference moves the check mark after the list rebinds.
        String selectedLanguage = Preferences2.getString("selected_language");
        if(selectedLanguage.equals(LanguageManager.TranslationConfig.languages.get(index).getLanguageCode())) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }
    }
}
