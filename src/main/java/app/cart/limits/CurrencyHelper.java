/*
 * Keeps multi-currency state in static fields. loadCurrencies parses the add-on config into
 * baseCurrency and the currencies list, and showCurrencyDialog shows a picker whose rows are
 * matched to that list by position. Picking a row saves the chosen format and code to preferences
 * and AppConfig, then recreates the activity so it redraws with the new currency. loadCurrencies
 * must run before the dialog is used, because the click handler indexes currencies directly.
 */
package app.cart.limits;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import app.resources.StringRes;

import com.qualaro.model.AppConfig;
import com.qualaro.widget.other.FontTextView;

import app.localdb.Preferences2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import translations.AppSession;

import app.util2.LanguageManager;

import app.adapter.CurrencyAdapter;

/**
 * Handles all multi-currency logic — parsing currency config, showing the
 * currency picker dialog, and persisting the user's selection.
 */
public class CurrencyHelper {

    /**
     * One configured currency. conversionRatio stays 0.0 when the config omits conversion_ratio.
     */
    public static class CurrencyInfo {
        public String countryCode = "";
        public String currencyCode = "";
        public String currencyFormat = "";
        public Double conversionRatio = 0.0;
    }

    public static String baseCurrency;
    public static List<CurrencyInfo> currencies = new ArrayList<>();
    public static JSONObject multiCurrencyConfig;

    /**
     * Does nothing unless multi-currency is enabled and the add-on config has a multi_currency
     * object. A missing base_currency or currencies key aborts the whole load and keeps the
     * previous list.
     */
    public static void loadCurrencies() {
        try {
            if (AppConfig.multiCurrencyEnabled && AppConfig.addonConfigJson.has("multi_currency")) {
                JSONObject multiCurrencyJson = AppConfig.addonConfigJson.getJSONObject("multi_currency");
                baseCurrency = multiCurrencyJson.getString("base_currency");
                JSONArray currenciesJson = multiCurrencyJson.getJSONArray("currencies");

                List<CurrencyInfo> tempList = new ArrayList<>();
                for (int i = 0; i < currenciesJson.length(); i++) {
                    // An entry that lacks any required key is dropped on its own, and the
                    // remaining entries still load.
                    try {
                        JSONObject obj = currenciesJson.getJSONObject(i);
                        CurrencyInfo info = new CurrencyInfo();
                        info.countryCode = obj.getString("country_code");
                        info.currencyCode = obj.getString("currency_code");
                        info.currencyFormat = obj.getString("currency_format");
                        if (obj.has("conversion_ratio"))
                            info.conversionRatio = obj.getDouble("conversion_ratio");
                        tempList.add(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The list is replaced in one assignment, so a reader sees either the old list or
                // the finished new one.
                currencies = tempList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCurrencyDialog(Context mContext, Activity currentActivity) {
        try {
            Dialog popUpView = new Dialog(mContext);
            popUpView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popUpView.setContentView(app.resources.LayoutRes.currencies_pop_up);

            ListView countryListView = popUpView.findViewById(app.resources.ResourceIds.currency_lists);
            ImageView closeBtn = popUpView.findViewById(app.resources.ResourceIds.close_icon);
            FontTextView titleText = popUpView.findViewById(app.resources.ResourceIds.language_text);

            // The click handler below reads currencies by row position, so the adapter's rows must
            // follow the same order.
            CurrencyAdapter currencyListAdapter = new CurrencyAdapter(mContext);
            countryListView.setAdapter(currencyListAdapter);
            currencyListAdapter.notifyDataSetChanged();

            String value = AppSession.Companion.getCurrencyTitle();
            String defaultStr = mContext.getResources().getString(StringRes.select_currency_text);
            // Uses the session's translated title and falls back to the bundled string resource.
            String translated = LanguageManager.translateOr(value, defaultStr);
            titleText.setText(translated);
            popUpView.show();

            closeBtn.setOnClickListener(view -> popUpView.dismiss());

            countryListView.setOnItemClickListener((parent, view, position, id) -> {
                popUpView.dismiss();
                // position indexes currencies directly, so a row beyond the list's size would
                // throw here, after the dialog is already dismissed.
                String currencyFormat = currencies.get(position).currencyFormat;
                String currencyCode = currencies.get(position).currencyCode;
                // Updates the live setting, and the preferences keep a copy of the format and code
                // under fixed keys.
                AppConfig.isoCurrencyCode = currencies.get(position).currencyCode;
                Preferences2.putString("selected_currency_format", currencyFormat);
                Preferences2.putString("selected_currency_code", currencyCode);

                try {
                    currentActivity.runOnUiThread(() -> {
                        // Waits 400 ms before recreating. Because the Handler is created inside
                        // runOnUiThread, it binds to the main thread's looper.
                        new Handler().postDelayed(() -> {
                            try {
                                currentActivity.recreate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 400);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
