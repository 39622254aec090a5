/*
 * Keeps the app's language choice and the translation strings fetched from the server, all in
 * static state shared by every caller. initLanguage reads the multi_language addon config into
 * TranslationConfig.languages, picks a language (saved choice, then the device language if
 * supported, then the config default), saves it under the "selected_language" preference and
 * applies it to resources. fetchTranslations fills two language-keyed maps that translate reads;
 * until it succeeds, lookups return "" and the callers' defaults show. The three picker dialogs
 * save the tapped language, reapply the locale and then reload a fragment or restart the screen.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.os.ConfigurationCompat;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.adapter.LanguageAdapter;

import analytics2.AnalyticsKeys;

import app.api.ApiMethod;
import app.api.Screen;

import app.localdb.Preferences2;

import app.parser.ProductCallback;
import parser.StoreApi;

import translations.AppSession;

import com.qualaro.engineeringmetrics.Analytics;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.LanguageItem;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment;
import com.qualaro.widget.other.FontTextView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManager {

    // Translations fetched from the server
    public static JSONObject defaultTranslations = new JSONObject();
    /**
     * Maps a language code to an object of key to text, like defaultTranslations; translate checks
     * it before defaultTranslations. Both maps are replaced whole on a successful fetch, never
     * merged.
     */
    public static JSONObject customTranslations = new JSONObject();

    /**
     * Static multi-language settings that initLanguage fills from the addon config and the pickers
     * and URL builder read.
     */
    static public class TranslationConfig {
        /**
         * Stays -1 when the config has no tool or an unrecognized one; only the value 1 is acted
         * on here, where initLanguage then loads the weglot block.
         */
        static public int toolType = -1; //1 = weglot  2= gtranslate 3= langify
        /**
         * Language code to host name; null until initLanguage finds a weglot block, and read only
         * by buildProductUrl.
         */
        static public JSONObject weglotMapping;
        static public String customJs = "";
        /**
         * Supported languages in config order; initLanguage replaces the list, isSupportedLanguage
         * scans it, and picker positions index it.
         */
        static public List<LanguageItem> languages = new ArrayList<>();

        static public String getCustomJs() {
            return customJs;
        }

        /**
         * Matches case-insensitively; an unrecognized name leaves the previous toolType unchanged.
         */
        static void setToolType(String _tool) {
            if (_tool.equalsIgnoreCase("weglot")) {
                toolType = 1;
            } else if (_tool.equalsIgnoreCase("gtranslate")) {
                toolType = 2;
            } else if (_tool.equalsIgnoreCase("langify")) {
                toolType = 3;
            }
        }

        public static String buildProductUrl(String handle) {
            try {
                if (handle != null && handle.length() > 0) {
                    URI uri = new URI(AppConstants.STORE_URL);
                    String shopDomain = uri.getHost();
                    // getLanguage2 collapses any "zh" variant to "zh" and defaults to "en", so
                    // mapping keys must use those forms.
                    String lang = getLanguage2();
                    // Separate try so a bad mapping entry falls back to the store host instead of
                    // losing the whole URL.
                    try {
                        if (weglotMapping != null && weglotMapping.has(lang)) {
                            shopDomain = weglotMapping.getString(lang);
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    return "https://" + shopDomain + "/products/" + handle;
                }
            } catch (URISyntaxException e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            return "";
        }

    }

    /**
     * Only applies the locale to resources; the pickers save the preference themselves right
     * after.
     */
    static void switchLocale(String locale, Context context) {
        updateLocale(locale, context);
    }

    /**
     * Content language with defaults: null or "" becomes "en", and any code containing "zh"
     * becomes "zh" (so "zh-TW" and "zh-CN" share one entry).
     */
    public static String getLanguage2() {
        String lang = Preferences2.getString("selected_language");
        if (lang == null) lang = "en";
        if (lang.length() == 0) lang = "en";

        if (lang.contains("zh")) {
            lang = "zh";
        }

        return lang;
    }

    /**
     * Looks up key in four steps: custom then default for the current language, then custom then
     * default for "en". With language "fr" and the key only in default "en", the last step
     * answers. A miss or a JSON error gives "".
     */
    public static String translate(String key) {

        try {
            String lang = getLanguage2();
            if (customTranslations.has(lang) && customTranslations.getJSONObject(lang).has(key)) {
                return customTranslations.getJSONObject(lang).getString(key);
            } else if (defaultTranslations.has(lang) && defaultTranslations.getJSONObject(lang).has(key)) {
                return defaultTranslations.getJSONObject(lang).getString(key);
            } else if (customTranslations.has("en") && customTranslations.getJSONObject("en").has(key)) {
                return customTranslations.getJSONObject("en").getString(key);
            } else if (defaultTranslations.has("en") && defaultTranslations.getJSONObject("en").has(key)) {
                return defaultTranslations.getJSONObject("en").getString(key);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Any empty result, including a translation stored as "", gives default_name.
     */
    public static String translateOr(String key, String default_name) {
        String title = translate(key);
        if (title.length() == 0) title = default_name;
        return title;
    }

    /**
     * Starts from the HTML-decoded and cleaned "name", lets a non-empty translation of
     * "translate_key" replace it, then strips newlines. Gives "" when neither field is present; on
     * an error it returns whatever was built so far.
     */
    public static String getTranslatedName(JSONObject item_obj) {
        String name = "";
        try {
            if (item_obj.has("name")) {
                name = Html.fromHtml(item_obj.getString("name")).toString();
                name = DimensionUtils.cleanText(name);
            }
            if (item_obj.has("translate_key")) {
                String translate_key_ = translate(item_obj.getString("translate_key"));
                if (translate_key_.length() > 0) {
                    name = translate_key_;
                }
            }
            name = name.replaceAll("\n", "");
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Asynchronous: the maps change only when the response arrives with status "success". The
     * error callback does nothing, so earlier maps stay, and the response-time trace is stopped
     * only on success.
     */
    public static void fetchTranslations() {
        Analytics.Companion.startTrace(Screen.SPLASH, ApiMethod.TRANSLATION.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());
        // Uses the raw saved language, so before any choice the language_code parameter is empty,
        // and "zh" variants are sent as saved.
        String apiUrl = AppConstants.BASE_API_URL + "/get_translations?appid=" + AppConstants.APP_ID + "&language_code=" + getSavedLanguage();

        StoreApi.fetchJsonObject(apiUrl, new ProductCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Analytics.Companion.stopTrace(Screen.SPLASH, ApiMethod.TRANSLATION.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());
                try {
                    String status = result.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        defaultTranslations = result.getJSONObject("default_translations");
                        customTranslations = result.getJSONObject("custom_translations");
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Raw preference value: null and "" both give "", with no "en" default, unlike getLanguage2.
     */
    static public String getSavedLanguage() {
        String lang = Preferences2.getString("selected_language");
        if (lang == null || lang.length() == 0) {
            lang = "";
        }
        return lang;
    }

    /**
     * When multi-language is off, the config default is forced and applied, and nothing else runs.
     * Otherwise the steps run in order: build the language list, choose and apply a language, read
     * the tool settings. A missing multi_language block or default_language aborts before anything
     * changes.
     */
    public static void initLanguage(Context context) {
        try {
            // check if multi language added.
            if (!AppConfig.multiLanguageEnabled) {
                Preferences2.putString("selected_language", AppConfig.defaultLanguage);
                updateLocale(AppConfig.defaultLanguage, context);
                return;
            }
            if (!AppConfig.addonConfigJson.has("multi_language")) {
                return;
            }

            // Create language list
            JSONObject multiJson = AppConfig.addonConfigJson.getJSONObject("multi_language");
            String default_language = multiJson.getString("default_language");
            // Value is unused, but a missing field aborts the setup
            multiJson.getBoolean("force_default_language");

            JSONArray languages_ = multiJson.getJSONArray("supported_languages");
            List<LanguageItem> languages = new ArrayList<>();
            // Each entry needs country_code, language_code and title; an entry missing one is
            // logged and skipped, leaving the rest.
            for (int i = 0; i < languages_.length(); i++) {

                try {
                    JSONObject language_item = languages_.getJSONObject(i);
                    LanguageItem item = new LanguageItem();
                    item.setCountryCode(language_item.getString("country_code"));
                    item.setLanguageCode(language_item.getString("language_code"));

                    // An Android-specific code replaces language_code, so pickers and
                    // isSupportedLanguage see the Android form.
                    if (language_item.has("language_code_android")) {
                        item.setLanguageCode(language_item.getString("language_code_android"));
                    }

                    item.setTitle(language_item.getString("title"));
                    languages.add(item);
                } catch (JSONException e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }

            // Assigned before selection so isSupportedLanguage below checks the new list.
            TranslationConfig.languages = languages;


            // Select language.
            try {
                // Get Previously selected language
                String selected_language = Preferences2.getString("selected_language");

                // Device language (en,fr,it)
                String defaultLanguage;
                // Reads the device locale from system resources rather than the app's, which
                // updateLocale may already have changed.
                try {
                    Configuration config = Resources.getSystem().getConfiguration();
                    defaultLanguage = ConfigurationCompat.getLocales(config).get(0).getLanguage();
                } catch (Exception e) {
                    // This fallback yields a display name such as "English" rather than a code, so
                    // it matches only a language_code equal to that name.
                    defaultLanguage = Locale.getDefault().getDisplayLanguage();
                    e.printStackTrace();
                }
                // Priority is saved choice, then supported device language, then config default.
                // With nothing saved, device "fr" and "fr" listed, "fr" wins; with device "de"
                // unlisted, default_language stays. A null preference throws here and the inner
                // catch skips both saving and applying.
                if (selected_language.length() > 0) {
                    default_language = selected_language;
                } else if (isSupportedLanguage(defaultLanguage)) {
                    default_language = defaultLanguage;
                }
                Preferences2.putString("selected_language", default_language);
                updateLocale(default_language, context);
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }

            // translation
            try {
                // Separate try so a bad tool block does not undo the language already chosen and
                // applied.
                if (multiJson.has("tool")) {
                    TranslationConfig.setToolType(multiJson.getString("tool"));
                }
                if (TranslationConfig.toolType == 1 && multiJson.has("weglot")) {
                    TranslationConfig.weglotMapping = multiJson.getJSONObject("weglot").getJSONObject("mapping");
                    TranslationConfig.customJs = multiJson.getJSONObject("weglot").getString("custom_js");
                }
            } catch (JSONException e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }

        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match on language codes after the Android override, so "fr" does not
     * match "fr-FR".
     */
    private static boolean isSupportedLanguage(String lang) {
        try {
            for (LanguageItem item : TranslationConfig.languages) {
                if (item.getLanguageCode().equals(lang)) {
                    return true;
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the JVM default and the given context's resources from a fresh Configuration, so fields
     * other than locale take Configuration defaults; applySavedLocale instead edits the current
     * configuration.
     */
    private static void updateLocale(String languageCode, Context context) {
        try {
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config, null);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * On a tap, the order is dismiss, apply locale, save the preference, register the language for
     * push, then reload the fragment on the UI thread and refresh the app language.
     */
    static void showLanguagePicker(Context context, Activity activity_1, SuperFragment superFragment) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutRes.languages_pop_up);
            ListView lv = dialog.findViewById(ResourceIds.lang_lists);
            ImageView close_icon = dialog.findViewById(ResourceIds.close_icon);
            FontTextView popup_heading =dialog.findViewById(ResourceIds.language_text);
            final LanguageAdapter adapter1 = new LanguageAdapter(context);
            lv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            // The heading key comes from AppSession; with no translation for it, the
            // select_language_text string resource is shown.
            popup_heading.setText(LanguageManager.translateOr(AppSession.Companion.getSelectedLanguage(),context.getResources().getString(StringRes.select_language_text)));

            dialog.show();
            close_icon.setOnClickListener(v -> {
                LanguageManager.dismissPopup(dialog, v);
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    dialog.dismiss();
                    // Assumes the adapter lists languages in the same order as
                    // TranslationConfig.languages, since the position indexes that list.
                    String id_lang = TranslationConfig.languages.get(position).getLanguageCode();
                    LanguageManager.switchLocale(id_lang, context);
                    Preferences2.putString("selected_language", id_lang);
                    PushEvents.registerLanguage();

                    try {
                        // Failures in reloading or refreshing are logged only; the new choice is
                        // already saved and applied.
                        activity_1.runOnUiThread(superFragment::reloadContent);
                        MyApplicationKt.refreshAppLanguage();
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Same dialog and tap handling as showLanguagePicker, but reloads the home fragment via
     * reloadHomeContent.
     */
    static void showLanguagePickerHome(Context context, Activity activity_1, HomeFragment homeFragment) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutRes.languages_pop_up);
            ListView lv = dialog.findViewById(ResourceIds.lang_lists);
            ImageView close_icon = dialog.findViewById(ResourceIds.close_icon);
            FontTextView popup_heading =dialog.findViewById(ResourceIds.language_text);
            final LanguageAdapter adapter1 = new LanguageAdapter(context);
            lv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            popup_heading.setText(LanguageManager.translateOr(AppSession.Companion.getSelectedLanguage(),context.getResources().getString(StringRes.select_language_text)));

            dialog.show();

            close_icon.setOnClickListener(v -> {
                LanguageManager.dismissLanguagePopup(dialog, v);
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    dialog.dismiss();
                    String id_lang = TranslationConfig.languages.get(position).getLanguageCode();
                    LanguageManager.switchLocale(id_lang, context);
                    Preferences2.putString("selected_language", id_lang);
                    PushEvents.registerLanguage();

                    try {
                        activity_1.runOnUiThread(homeFragment::reloadHomeContent);
                        MyApplicationKt.refreshAppLanguage();
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * For screens without a fragment: after the choice is saved, the app language is refreshed
     * before the screen is restarted through reopenHome.
     */
    public static void showLanguagePickerActivity(Context context, Activity activity_1) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutRes.languages_pop_up);
            ListView lv = dialog.findViewById(ResourceIds.lang_lists);
            ImageView close_icon = dialog.findViewById(ResourceIds.close_icon);
            FontTextView popup_heading =dialog.findViewById(ResourceIds.language_text);
            final LanguageAdapter adapter1 = new LanguageAdapter(context);
            lv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            popup_heading.setText(LanguageManager.translateOr(AppSession.Companion.getSelectedLanguage(),context.getResources().getString(StringRes.select_language_text)));
            dialog.show();

            close_icon.setOnClickListener(v -> {
                LanguageManager.dismissTranslationPopup(dialog, v);
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    dialog.dismiss();
                    String id_lang = TranslationConfig.languages.get(position).getLanguageCode();
                    LanguageManager.switchLocale(id_lang, context);
                    Preferences2.putString("selected_language", id_lang);
                    PushEvents.registerLanguage();
                    MyApplicationKt.refreshAppLanguage();

                    try {
                        activity_1.runOnUiThread(() -> {

                            reopenHome(context, activity_1);

                        });
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * When the context is the HomeActivity, it finishes and relaunches with its own intent;
     * otherwise it returns RESULT_OK with the "reCreateActivity" extra and finishes, so the
     * activity receiving the result can rebuild itself.
     */
    private static void reopenHome(Context context, Activity activity_1) {
        if (context instanceof HomeActivity) {
            activity_1.finish();
            activity_1.startActivity(activity_1.getIntent());
        } else {
            try {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("reCreateActivity", true);
                activity_1.setResult(Activity.RESULT_OK,intent);
                activity_1.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each entry whose translate_key has a non-empty translation, replaces every literal
     * occurrence of its name, then of its URI-encoded form. With "Shoes" keyed to "Chaussures",
     * "Shoes & Bags" becomes "Chaussures & Bags". Entries run in array order, so later ones see
     * earlier replacements; an entry without "name" is skipped.
     */
    public static String translateNames(String str, JSONArray names) {
        for (int i = 0; i < names.length(); i++) {
            try {
                JSONObject obj = names.getJSONObject(i);
                String name = obj.getString("name");
                String translate = "";
                if (obj.has("translate_key")) {
                    translate = translate(obj.getString("translate_key"));
                }
                if (translate.length() > 0) {
                    str = str.replace(name, translate);
                    try {
                        str = str.replace(Uri.encode(name, "UTF-8"), Uri.encode(translate, "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
            }

        }
        return str;
    }


    /**
     * All three dismiss helpers ignore the view and only close the dialog.
     */
    private static void dismissPopup(Dialog dialog, View view) {
        dialog.dismiss();
    }
    private static void dismissLanguagePopup(Dialog dialog, View view) {
        dialog.dismiss();
    }
    private static void dismissTranslationPopup(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Does nothing when no language is saved; a null preference throws and is caught. Unlike
     * updateLocale it keeps the rest of the current configuration and passes the display metrics.
     */
    public static void applySavedLocale(Context context) {
        try {
            String lang = Preferences2.getString("selected_language");
            if (lang.length() > 0) {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    // Forms the callers use for the members above.

    /** The translation of {@code key} in the selected language, {@code defaultValue} when there is none. */
    public static String fetchTranslation(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    /**
     * Same lookup as translateOr: a missing or empty translation gives defaultValue.
     */
    public static String translateOrDefault(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    public static String getOrDefault(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    public static String getTranslation(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    /** The language the user picked ("" when none was picked yet). */
    public static String getselectedLanguage() {
        return getSavedLanguage();
    }

    /**
     * Returns the raw saved choice, "" before one is made; getLanguage is the form that defaults
     * to "en".
     */
    public static String getCurrentLanguageCode() {
        return getSavedLanguage();
    }

    public static String getLanguageCode() {
        return getSavedLanguage();
    }

    /** The language in use for content ("en" when none was picked). */
    public static String getLanguage() {
        return getLanguage2();
    }

    /** Applies the saved language to the app resources. */
    public static void applyLanguage(Context context) {
        applySavedLocale(context);
    }

    /** Drops the translations held in memory (they are fetched again for the newly picked language). */
    public static void clearCache() {
        // Emptied at once, so lookups return "" and callers get their defaults until the fetch
        // succeeds; if it fails they stay empty.
        defaultTranslations = new JSONObject();
        customTranslations = new JSONObject();
        // The request uses the saved language, so the new choice must be stored before this call.
        fetchTranslations();
    }

    /**
     * Same as translateOr.
     */
    public static String getString(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    public static String getLocalizedString(String key, String defaultValue) {
        return translateOr(key, defaultValue);
    }

    /** The language picked for the API calls that take one ("" when none was picked). */
    public static String currentLanguage() {
        return getSavedLanguage();
    }

    /** The translation of {@code key} in the selected language, "" when there is none. */
    public static String fetchTranslation(String key) {
        // No fallback value: a miss comes back as "".
        return translate(key);
    }
}
