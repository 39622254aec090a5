/*
 * Turns the JSON documents the app receives into model objects and into process-wide settings.
 * applyStoreConfig is the entry point for the store document. It copies flags, colours, currency
 * and page settings into static fields of AppConfig and AppConstants. It also stores the raw
 * "pages" and "bottom_bar" JSON that buildPage and parsePage read later, and it calls
 * parseCategories and parseCartTweaks. Because the other parsers depend on these settings,
 * applyStoreConfig has to run first: parseProducts uses the inventory rule and maximum cart
 * quantity it sets, and parseFilters2 uses its filter-reset flag. Most other methods turn one
 * response into a list of products, variants, filters, countries, articles, notifications or
 * ratings, logging and skipping entries that fail to parse.
 */
package app.parser;

import android.text.Html;

import app.localdb.QualaroSqliteHelper;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Article;
import com.qualaro.model.Banner;
import com.qualaro.model.Category;
import com.qualaro.model.Collection2;
import com.qualaro.model.CollectionItem;
import com.qualaro.model.Country;
import com.qualaro.model.Country.Province;
import com.qualaro.model.Tab;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.HtmlUtil;
import app.util2.LanguageManager;
import com.qualaro.model.FilterConfig;
import com.qualaro.model.HomePage;
import com.qualaro.model.HomeWidget;
import com.qualaro.robin.activity.FilterActivity;
import com.qualaro.model.Notification;
import com.qualaro.model.PageSummary;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductReview;
import android.content.Context;
import com.qualaro.model.Discount;
import com.qualaro.model.OptionValue;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import app.core.ShopifyUtils;
import app.util2.DimensionUtils;
import app.util2.PriceFormatter;
import app.localdb.CartDatabase;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualaro.engineeringmetrics.EngineeringMetricsTracker;
import com.qualaro.image.ImageOptimizerConfig;
import com.qualaro.model.DynamicObject;
import app.core.ApiErrorTracker;
import app.address.AddressPageModel;
import app.android.config.AddonConfig;
import app.android.config.AndroidCachingConfig;
import app.android.config.AndroidConfig;
import app.android.config.AndroidShopifySdkConfig;
import app.android.config.AndroidVpnBlockerConfig;
import app.cart.limits.ChatWidget;
import app.cart.limits.QuantityDiscountHelper;
import app.cart.limits.RewardPage;
import inapp.forms.DynamicFormConfig;
import onboarding.model.OnboardingPageModel;
import preferences.Preferences;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.stack.StackConfig;
import localization.PlatformStrings;
import telemetry.TelemetryTracker;
import app.api.ApiMethod;
import app.api.Screen;
import app.util2.AnalyticsTracker;
import app.version.VersionGate;
import webengage.WebEngageTracker;

/**
 * Holds only static methods. Many of them read or write shared static state (AppConfig,
 * AppConstants, Banner colours, FilterActivity.filterList), so calls are not independent of each
 * other. Nothing in this class takes a lock around that state.
 */
@SuppressWarnings({"deprecation", "ConstantConditions"})
public class AppConfigParser {
    // Database helper that parseProducts reassigns for every product when it is given a Context.
    // The field is shared by all calls, so it keeps whichever helper was created last.
    static QualaroSqliteHelper helper;

    // Stores the "customization"."tweaks" object for the cart page. It stores null when the input,
    // "customization" or "tweaks" is missing, so a tweaks object from an earlier config does not
    // survive a config that lacks one.
    public static void parseCartTweaks(JSONObject jsonObject) {
        try {
            // "customization" must be a JSON object. If it has another type, getJSONObject throws,
            // the catch only prints the error, and the previous cartPageUIComponentsJson is left
            // in place.
            if (jsonObject == null || !jsonObject.has("customization") || !jsonObject.getJSONObject("customization").has("tweaks")) {
                AppConfig.cartPageUIComponentsJson = null;
            } else {
                // Keeps a reference to the nested object itself, so later changes to the add-on
                // config JSON show through this field.
                AppConfig.cartPageUIComponentsJson = jsonObject.getJSONObject("customization").getJSONObject("tweaks");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the category tree in two passes: first it collects the active entries of "results"
    // into a flat sorted list, then it links each one to its parent by id. Only the top-level
    // nodes are handed to AppConfig.setCategories; all other categories are reachable only as
    // children. Inactive entries are dropped before they are indexed, so their descendants cannot
    // be attached either.
    public static void parseCategories(JSONObject object) {
        List<Category> categories = new ArrayList<>();
        HashMap<String, Integer> categoryMap = new HashMap<>();
        // Maps category id to its active Category and is used in the second pass to find each
        // parent. If an id appears twice, the later object replaces the earlier one, so children
        // attach to the later one.
        HashMap<String, Category> tempMap = new HashMap<>();
        int i = 0;
        List<Category> mainCategories = new ArrayList<>();
        // When "skip_translation" is true, the raw HTML-decoded name is used and the translation
        // key is blanked. translateCategoryTree then leaves those names as they are.
        boolean skipTranslation = false;
        try {
            if (object.has("skip_translation")) {
                skipTranslation = object.getBoolean("skip_translation");
            }
            // Without "results" the flat list stays empty, and an empty tree is still stored
            // further down.
            if (object.has("results")) {
                JSONArray jsonArray = object.getJSONArray("results");
                for (int j = 0; j < jsonArray.length(); j++) {

                    try {
                        // The cast throws ClassCastException for an element that is not an object.
                        // Like any other error inside one entry, it is logged and only that entry
                        // is skipped.
                        JSONObject categoryJsonObject = (JSONObject) jsonArray.get(j);
                        Category category = new Category();
                        // "isActive" is required and read first. An inactive category is discarded
                        // before its other fields are read, so missing fields on it cannot cause
                        // an error.
                        category.setIsActive(categoryJsonObject.getBoolean("isActive"));
                        if (category.getIsActive()) {
                            // Each getString here requires its key. A single missing field fails
                            // the whole entry, which is then skipped while the other entries are
                            // kept.
                            category.setParentId(categoryJsonObject.getString("parentId"));
                            category.setAlias(categoryJsonObject.getString("alias"));
                            category.setType(categoryJsonObject.getString("type"));
                            category.setCategoryId(categoryJsonObject.getString("categoryId"));
                            category.setValue(categoryJsonObject.getString("value"));
                            category.setDesc(categoryJsonObject.getString("description"));
                            category.setImageUrl(categoryJsonObject.getString("image"));
                            if (category.getImageUrl() == null) {
                                category.setImageUrl("");
                            }
                            if (skipTranslation) {
                                category.setTranslationKey("");
                                // Html.fromHtml decodes entities and strips tags, so "Shirts &amp;
                                // Tops" becomes "Shirts & Tops". HtmlUtil.normalizeText is then
                                // applied to that text.
                                category.setName(HtmlUtil.normalizeText(Html.fromHtml(categoryJsonObject.getString("name")).toString()));
                            } else {
                                if (categoryJsonObject.has("translate_key")) {
                                    category.setTranslationKey(categoryJsonObject.getString("translate_key"));
                                }
                                // The name comes from LanguageManager, which is given the whole
                                // entry object; that object holds both "name" and any
                                // "translate_key".
                                category.setName(LanguageManager.getTranslatedName(categoryJsonObject));
                            }


                            // Without "sort" the category keeps Category's default sort value, and
                            // the sort below uses that value.
                            if (categoryJsonObject.has("sort")) {
                                category.setSortOrder(categoryJsonObject.getInt("sort"));
                            }

                            // i counts only the active categories, so each stored index is the
                            // category's position in the list before sorting.
                            categoryMap.put(category.getCategoryId(), i);
                            tempMap.put(category.getCategoryId(), category);
                            ++i;
                            categories.add(category);
                        }
                    } catch (Exception e) {
                        // Errors in one entry are logged as non-fatal and the loop continues with
                        // the next entry.
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                // Sorts by Category's natural ordering. The second pass walks this sorted list, so
                // top-level categories keep this order and children are appended to their parents
                // in it.
                Collections.sort(categories);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            // A failure outside the per-entry handling, such as a null object or a "results" value
            // that is not an array, returns here before setCategories runs. The tree stored
            // earlier is then kept.
            return;
        }

        try {
            // Attach each category to its parent; top-level categories have parent id "-1".
            for (Category category : categories) {
                try {
                    // Parent ids are compared as text, so only "-1" marks a top-level category. A
                    // numeric -1 in the JSON still matches, because getString stored it as "-1".
                    if (!category.getParentId().equals("-1")) {
                        // A parent that was inactive, absent, or failed to parse has no entry in
                        // the map, so its child is left out of the tree without any error. For
                        // example, B with parent "7", where category 7 is inactive, appears
                        // neither at the top level nor as a child.
                        if (tempMap.containsKey(category.getParentId())) {
                            // addChild works on the shared Category object, so a child attached
                            // here is also present in tempMap and in the flat list.
                            tempMap.get(category.getParentId()).addChild(category);
                        }
                    } else {
                        // Top-level categories are collected in sorted order. Their children were
                        // attached to the same objects, so the stored tree is complete once the
                        // loop ends.
                        mainCategories.add(category);
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // Replaces the stored tree even when the new one is empty, for example when "results"
            // was absent.
            AppConfig.setCategories(mainCategories);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    // Passes the response to parseFilters2 only when "filters" has at least one entry. An empty or
    // missing array leaves FilterActivity.filterList unchanged rather than clearing it.
    public static void parseFilters(JSONObject response) {
        try {
            if (response.has("filters")) {
                JSONArray filtersJsonArray = response.getJSONArray("filters");
                if (filtersJsonArray.length() > 0) {
                    // The whole response is passed on, and parseFilters2 reads "filters" from it
                    // again.
                    parseFilters2(response);
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }


    // Builds bottom-bar tabs from "tabs". The keys android_icon, page_handle, selected_icon, title
    // and translate_key are required. The first tab missing one of them ends the loop, and only
    // the tabs before it are returned.
    private static ArrayList<Tab> parseTabs(JSONObject response) {
        ArrayList<Tab> arrTabList = new ArrayList<Tab>();
        try {
            JSONArray jArrTabs = response.getJSONArray("tabs");
            for (int iTabs = 0; iTabs < jArrTabs.length(); iTabs++) {
                Tab mTab = new Tab();
                JSONObject jOb = jArrTabs.getJSONObject(iTabs);
                mTab.setIcon(jOb.getString("android_icon"));
                mTab.setPage_handle(jOb.getString("page_handle"));
                mTab.setSelected_icon(jOb.getString("selected_icon"));
                mTab.setTitle(jOb.getString("title"));
                mTab.setTranslate_key(jOb.getString("translate_key"));
                // blog_handle and blog_type are optional and leave the Tab defaults when absent.
                if (jOb.has("blog_handle")) mTab.setBlog_handle(jOb.getString("blog_handle"));
                if (jOb.has("blog_type")) mTab.setBlog_type(jOb.getString("blog_type"));
                if (jOb.has("blog_url")) {
                    mTab.setBlog_url(jOb.getString("blog_url"));
                    // Records this tab globally in AppConstants.bottomBarAttribute. If several
                    // tabs have "blog_url", the last one parsed is the one kept.
                    AppConstants.bottomBarAttribute = mTab;
                }

                arrTabList.add(mTab);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return arrTabList;
    }


    // Turns a bottom_bar object into banners. The colours in "config" are written to static Banner
    // fields shared by all banners, and this happens before any item is read. A missing "config"
    // therefore returns an empty list and leaves the old colours. A bad item ends the loop with
    // the banners parsed so far.
    private static List<Banner> parseBanners(JSONObject response) {
        List<Banner> arrBannerslist = new ArrayList<>();
        try {
            JSONObject configJSON = response.getJSONObject("config");
            // bg_color, text_color and tint_color are all required. If one is missing, the colours
            // read before it are kept and the item list stays empty.
            Banner.bgColor = configJSON.getString("bg_color");
            Banner.textColor = configJSON.getString("text_color");
            Banner.tintColor = configJSON.getString("tint_color");

            // Each item needs "image", "page_handle" and "title".
            JSONArray jArr = response.getJSONArray("items");
            for (int iBanners = 0; iBanners < jArr.length(); iBanners++) {
                JSONObject jBannerOb = jArr.getJSONObject(iBanners);
                Banner mBanner = new Banner();
                mBanner.setImageUrl(jBannerOb.getString("image"));
                mBanner.setPageHandle(jBannerOb.getString("page_handle"));
                mBanner.setTitle(jBannerOb.getString("title"));
                arrBannerslist.add(mBanner);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        }
        return arrBannerslist;
    }

    // Re-applies translations to a category tree. It changes the same Category objects in place
    // and returns a new list holding them in the same order. A name changes only when the category
    // has a translation key and LanguageManager.translate returns non-empty text; for example, key
    // "cat_shoes" with no translation keeps the old name.
    private static List<Category> translateCategoryTree(List<Category> categories) {
        List<Category> categoryList = new ArrayList<>();
        for (Category category : categories) {
            try {
                // A null translation key throws here. The catch logs it, the category keeps its
                // current name, and its children are not visited.
                if (category.getTranslationKey().length() > 0) {

                    String translatedName = LanguageManager.translate(category.getTranslationKey());
                    if (translatedName.length() > 0) {
                        category.setName(translatedName);
                    }
                }

                // Children are translated depth-first, and the returned list replaces the child
                // array. The depth of the tree is limited only by the call stack.
                if (category.getChildArray().size() > 0) {
                    category.setChildArray(translateCategoryTree(category.getChildArray()));
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            // This runs outside the try, so a category whose translation failed is still returned,
            // possibly with untranslated children.
            categoryList.add(category);
        }
        return categoryList;
    }


    // Reads "collections" into Collection2 objects. optString fills missing fields with "" instead
    // of failing. A missing array gives an empty list. A non-object element ends the loop with the
    // collections read so far. Only JSONException is caught, so the object passed in must not be
    // null.
    public static List<Collection2> parseCollections(JSONObject object) {
        List<Collection2> collections = new ArrayList<>();

        try {
            JSONArray arrayCollections;
            if (object.has("collections")) {
                arrayCollections = object
                        .getJSONArray("collections");
            } else {
                arrayCollections = new JSONArray();
            }

            for (int iCollections = 0; iCollections < arrayCollections.length(); iCollections++) {
                JSONObject JsonObjectCollection = arrayCollections.getJSONObject(iCollections);
                Collection2 mCollection = new Collection2();
                // Every field uses optString, so a collection with none of these keys still
                // produces an entry with blank fields.
                mCollection.setTitle(JsonObjectCollection.optString("title"));
                mCollection.setCategory_id(JsonObjectCollection.optString("category_id"));
                mCollection.setHandle(JsonObjectCollection.optString("handle"));
                mCollection.setImage_link(JsonObjectCollection.optString("image_link"));
                mCollection.setLink(JsonObjectCollection.optString("link"));
                collections.add(mCollection);
            }
        } catch (JSONException je) {
            MyApplicationKt.logException(je, false);
            je.printStackTrace();
        }
        return collections;
    }


    // Builds countries together with their provinces. Each country needs "name", "code" and a
    // "provinces" array, and each province needs "name" and "code". The first failure stops the
    // whole loop, so the list contains only the countries before it.
    public static List<Country> parseCountries(JSONObject object) {
        List<Country> countriesList = new ArrayList<>();
        try {
            JSONArray countriesJsonArray;
            if (object.has("countries")) {
                countriesJsonArray = object.getJSONArray("countries");
            } else {
                countriesJsonArray = new JSONArray();
            }
            for (int index = 0; index < countriesJsonArray.length(); index++) {
                Country mCountry = new Country();
                String countryName = countriesJsonArray.getJSONObject(index).getString("name");
                mCountry.setName(countryName);
                String countryCode = countriesJsonArray.getJSONObject(index).getString("code");
                mCountry.setCode(countryCode);
                // "provinces" is required even when it is empty. A country without the key ends
                // parsing, and neither it nor any later country is returned.
                JSONArray provincesJsonArray = countriesJsonArray.getJSONObject(index).getJSONArray("provinces");
                ArrayList<Province> pArr = new ArrayList<Province>();
                for (int index2 = 0; index2 < provincesJsonArray.length(); index2++) {
                    // A Province is built from the name first and the code second.
                    Province province = new Province(provincesJsonArray.getJSONObject(index2).getString("name"), provincesJsonArray.getJSONObject(index2).getString("code"));
                    pArr.add(province);
                }
                mCountry.setProvincesList(pArr);
                countriesList.add(mCountry);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return countriesList;
    }

    // Turns each entry of the required "data" array into a CollectionItem that carries only its
    // "available" flag and "message". If the array or a field is missing, the items read before
    // the failure are returned.
    public static List<CollectionItem> parseDeliveryChecks(JSONObject response) {
        List<CollectionItem> itemList = new ArrayList<CollectionItem>();
        try {
            JSONArray dataJsonArray = response.getJSONArray("data");

            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject jOb = dataJsonArray
                        .getJSONObject(i);
                CollectionItem item = new CollectionItem();
                // Both keys are required. Only JSONException is caught, so the response passed in
                // must not be null.
                item.setAvailable(jOb.getBoolean("available"));
                item.setMessage(jOb.getString("message"));
                itemList.add(item);
            }
        } catch (JSONException je) {
            MyApplicationKt.logException(je, false);
            je.printStackTrace();
        }
        return itemList;
    }

    // Reads "articles" into Article objects. optString turns missing fields into "", so only a
    // non-object element stops the loop early.
    public static List<Article> parseArticles(JSONObject object) {

        List<Article> articlesList = new ArrayList<>();
        try {

            JSONArray arrayArticles;
            if (object.has("articles")) {
                arrayArticles = object
                        .getJSONArray("articles");
            } else {
                // A response without "articles" gives an empty list, not an error.
                arrayArticles = new JSONArray();
            }

            for (int articlesIndex = 0; articlesIndex < arrayArticles.length(); articlesIndex++) {
                JSONObject JsonObjectArticle = arrayArticles
                        .getJSONObject(articlesIndex);
                Article mArticle = new Article();
                mArticle.setType(JsonObjectArticle.optString("type"));
                mArticle.setBlog_handle(JsonObjectArticle.optString("blog_handle"));
                mArticle.setBlog_id(JsonObjectArticle.optString("blog_id"));
                mArticle.setName(JsonObjectArticle.optString("name"));
                mArticle.setArticle_handle(JsonObjectArticle.optString("article_handle"));
                articlesList.add(mArticle);
            }

        } catch (JSONException je) {
            MyApplicationKt.logException(je, false);
            je.printStackTrace();
        }

        return articlesList;
    }

    // Builds a HomePage for pageId from settings."pages" and tolerates most missing page keys.
    // Besides filling the page, it writes the global bottom-bar settings into AppConfig whenever
    // AppConfig.bottomBarObject is set, and it writes the page title into the settings JSON under
    // "name". It does the same job as buildPage but is more lenient: title, bgColor, toolbar, and
    // each widget's title, name and config are optional here. An unknown pageId returns an empty
    // HomePage.
    public static HomePage parsePage(String pageId , JSONObject settings) {
        List<HomeWidget> widgetList = new ArrayList<>();
        HomePage page = new HomePage();
        try {
            // "pages" is required. Without it getJSONObject throws, and the outer catch returns
            // the empty page.
            JSONObject pageObject = settings.getJSONObject("pages");
            HomeWidget widget;

            if (pageObject == null)
                return page;
            // An id that is not in "pages" skips everything and returns the page with no widget
            // list set.
            if (pageObject.has(pageId)) {
                if (pageObject.getJSONObject(pageId).has("title")) {
                    String title = pageObject.getJSONObject(pageId).getString("title");
                    page.setPageTitle(title);
                }

                // hasNextPage changes only when the key is present; otherwise the HomePage default
                // stays.
                if (pageObject.getJSONObject(pageId).has("hasNextPage")) {
                    boolean hasNextPage = pageObject.getJSONObject(pageId).getBoolean("hasNextPage");
                    page.setHasNextPage(hasNextPage);
                }

                // Replace the page title with its translation, if any
                try {
                    // Writes the current title into the page JSON under "name" so that
                    // getTranslatedName has a name to work from. This changes the settings object
                    // owned by the caller. When there is no title the value is null, and org.json
                    // then removes "name" instead of storing it.
                    pageObject.getJSONObject(pageId).put("name", page.getPageTitle());

                    String translations = LanguageManager.getTranslatedName(pageObject.getJSONObject(pageId));
                    if (translations.length() > 0) {
                        // Only a non-empty translation replaces the title; an empty result keeps
                        // the raw title.
                        page.setPageTitle(translations);
                    }


                } catch (Exception e) {
                    MyApplicationKt.logException(e,false);
                    e.printStackTrace();
                }
                // bgColor is optional here, whereas buildPage requires it.
                if (pageObject.getJSONObject(pageId).has("bgColor"))
                    page.setBgColor(pageObject.getJSONObject(pageId).getString("bgColor"));
                if (pageObject.getJSONObject(pageId).has("bottom_bar")) {
                    // The page's own "bottom_bar" needs "android_enabled". Its banner list comes
                    // from parseBanners, which also updates the shared Banner colours.
                    boolean showBottomBar = pageObject.getJSONObject(pageId).getJSONObject("bottom_bar").getBoolean("android_enabled");
                    page.setShowBottomBar(showBottomBar);
                    page.setBottomNavigationBarList(parseBanners(pageObject.getJSONObject(pageId).getJSONObject("bottom_bar")));
                } else
                    page.setShowBottomBar(false);


                // The global bottom bar settings override the page's own
                if (AppConfig.bottomBarObject != null) {
                    // The global object replaces the page's value and supplies tabs only when it
                    // has "android_enabled". Without that key the page keeps its own bottom-bar
                    // setting.
                    if (AppConfig.bottomBarObject.has("android_enabled")) {
                        boolean showBottombar = AppConfig.bottomBarObject.getBoolean("android_enabled");
                        page.setShowBottomBar(showBottombar);
                        if (AppConfig.bottomBarObject.has("tabs")) {
                            // parseTabs also updates AppConstants.bottomBarAttribute as a side
                            // effect.
                            ArrayList<Tab> tabs = parseTabs(AppConfig.bottomBarObject);
                            page.setBottomBarAttributeList(tabs);
                        }
                    }

                    // These global flags are rewritten from the same bottomBarObject each time a
                    // page is built, so they follow the store data loaded most recently.
                    if (AppConfig.bottomBarObject.has("android_hidetitle_visible"))
                        AppConfig.bottomBarHideTitleVisible = AppConfig.bottomBarObject.getBoolean("android_hidetitle_visible");
                    if (AppConfig.bottomBarObject.has("bottombar_dynamic_color_enabled"))
                        AppConfig.bottombarDynamicColorEnabled = AppConfig.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");

                    // tintColor falls back to BOTTOMBAR_TINT when the key is absent. The other
                    // global fields keep whatever value they already had.
                    if (AppConfig.bottomBarObject.has("tintColor")) {
                        AppConfig.tintColor = AppConfig.bottomBarObject.getString("tintColor");
                    } else
                        AppConfig.tintColor = AppConstants.BOTTOMBAR_TINT;

                    if (AppConfig.bottomBarObject.has("dynamic_bg_color"))
                        AppConfig.bgColor = AppConfig.bottomBarObject.getString("dynamic_bg_color");
                }

                if (pageObject.getJSONObject(pageId).has("webpage")) {
                    // A "webpage" whose "enabled" is true requires "url" and "deeplink_enabled".
                    // If either is missing, the outer catch returns the page without its widget
                    // list.
                    if (pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("enabled")) {
                        page.setWebPage(true);
                        if (pageObject.getJSONObject(pageId).getJSONObject("webpage").has("legacy_mode_enabled"))
                            page.setLegacyWebview(pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                        page.setWebUrl(pageObject.getJSONObject(pageId).getJSONObject("webpage").getString("url"));
                        page.setDeeplinkEnabled(pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                    } else
                        page.setWebPage(false);
                }

                // When "show_drawer" is present, "show_toolbar" must be present too; otherwise the
                // rest of the page is skipped through the outer catch.
                if (pageObject.getJSONObject(pageId).has("show_drawer")) {
                    page.setDrawerEnabled(pageObject.getJSONObject(pageId).getBoolean("show_drawer"));
                    page.setToolbarEnabled(pageObject.getJSONObject(pageId).getBoolean("show_toolbar"));
                }

                // The fab JSON is stored only when it is enabled. A disabled fab leaves the page's
                // fab unset.
                if (pageObject.getJSONObject(pageId).has("fab"))
                    if (pageObject.getJSONObject(pageId).getJSONObject("fab").getBoolean("enabled")) {
                        page.setFabJSON(pageObject.getJSONObject(pageId).getJSONObject("fab"));

                    }
                if (pageObject.getJSONObject(pageId).has("toolbar"))
                    page.setToolbarProperties(pageObject.getJSONObject(pageId).getJSONObject("toolbar"));

                // "addons" is required. Without it the page is returned with no widget list set.
                JSONArray addonArray = pageObject.getJSONObject(pageId).getJSONArray("addons");
                for (int i = 0; i < addonArray.length(); i++) {
                    // A broken widget is logged and skipped
                    try {
                        widget = new HomeWidget();
                        JSONObject widgetObject = addonArray.getJSONObject(i);
                        String addonName = widgetObject.getString("type");
                        // Only types listed in AppConstants.AddOnTypeList become widgets. A listed
                        // type that the switch below does not handle is still kept, with the
                        // default add-on type.
                        if (AppConstants.AddOnTypeList.contains(addonName)) {
                            // "show" is required. Hidden widgets and widgets without "data" are
                            // skipped with continue and never reach the list.
                            widget.setShow(widgetObject.getBoolean("show"));
                            if (!widget.isShow())
                                continue;
                            if (!widgetObject.has("data"))
                                continue;
                            widget.setDataJSONArray(widgetObject.getJSONArray("data"));
                            if (widgetObject.has("id"))
                                widget.setAddOnId(widgetObject.getInt("id"));
                            widget.setTitle(widgetObject.optJSONObject("title"));
                            widget.setAddonName(widgetObject.optString("name"));
                            widget.setWidgetType(widgetObject.optString("type"));
                            // optJSONObject returns null when "title" is absent or not an object.
                            // getTitle().optBoolean then throws, and the catch skips this widget.
                            widget.setShowTitle(widget.getTitle().optBoolean("showTitle"));
                            widget.setAddOnConfig(widgetObject.optJSONObject("config"));
                            // optString gives "" when campaign_id is missing, which replaces any
                            // default the widget had.
                            widget.setCampaignId(widgetObject.optString("campaign_id"));

                            // The start and end times are stored as text exactly as they were
                            // received.
                            if (widgetObject.has("widget_start_time")) {
                                widget.setWidgetStarttime(widgetObject.getString("widget_start_time"));
                            }

                            if (widgetObject.has("widget_end_time")) {
                                widget.setWidgetEndtime(widgetObject.getString("widget_end_time"));
                            }

                            // Maps the type name to a numeric add-on type. The numbers must match
                            // the chain in buildPage, so a change has to be made in both places.
                            // Neither method produces the values 3, 5, 14, 18 or 20.
                            switch (addonName) {
                                case "slider":
                                    widget.setAddOnType(1);
                                    break;
                                case "grid":
                                    widget.setAddOnType(2);
                                    break;
                                case "recent":
                                    widget.setAddOnType(4);
                                    break;
                                case "categoryGrid":
                                    widget.setAddOnType(6);
                                    break;
                                case "smartBanner":
                                    widget.setAddOnType(7);
                                    break;
                                case "footerView":
                                    widget.setAddOnType(8);
                                    break;
                                case "space":
                                    widget.setAddOnType(9);
                                    break;
                                case "simpleList":
                                    widget.setAddOnType(10);
                                    break;
                                case "horizontalProductsList":
                                    widget.setAddOnType(11);
                                    break;
                                case "horizontalDynamicList":
                                    widget.setAddOnType(12);
                                    break;
                                case "header":
                                    widget.setAddOnType(13);
                                    break;
                                case "categoryTree":
                                    widget.setAddOnType(15);
                                    break;
                                case "html":
                                    widget.setAddOnType(16);
                                    break;
                                case "crumbview":
                                    widget.setAddOnType(17);
                                    break;
                                case "video":
                                    widget.setAddOnType(19);
                                    break;
                                case "countdown_timer":
                                    widget.setAddOnType(21);
                                    break;
                                case "video_list":
                                    widget.setAddOnType(22);
                                    break;
                            }
                            // A widget reaches the list only after every read above has succeeded.
                            widgetList.add(widget);
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e,false);
                        e.printStackTrace();
                    }
                }
                // Set only after all widgets have been read. An exception before this point leaves
                // the page without a widget list.
                page.setWidgetList(widgetList);
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex,false);
            ex.printStackTrace();
        }
        // Returned in every case. Callers get a HomePage even when parsing failed, never null.
        return page;
    }


    // Rebuilds FilterActivity.filterList from "filters". It parses each filter and its values and
    // keeps a filter only if it has values or is a slider with a real range. It then copies the
    // previous selection state from the old filterList before replacing it. Because the old list
    // is read at the end, it must still hold the previous filters when this method runs.
    public static void parseFilters2(JSONObject filterObject) {
        List<FilterConfig> filters = new ArrayList<>();
        FilterConfig filtersVO;
        FilterConfig.FilterOption filterValueVO;
        FilterConfig.FilterRange range;
        try {
            // Without "filters" the outer catch logs the error, and the list of new filters stays
            // empty.
            JSONArray filterArray = filterObject.getJSONArray("filters");
            JSONObject eachFilter, rangeObj;
            for (int i = 0; i < filterArray.length(); i++) {
                try {
                    // A non-object element throws ClassCastException here and only that filter is
                    // dropped.
                    eachFilter = (JSONObject) filterArray.get(i);
                    List<FilterConfig.FilterOption> values = new ArrayList<>();
                    filtersVO = new FilterConfig();
                    // "title" and "alias" are both required. A filter missing either is logged and
                    // dropped.
                    filtersVO.setFilterTitle(eachFilter.getString("title"));
                    filtersVO.setFilterAlias(eachFilter.getString("alias"));
                    // Single select is off unless the key is present and true.
                    if (eachFilter.has("single_select_enabled"))
                        filtersVO.setSingleSelectEnabled(eachFilter.getBoolean("single_select_enabled"));
                    else
                        filtersVO.setSingleSelectEnabled(false);
                    // Type and range errors are caught separately, so a bad range loses only the
                    // range and not the filter.
                    try {
                        if (eachFilter.has("type")) {
                            filtersVO.setType(eachFilter.getString("type"));
                            // Only a "slider" with a "range" gets a FilterRange. min and max are
                            // stored both as the limits and as the selected values, so range
                            // {min:10,max:500} starts with 10 to 500 selected.
                            if (filtersVO.getType().equals("slider") && eachFilter.has("range")) {
                                rangeObj = eachFilter.getJSONObject("range");
                                range = new FilterConfig.FilterRange();
                                if (rangeObj.has("min")) {
                                    range.setMin(rangeObj.getDouble("min"));
                                    range.setSelectedMin(rangeObj.getDouble("min"));
                                }
                                if (rangeObj.has("max")) {
                                    range.setMax(rangeObj.getDouble("max"));
                                    range.setSelectedMax(rangeObj.getDouble("max"));
                                }
                                filtersVO.setRange(range);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "values" is required even for sliders. A slider without it throws and is
                    // dropped by the catch below, before the empty-slider rule is reached.
                    JSONArray colorArray = eachFilter.getJSONArray("values");
                    for (int j = 0; j < colorArray.length(); j++) {
                        try {
                            JSONObject colorObj = (JSONObject) colorArray.get(j);
                            filterValueVO = new FilterConfig.FilterOption();
                            // The display name comes from "name", else from "title", else "", so
                            // every parsed value has a non-null name.
                            if (colorObj.has("name"))
                                filterValueVO.setName(colorObj.getString("name"));
                            else if (colorObj.has("title"))
                                filterValueVO.setName(colorObj.getString("title"));
                            else
                                filterValueVO.setName("");

                            // Alias and star count are optional and keep the FilterOption defaults
                            // when absent.
                            if (colorObj.has("alias"))
                                filterValueVO.setAlias(colorObj.getString("alias"));

                            if (colorObj.has("starsCount"))
                                filterValueVO.setStarsCount(colorObj.getInt("starsCount"));
                            // "count" is required. A value without it is logged and skipped, and
                            // the filter's other values are kept.
                            filterValueVO.setCount(colorObj.getInt("count"));
                            values.add(filterValueVO);
                        } catch (Exception e) {
                            MyApplicationKt.logException(e,false);
                            e.printStackTrace();
                        }
                    }
                    // A filter without values is kept only if it is a slider with a real range
                    if (values.size() > 0) {
                        filtersVO.setFilterValues(values);
                        filters.add(filtersVO);
                    } else {
                        // For example, a slider with no values and range min 0, max 0 is dropped,
                        // while one with min 0, max 100 is kept. A filter with no values that is
                        // not a slider fails this test or throws, and is dropped either way.
                        if (filtersVO.getType().equals("slider") && filtersVO.getRange().getMin() != filtersVO.getRange().getMax())
                            filters.add(filtersVO);
                    }
                } catch (Exception ex) {
                    MyApplicationKt.logException(ex,false);
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        // Keep slider ranges the user already selected
        try {
            // Sliders are matched by type only, not by alias, so every selected old slider range
            // is copied to every new slider. When there are several, each new slider ends up with
            // the last selected range in the old list.
            for (int i = 0; i < FilterActivity.filterList.size(); i++) {
                for (int j = 0; j < filters.size(); j++) {
                    if (FilterActivity.filterList.get(i).getType().equals("slider") && filters.get(j).getType().equals("slider")) {
                        // Only a range that the user has marked as selected is carried over.
                        // Otherwise the new slider keeps its freshly parsed limits.
                        if (FilterActivity.filterList.get(i).getRange().isRangeSelected())
                            filters.get(j).setRange(FilterActivity.filterList.get(i).getRange());
                    }
                }
            }
        } catch (Exception e) {
            // Errors in the slider carry-over are only printed. The value selections below are
            // still copied.
            e.printStackTrace();
        }

        try {
            // When AppConfig.disabledAlreadySelectedFilter is set (from
            // "shouldResetFilterValuesAlways" in applyStoreConfig), old value selections are not
            // copied and the new values keep their parsed state.
            if (!AppConfig.disabledAlreadySelectedFilter) {
                // Carry over the selection state of already selected filter values
                for (FilterConfig eachNewFilter : filters) {
                    for (FilterConfig curFilter : FilterActivity.filterList) {
                        // Filters are paired by alias ignoring case, so "Color" and "color" match.
                        if (eachNewFilter.getFilterAlias().equalsIgnoreCase(curFilter.getFilterAlias())) {
                            // Only new filters that have values take part. Sliders without values
                            // get nothing from this step.
                            if (eachNewFilter.getFilterValues() != null && eachNewFilter.getFilterValues().size() > 0) {
                                for (FilterConfig.FilterOption eachNewFilterValue : eachNewFilter.getFilterValues()) {
                                    for (FilterConfig.FilterOption eachCurFilterVO : curFilter.getFilterValues()) {
                                        // A flag in AppConfig decides whether values are paired by
                                        // display name or by alias, in both cases ignoring case. A
                                        // value that exists only in the new response keeps its
                                        // parsed state.
                                        if (AppConfig.findifyEnabled) {
                                            if (eachNewFilterValue.getName().equalsIgnoreCase(eachCurFilterVO.getName()))
                                                eachNewFilterValue.setSelected(eachCurFilterVO.isSelected());
                                        } else {
                                            if (eachNewFilterValue.getAlias().equalsIgnoreCase(eachCurFilterVO.getAlias()))
                                                eachNewFilterValue.setSelected(eachCurFilterVO.isSelected());
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        // Assigned last so that the loops above can still read the previous filters. Even a
        // complete parse failure replaces the list, possibly with an empty one.
        FilterActivity.filterList = filters;
    }

    // Returns "keywords" as strings. Elements are converted with toString, so 42 becomes "42" and
    // a JSON null becomes "null". A "keywords" value that is not an array throws JSONException to
    // the caller, because that read happens outside the try.
    public static List<String> parseKeywords(JSONObject keyObject) throws JSONException {
        List<String> keywords = new ArrayList<>();

        // A response without "keywords" gives an empty list.
        if (keyObject.has("keywords")) {
            JSONArray keyArray = keyObject.getJSONArray("keywords");
            try {
                for (int i = 0; i < keyArray.length(); i++) {
                    keywords.add(keyArray.get(i).toString());
                }
            } catch (JSONException e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
        }
        return keywords;
    }

    // Each notification needs "title", "message", "type" and "value". The first one missing a
    // field ends the loop, and the notifications read before it are returned. "imageurl" is
    // optional.
    public static List<Notification> parseNotifications(JSONObject response) {
        List<Notification> notificationList = new ArrayList<>();

        try {

            // "data" is required. Without it an empty list is returned.
            JSONArray notificationJSONArray = response.getJSONArray("data");

            for (int i = 0; i < notificationJSONArray.length(); i++) {
                Notification notification = new Notification();
                JSONObject jsonObject = notificationJSONArray.getJSONObject(i);
                notification.setNotificationTitle(jsonObject.getString("title"));
                notification.setNotificationMessage(jsonObject.getString("message"));
                notification.setNotificationType(jsonObject.getString("type"));
                notification.setNotificationValue(jsonObject.getString("value"));
                if (jsonObject.has("imageurl")) {
                    notification.setNotificationImage(jsonObject.getString("imageurl"));
                }
                notificationList.add(notification);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
        return notificationList;
    }

    // Builds a HomePage for pageId from the pages JSON stored by applyStoreConfig. It works like
    // parsePage but is stricter: "title", "bgColor" and "toolbar" are required at page level, and
    // each shown widget needs "title" (with "showTitle"), "name" and "config". A missing
    // page-level key ends parsing through the outer catch, and the page comes back without
    // widgets. An unknown pageId, or no stored pages, returns an empty HomePage.
    public static HomePage buildPage(String pageId) {

        // Reads the object last stored by setPagesJSONObject, which applyStoreConfig sets only
        // when the forced-update and active-store checks pass.
        JSONObject pagesJSONObject = AppConfig.getPagesJSONObject();

        List<HomeWidget> widgetList = new ArrayList<>();
        HomePage homePage = new HomePage();
        try {
            if (pagesJSONObject == null || !pagesJSONObject.has(pageId))
                return homePage;
            // "title" is required here, unlike in parsePage.
            homePage.setPageTitle(pagesJSONObject.getJSONObject(pageId).getString("title"));
            try {
                // Writes the raw title under "name" in the stored pages JSON so LanguageManager
                // can translate it. A non-empty translation then replaces the title. A failure in
                // this step keeps the raw title and parsing continues.
                pagesJSONObject.getJSONObject(pageId).put("name", homePage.getPageTitle());
                String text = LanguageManager.getTranslatedName(pagesJSONObject.getJSONObject(pageId));
                if (text.length() > 0)
                    homePage.setPageTitle(text);
            } catch (Exception e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
            // "bgColor" is required. A page without it stops here and gets no widget list.
            homePage.setBgColor(pagesJSONObject.getJSONObject(pageId).getString("bgColor"));

            if (pagesJSONObject.getJSONObject(pageId).has("bottom_bar")) {
                // The page-level "bottom_bar" value is overridden below whenever the global bottom
                // bar has "android_enabled".
                homePage.setShowBottomBar(pagesJSONObject.getJSONObject(pageId).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                JSONObject bottomNavigationBarObject = pagesJSONObject.getJSONObject(pageId).getJSONObject("bottom_bar");
                List<Banner> bannerList = parseBanners(bottomNavigationBarObject);
                homePage.setBottomNavigationBarList(bannerList);
            } else {
                homePage.setShowBottomBar(false);
            }

            JSONObject bottomBarObject = AppConfig.bottomBarObject;
            if (bottomBarObject != null) {
                // Uses the same global override rules as parsePage and writes the same AppConfig
                // fields from the same object.
                if (bottomBarObject.has("android_enabled")) {
                    homePage.setShowBottomBar(AppConfig.bottomBarObject.getBoolean("android_enabled"));

                    if (AppConfig.bottomBarObject.has("tabs")) {
                        ArrayList<Tab> TabList = parseTabs(AppConfig.bottomBarObject);
                        homePage.setBottomBarAttributeList(TabList);
                    }
                }
                if (AppConfig.bottomBarObject.has("android_hidetitle_visible")) {
                    AppConfig.bottomBarHideTitleVisible = AppConfig.bottomBarObject.getBoolean("android_hidetitle_visible");
                }
                if (AppConfig.bottomBarObject.has("bottombar_dynamic_color_enabled")) {
                    AppConfig.bottombarDynamicColorEnabled = AppConfig.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");
                }
                if (AppConfig.bottomBarObject.has("tintColor")) {
                    AppConfig.tintColor = AppConfig.bottomBarObject.getString("tintColor");
                } else {
                    AppConfig.tintColor = AppConstants.BOTTOMBAR_TINT;
                }
                if (AppConfig.bottomBarObject.has("dynamic_bg_color")) {
                    AppConfig.bgColor = AppConfig.bottomBarObject.getString("dynamic_bg_color");
                }
            }

            // A "webpage" whose "enabled" is true requires "url" and "deeplink_enabled", just as
            // in parsePage.
            if (pagesJSONObject.getJSONObject(pageId).has("webpage")) {
                if (pagesJSONObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("enabled")) {
                    homePage.setWebPage(true);
                    if (pagesJSONObject.getJSONObject(pageId).getJSONObject("webpage").has("legacy_mode_enabled")) {
                        homePage.setLegacyWebview(pagesJSONObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                    }
                    homePage.setWebUrl(pagesJSONObject.getJSONObject(pageId).getJSONObject("webpage").getString("url"));
                    homePage.setDeeplinkEnabled(pagesJSONObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                } else {
                    homePage.setWebPage(false);
                }
            }
            // optBoolean gives false when "hasNextPage" is absent, whereas parsePage leaves the
            // page default in that case.
            homePage.setHasNextPage(pagesJSONObject.getJSONObject(pageId).optBoolean("hasNextPage"));

            // When "show_drawer" is present, "show_toolbar" is required too.
            if (pagesJSONObject.getJSONObject(pageId).has("show_drawer")) {
                homePage.setDrawerEnabled(pagesJSONObject.getJSONObject(pageId).getBoolean("show_drawer"));
                homePage.setToolbarEnabled(pagesJSONObject.getJSONObject(pageId).getBoolean("show_toolbar"));
            }
            if (pagesJSONObject.getJSONObject(pageId).has("fab")) {
                if (pagesJSONObject.getJSONObject(pageId).getJSONObject("fab").getBoolean("enabled")) {
                    homePage.setFabJSON(pagesJSONObject.getJSONObject(pageId).getJSONObject("fab"));

                }
            }
            // "toolbar" is required here. A page without it loses all its widgets, because the
            // addons loop is never reached.
            homePage.setToolbarProperties(pagesJSONObject.getJSONObject(pageId).getJSONObject("toolbar"));
            // "addons" is required as well.
            JSONArray addOnDataArray = pagesJSONObject.getJSONObject(pageId).getJSONArray("addons");
            for (int i = 0; i < addOnDataArray.length(); i++) {
                try {
                    HomeWidget homeWidget = new HomeWidget();
                    JSONObject jobj = addOnDataArray.getJSONObject(i);
                    // "type" is required. A widget without it is logged and skipped.
                    String type = jobj.getString("type");

                    // only known add-on types are used
                    if (AppConstants.AddOnTypeList.contains(type)) {
                        // add show flag
                        homeWidget.setShow(jobj.getBoolean("show"));

                        // Hidden widgets and widgets without "data" are skipped without raising an
                        // error.
                        if (homeWidget.isShow()) {
                            // add data
                            if (jobj.has("data")) {
                                // From here on, "title" (with a boolean "showTitle"), "name" and
                                // "config" are required. A widget missing any of them throws, and
                                // the catch below skips it.
                                homeWidget.setDataJSONArray(jobj.getJSONArray("data"));


                                // add id
                                if (jobj.has("id")) {
                                    homeWidget.setAddOnId(jobj.getInt("id"));
                                }
                                // add title
                                homeWidget.setTitle(jobj.getJSONObject("title"));
                                //add name
                                homeWidget.setAddonName(jobj.getString("name"));

                                // addType
                                homeWidget.setWidgetType(jobj.optString("type"));
                                // add show title
                                homeWidget.setShowTitle(homeWidget.getTitle().getBoolean("showTitle"));
                                // add config
                                homeWidget.setAddOnConfig(jobj.getJSONObject("config"));

                                // The campaign id is set only when present; otherwise the widget
                                // keeps its default.
                                if (jobj.has("campaign_id")) {
                                    homeWidget.setCampaignId(jobj.getString("campaign_id"));
                                }
                                // The start and end times are read in separate try blocks, so a
                                // bad time value loses only that time and not the widget.
                                try {
                                    if (jobj.has("widget_start_time")) {
                                        homeWidget.setWidgetStarttime(jobj.getString("widget_start_time"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (jobj.has("widget_end_time")) {
                                        homeWidget.setWidgetEndtime(jobj.getString("widget_end_time"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Uses the same numeric mapping as the switch in parsePage; the
                                // two must be kept in step.
                                if (type.equals("slider")) {
                                    homeWidget.setAddOnType(1);
                                } else if (type.equals("grid")) {
                                    homeWidget.setAddOnType(2);
                                } else if (type.equals("recent")) {
                                    homeWidget.setAddOnType(4);
                                } else if (type.equals("categoryGrid")) {
                                    homeWidget.setAddOnType(6);
                                } else if (type.equals("smartBanner")) {
                                    homeWidget.setAddOnType(7);
                                } else if (type.equals("footerView")) {
                                    homeWidget.setAddOnType(8);
                                } else if (type.equals("space")) {
                                    homeWidget.setAddOnType(9);
                                } else if (type.equals("simpleList")) {
                                    homeWidget.setAddOnType(10);
                                } else if (type.equals("horizontalProductsList")) {
                                    homeWidget.setAddOnType(11);
                                } else if (type.equals("horizontalDynamicList")) {
                                    homeWidget.setAddOnType(12);
                                } else if (type.equals("header")) {
                                    homeWidget.setAddOnType(13);
                                } else if (type.equals("categoryTree")) {
                                    homeWidget.setAddOnType(15);
                                } else if (type.equals("html")) {
                                    homeWidget.setAddOnType(16);
                                } else if (type.equals("crumbview")) {
                                    homeWidget.setAddOnType(17);
                                } else if (type.equals("video")) {
                                    homeWidget.setAddOnType(19);
                                } else if (type.equals("countdown_timer")) {
                                    homeWidget.setAddOnType(21);
                                } else if (type.equals("video_list")) {
                                    homeWidget.setAddOnType(22);
                                }

                                // Only widgets that passed every required read are added.
                                widgetList.add(homeWidget);
                            }
                        }
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e,false);
                    e.printStackTrace();
                }
            }

            //Add all HomeWidget to current homePage object
            homePage.setWidgetList(widgetList);
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
        return homePage;
    }

    // Turns "pages" entries into PageSummary objects with type, name and page_url, using "" for
    // missing fields. A missing array gives an empty list, and a non-object entry ends the loop
    // early.
    public static List<PageSummary> parsePages(JSONObject response) {
        List<PageSummary> notificationList = new ArrayList<>();
        try {
            JSONArray pageArray = new JSONArray();
            if (response.has("pages"))
                pageArray = response.getJSONArray("pages");
            for (int i = 0; i < pageArray.length(); i++) {
                JSONObject jsonObject = pageArray.getJSONObject(i);
                PageSummary pageSummary = new PageSummary();
                pageSummary.setType(jsonObject.optString("type"));
                pageSummary.setName(jsonObject.optString("name"));
                pageSummary.setPage_url(jsonObject.optString("page_url"));
                notificationList.add(pageSummary);
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
        return notificationList;
    }


    // Builds a Product2 that holds only rating data. The defaults of 0 and an empty review list
    // are set first, so a failure part-way through still returns a usable object.
    public static Product2 parseRatings(JSONObject response) {
        Product2 product = new Product2();
        product.setAverageRating(0.0f);
        product.setRatingCount(0);
        product.setReviewCount(0);
        product.setReviews(new ArrayList<ProductReview>());
        try {
            JSONObject productData = response;
            if(productData.has("rating")) {
                // "rating" is read as text and then parsed, so both 4.5 and "4.5" give 4.5f. Text
                // that is not a number throws, and the outer catch returns the defaults with an
                // empty review list.
                product.setAverageRating(Float.parseFloat(productData.getString("rating")));
            } 

            List<ProductReview> reviewList = new ArrayList<>();
            if (productData.has("reviews")) {
                // Each review needs "customer_name", "content", "date" and "rating", and "title"
                // is optional. A review missing a required field is skipped on its own.
                for(int j = 0; j < productData.getJSONArray("reviews").length(); j++) {
                    try {
                        ProductReview review = new ProductReview();
                        JSONObject obj = productData.getJSONArray("reviews").getJSONObject(j);
                        review.setCustomerName(obj.getString("customer_name"));
                        review.setReviewContent(obj.getString("content"));
                        if (obj.has("title")) {
                            review.setReviewTitle(obj.getString("title"));
                        }
                        review.setTimestamp(obj.getString("date"));
                        review.setRating((float) obj.getDouble("rating"));
                        reviewList.add(review);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e,false);
                        e.printStackTrace();
                    }
                }
            }
            // The reviews are set before the count is read, so a bad count does not lose them.
            product.setReviews(reviewList);

            // For example, "review_count":"12" gives 12, and without the key the number of parsed
            // reviews is used. A value such as "12.5" fails Integer.parseInt; the reviews set
            // above are kept and the count stays 0.
            if(productData.has("review_count")) {
                product.setReviewCount(Integer.parseInt(productData.getString("review_count")));
            } else {
                product.setReviewCount(reviewList.size());
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        return product;
    }

    // Turns a variant array into Product2 objects. Numeric fields are read as text and parsed, so
    // "inventory_quantity":"7" becomes 7, while "7.5" throws and that variant is skipped. Stock
    // availability follows the parsed quantity. When minMaxifyEnabled is set, a missing min or max
    // limit is marked as null instead of being left at its default.
    public static List<Product2> parseVariants(JSONArray productVariantJSONArray) {

        List<Product2> productVariantList = new ArrayList<Product2>();

        for (int l = 0; l < productVariantJSONArray.length(); l++) {
            // a broken variant is skipped, the rest are still parsed
            try {
                // A non-object element throws ClassCastException and only that variant is lost.
                JSONObject tmpObj = (JSONObject) productVariantJSONArray.get(l);
                Product2 variant = new Product2();
                if (tmpObj.has("product_id")) {
                    variant.setProductID(tmpObj.optString("product_id"));
                }
                if (tmpObj.has("variant_id")) {
                    // The variant id is stored in the option string field; Product2 is given no
                    // separate variant id here.
                    variant.setOptionString(tmpObj.optString("variant_id"));
                }
                if (tmpObj.has("inventory_quantity")) {
                    variant.setAvailableQuantity(Integer.valueOf(tmpObj
                            .optString("inventory_quantity")));
                }
                if (tmpObj.has("price")) {
                    // The price is parsed from its text form, so "19.99" gives 19.99f.
                    variant.setSellingPrice(Float.valueOf(tmpObj
                            .optString("price")));
                }
                if (tmpObj.has("compare_at_price")) {
                    variant.setRetailPrice(Float.valueOf(tmpObj
                            .optString("compare_at_price")));
                }
                if (tmpObj.has("weight")) {
                    variant.setWeight(tmpObj.getDouble("weight"));
                }
                // Stock is derived from the quantity alone: 0 or less means out of stock.
                if (variant.getAvailableQuantity() > 0) {
                    variant.setIsStockAvailable(true);
                } else {
                    variant.setIsStockAvailable(false);
                }

                // min and max limits are parsed from text like the other numbers. The null markers
                // are set only when the key is absent and minMaxifyEnabled is on.
                if (tmpObj.has("min_inventory_quantity")) {
                    variant.setMin_inventory_quantity(Integer.valueOf(tmpObj.optString("min_inventory_quantity")));
                } else {
                    if (AppConfig.minMaxifyEnabled) {
                        variant.setMinInventoryQuantityIsNull(true);
                    }
                }

                if (tmpObj.has("max_inventory_quantity")) {
                    variant.setMax_inventory_quantity(Integer.valueOf(tmpObj.optString("max_inventory_quantity")));
                } else {
                    if (AppConfig.minMaxifyEnabled) {
                        variant.setMaxInventoryQuantityIsNull(true);
                    }
                }

                // "multiple" and "combine" are parsed as integer text when present.
                if (tmpObj.has("multiple")) {
                    variant.setMultiple(Integer.valueOf(tmpObj
                            .optString("multiple")));
                }

                if (tmpObj.has("combine")) {
                    variant.setCombine(Integer.valueOf(tmpObj
                            .optString("combine")));
                }

                if (tmpObj.has("collectionId")) {
                    // optString with a "" fallback keeps the collection id as text.
                    variant.collectionID = tmpObj.optString("collectionId", "");
                }

                // When markets are enabled, every variant that carries "currencyCode" overwrites
                // the global AppConfig.marketPriceFormat, so the last such variant decides the
                // format.
                if (AppConfig.shopifyMarketsEnabled && tmpObj.has("currencyCode")) {
                    String currencyCode = tmpObj.optString("currencyCode");

                    AppConfig.marketPriceFormat = currencyCode;
                }

                productVariantList.add(variant);
            } catch (Exception e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
        }

        return productVariantList;
    }

    // Turns a product array into Product2 objects for listing screens. Each product is parsed on
    // its own and skipped on error. It fills in names, images, prices, stock, ids, discounts and
    // cart quantity. When variantsAsButtonsEnabled is set, it also builds variants and options and
    // chooses which variant the product shows first. The settings loaded by applyStoreConfig
    // (inventory rule, maximum cart quantity, auto-select and market flags) must already be in
    // place.
    public static List<Product2> parseProducts(final JSONArray jsonArray, final Context context) {

        List<Product2> productList = new ArrayList<>();

        try {
            ArrayList<Product2> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A non-object element throws ClassCastException and only that product is
                    // skipped.
                    JSONObject productObj = (JSONObject) jsonArray.get(i);
                    Product2 product = new Product2();
                    // optString with EMPTY_STRING gives a blank name when "productName" is absent.
                    // DimensionUtils.formatText is applied before any translation below.
                    product.setName(DimensionUtils.formatText(productObj.optString("productName", AppConstants.EMPTY_STRING)));
                    product.setImageUrl(productObj.optString("imageUrl", AppConstants.EMPTY_STRING));

                    // Every image must be an object; only its "src" is read, defaulting to
                    // EMPTY_STRING. A non-object image throws, and the whole product is skipped.
                    if (productObj.has("images")) {
                        JSONArray imagesJsonArray = productObj.getJSONArray("images");
                        List<Product2.ProductImage> imagesArrayList = new ArrayList<>();

                        for (int k = 0; k < imagesJsonArray.length(); k++){
                            JSONObject imageObject = imagesJsonArray.getJSONObject(k);
                            Product2.ProductImage image = new Product2.ProductImage();
                            image.url = imageObject.optString("src", AppConstants.EMPTY_STRING);

                            imagesArrayList.add(image);
                        }

                        // The extra images replace whatever list the product had, in the order of
                        // the JSON array.
                        product.extraImages = imagesArrayList;
                    }

                    if (productObj.has("vendor")) {
                        product.setVendor(productObj.getString("vendor"));
                    }

                    if (productObj.has("sub_title")) {
                        product.setSubTitle(productObj.getString("sub_title"));
                    }

                    if (productObj.has("option_value")) {
                        product.setOptionTitle(productObj.getString("option_value"));
                    }

                    if (productObj.has("option_string")) {
                        product.setOptionString(productObj.getString("option_string"));
                    }

                    if (productObj.has("tags")) {
                        product.tags = productObj.getString("tags");
                    }

                    if (productObj.has("handle")) {
                        product.handle = productObj.getString("handle");
                    }

                    // "sellingPrice" is required, and a product without it is skipped. The
                    // original selling price keeps this value even if a variant later replaces the
                    // selling price.
                    product.setSellingPrice((float) productObj.getDouble("sellingPrice"));
                    product.setOriginalSellingPrice(product.getSellingPrice());

                    // A missing retail price defaults to the selling price.
                    if (productObj.has("retailPrice")) {
                        product.setRetailPrice((float) productObj.getDouble("retailPrice"));
                    } else {
                        product.setRetailPrice(product.getSellingPrice());
                    }

                    // When markets are enabled, every product that carries "currencyCode"
                    // overwrites the global format, so the last such product decides it.
                    if (AppConfig.shopifyMarketsEnabled) {
                        if (productObj.has("currencyCode")) {
                            AppConfig.marketPriceFormat = productObj.optString("currencyCode");
                        }
                    }

                    if (productObj.has("reviewCount")) {
                        product.setReviewCount(productObj.getInt("reviewCount"));
                    }

                    if (productObj.has("starRating")) {
                        product.setStarRating(productObj.getDouble("starRating"));
                    }

                    // Retail is raised to at least the selling price: selling 20 with retail 15
                    // gives retail 20. Later comparisons therefore never see retail below selling.
                    if (product.retailPrice < product.sellingPrice) {
                        product.retailPrice = product.sellingPrice;
                    }

                    // A missing sku becomes EMPTY_STRING.
                    product.setSku(productObj.optString("sku", AppConstants.EMPTY_STRING));

                    // The product id comes from "productId", or else from "id". With neither key,
                    // Product2's default is kept.
                    if (productObj.has("productId")) {
                        product.setProductID(productObj.getString("productId"));
                    } else {
                        if (productObj.has("id")) {
                            product.setProductID(productObj.getString("id"));
                        }
                    }

                    // A missing url becomes "" rather than keeping a default.
                    if (productObj.has("url")) {
                        product.setProductURL(productObj.getString("url"));
                    } else {
                        product.setProductURL("");
                    }

                    // hasOptions true hides the plus-minus control and hasOptions false shows it.
                    // Without the key the default stays.
                    if (productObj.has("hasOptions")) {
                        product.setHasOptions(productObj.getBoolean("hasOptions"));
                        product.setEnablePlusMinusView(!productObj.getBoolean("hasOptions"));
                    }
                    if (productObj.has("collectionId")) {
                        product.collectionID = productObj.getString("collectionId");
                    }
                    // Stock rules: "quantity" sets the quantity and the stock flag, and
                    // "available_quantity", when present, overrides both. With neither key the
                    // product counts as in stock. For example, quantity 3 with available_quantity
                    // 0 gives quantity 0 and out of stock.
                    if (productObj.has("quantity")) {
                        product.setAvailableQuantity(productObj.getInt("quantity"));
                        if (product.getAvailableQuantity() > 0) {
                            product.setIsStockAvailable(true);
                        } else {
                            product.setIsStockAvailable(false);
                        }
                    } else {
                        product.setIsStockAvailable(true);
                    }

                    if (productObj.has("available_quantity")) {
                        product.setAvailableQuantity(productObj.getInt("available_quantity"));
                        if (product.getAvailableQuantity() > 0) {
                            product.setIsStockAvailable(true);
                        } else {
                            product.setIsStockAvailable(false);
                        }
                    } else if (!productObj.has("quantity")) {
                        product.setIsStockAvailable(true);
                    }

                    // The metafield text defaults to EMPTY_STRING.
                    product.metaField = productObj.optString("metafieldtext", AppConstants.EMPTY_STRING);
                    if (productObj.has("shippingTime")) {
                        product.setShippingTime(productObj.getString("shippingTime"));
                    }
                    if (productObj.has("productType")) {
                        product.setProductType(productObj.getString("productType"));
                    }

                    // Translation errors are caught here, so the product is kept with its
                    // untranslated name.
                    try {
                        if (productObj.has("translate_key")) {
                            String translateKey = productObj.getString("translate_key");
                            // LanguageManager.translateOr receives the translation key and the
                            // current formatted name.
                            product.setName(LanguageManager.translateOr(translateKey, product.getName()));
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    // Each discount needs "quantity" as integer text and a "price" text from which
                    // PriceFormatter.extractNumber takes the number. There is no catch for a
                    // single discount, so one bad discount drops the whole product.
                    if (productObj.has("discounts")) {
                        ArrayList<Discount> discountArrayList = new ArrayList<>();
                        JSONArray discountJsonArray = productObj.getJSONArray("discounts");
                        for (int j = 0; j < discountJsonArray.length(); j++) {
                            Discount discount = new Discount();
                            JSONObject discountObject = (JSONObject) discountJsonArray.get(j);
                            discount.setDiscountQuantity(Integer.parseInt(discountObject.getString("quantity")));
                            discount.setDiscountPrice(Float.valueOf(PriceFormatter.extractNumber(discountObject.getString("price"))));
                            discountArrayList.add(discount);
                        }
                        product.setDiscountArrayList(discountArrayList);
                    }

                    // Only with a Context: the quantity already in the local cart is read through
                    // a new database helper, and that helper is stored in the static field.
                    if (context != null) {
                        helper = new QualaroSqliteHelper(context);
                        CartDatabase.getCartQuantity(product, helper);
                        // The product quantity comes from the local cart, not from the JSON.
                        product.setQuantity(CartDatabase.getCartQuantity(product, helper));
                    }

                    // The rest runs only when applyStoreConfig has set variantsAsButtonsEnabled.
                    // Otherwise this method gives the product no variants or options.
                    if (AppConfig.variantsAsButtonsEnabled) {
                        List<ProductVariant> productVariantList = new ArrayList<>();
                        ProductVariant productVariant1 = null;
                        if (productObj.has("variants")) {
                            JSONArray variantJsonArray = productObj.getJSONArray("variants");

                            // More than one variant turns off the plus-minus view, even if
                            // hasOptions allowed it.
                            if (variantJsonArray.length() > 1) {
                                product.setEnablePlusMinusView(false);
                            }
                            // Variants that fail to parse are skipped one by one, and the others
                            // are kept.
                            for (int a = 0; a < variantJsonArray.length(); a++) {
                                try {

                                    JSONObject variantsObj = variantJsonArray.getJSONObject(a);
                                    ProductVariant productVariant = new ProductVariant();
                                    // The id is read as a long first, so the number 123 becomes
                                    // "123". An id that is not a long falls back to its text form,
                                    // and a missing id leaves the variant id unset.
                                    try {
                                        productVariant.setVariantId((String.valueOf(variantsObj.getLong("id"))));
                                    } catch (Exception e) {
                                        if (variantsObj.has("id")) {
                                            productVariant.setVariantId((variantsObj.getString("id")));
                                        }
                                        MyApplicationKt.logException(e, false);
                                    }
                                    // The default-language title is used below for auto-selection
                                    // when it is non-empty.
                                    if (variantsObj.has("default_language_title")) {
                                        productVariant.setDefaultLanguageVariantTitle(variantsObj.getString("default_language_title"));
                                    }
                                    // "title" and "price" are required. The price is read as text
                                    // and parsed, so "19.99" gives 19.99f.
                                    productVariant.setVariantTitle(variantsObj.getString("title"));
                                    productVariant.setSellingPrice(Float.parseFloat(variantsObj.getString("price")));

                                    // Retail falls back to the selling price when
                                    // "compare_at_price" is null, missing, or empty text.
                                    if (!variantsObj.isNull("compare_at_price")) {
                                        if (variantsObj.has("compare_at_price")) {
                                            if (!variantsObj.getString("compare_at_price").isEmpty()) {
                                                productVariant.setRetailPrice(Float.parseFloat(variantsObj.getString("compare_at_price")));
                                            } else {
                                                productVariant.setRetailPrice(productVariant.getSellingPrice());
                                            }
                                        } else {
                                            productVariant.setRetailPrice(productVariant.getSellingPrice());
                                        }
                                    } else {
                                        productVariant.setRetailPrice(productVariant.getSellingPrice());
                                    }
                                    // image_id is kept as text when present.
                                    if (variantsObj.has("image_id")) {
                                        productVariant.setImageId(variantsObj.getString("image_id"));
                                    }

                                    // Quantity rules: stock is counted only when
                                    // "inventory_management" equals
                                    // AppConstants.INVENTORY_MANAGEMENT, which applyStoreConfig
                                    // sets from the product-page options. In that case, policy
                                    // "continue" or no policy gives MAX_CART_QUANTITY, and any
                                    // other policy uses "inventory_quantity". Every other case
                                    // also gives MAX_CART_QUANTITY. For example, a tracked variant
                                    // with policy "deny" and quantity "0" gets 0.
                                    if (variantsObj.has("inventory_management")) {
                                        if (variantsObj.getString("inventory_management").equals(AppConstants.INVENTORY_MANAGEMENT)) {
                                            try {
                                                if (variantsObj.has("inventory_policy")) {
                                                    if (variantsObj.getString("inventory_policy").equals("continue")) {
                                                        productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                    } else {
                                                        productVariant.setAvailableQuantity(Integer.valueOf(variantsObj.getString("inventory_quantity")));
                                                    }
                                                } else {
                                                    productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                        }
                                    } else {
                                        productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                    }

                                    // Barcode, sku and message are optional, and their errors are
                                    // caught so they do not drop the variant.
                                    try {
                                        if(!variantsObj.isNull("barcode")){
                                            productVariant.barcode = variantsObj.getString("barcode");
                                        }
                                        if(!variantsObj.isNull("sku")){
                                            productVariant.sku = variantsObj.getString("sku");
                                        }
                                        if (variantsObj.has("variant_message")) {
                                            String text = variantsObj.getString("variant_message");
                                            productVariant.variantBasedMessage = text;
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                    // Only variants that have a quantity are listed. A variant is
                                    // in stock when its quantity is above 0, and any in-stock
                                    // variant marks the whole product as in stock. For example,
                                    // quantities 0, 5, 2 give stock flags false, true, true.
                                    if (productVariant.getAvailableQuantity() != null) {
                                        if (productVariant.getAvailableQuantity() > 0) {
                                            productVariant.setStockAvailable(true);
                                            product.setIsStockAvailable(true);
                                            // Remembers the first in-stock variant. With
                                            // autoSelectOptionValues on, it is used below to
                                            // preselect option values; with quantities 0, 5, 2 it
                                            // is the one with 5.
                                            if (productVariant1 == null && AppConfig.autoSelectOptionValues) {
                                                productVariant1 = productVariant;
                                            }
                                        } else {
                                            productVariant.setStockAvailable(false);
                                        }
                                        productVariantList.add(productVariant);
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                            }
                            // Set only when "variants" exists. The same list is used below for
                            // option syncing and for picking the shown variant.
                            product.setVariants(productVariantList);
                        }

                        // Builds the product's options. Each one starts as a required general
                        // picker. "custom_option" makes its own "required" and "affects_pricing"
                        // flags take effect, and type "textarea" turns it into a text input.
                        if (productObj.has("options")) {
                            JSONArray options = productObj.getJSONArray("options");
                            List<ProductOption> productOptionList = new ArrayList<>();
                            for (int j = 0; j < options.length(); j++) {
                                ProductOption productOption = new ProductOption();
                                JSONObject optionsObj = options.getJSONObject(j);
                                // "name" is required. Without it the product is skipped through
                                // the outer catch.
                                productOption.setName(optionsObj.getString("name"));
                                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                                productOption.setRequired(true);
                                if (optionsObj.has("custom_option")) {
                                    productOption.setCustomOption(optionsObj.getBoolean("custom_option"));

                                    if (optionsObj.has("required")) {
                                        productOption.setRequired(optionsObj.getBoolean("required"));
                                    }

                                    if (optionsObj.has("affects_pricing")) {
                                        productOption.setDynamicPricing(optionsObj.getBoolean("affects_pricing"));
                                    }
                                }

                                if (optionsObj.has("type")) {
                                    productOption.setType(optionsObj.getString("type"));
                                    if (productOption.getType().equals("textarea")) {
                                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                                    }
                                }

                                if (optionsObj.has("placeholder")) {
                                    productOption.setPlaceholder(optionsObj.getString("placeholder"));
                                }

                                if (optionsObj.has("auto_select_option")) {
                                    productOption.setAutoSelectOption(optionsObj.getBoolean("auto_select_option"));
                                }

                                if (optionsObj.has("additional_info")) {
                                    productOption.setAdditional_info(optionsObj.getString("additional_info"));
                                }
                                // The option joins the list before its values are filled in.
                                // Values added afterwards still appear, because the list holds the
                                // same object.
                                productOptionList.add(productOption);
                                // "values" is required. Without it this throws and the product is
                                // skipped through the outer catch.
                                for (int k = 0; k < optionsObj.getJSONArray("values").length(); k++) {
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setName(optionsObj.getJSONArray("values").get(k).toString());
                                    // values like "2 + ..." are quantity breaks and are not listed as option values
                                    if (optionValue.getName().contains(" ") && optionValue.getName().contains("+") && AppConfig.quantityBreaksEnabled) {
                                        continue;
                                    }
                                    productOption.addOptionValue(optionValue);
                                    OptionValue optionValue1 = new OptionValue();
                                    // Reads the default-language value at the same index k. If the
                                    // default-language array is shorter, this throws and the
                                    // product is dropped.
                                    if (optionsObj.has("default_language_values")) {
                                        optionValue1.setName(optionsObj.getJSONArray("default_language_values").get(k).toString());
                                        productOption.setDefaultLanguageOptionValues(optionValue1);
                                    }

                                    try {
                                        // Preselects the option value that the remembered
                                        // variant's title contains, ignoring case. It compares
                                        // default-language titles and values when the variant has
                                        // a default-language title. For example, variant title
                                        // "Red / M" selects "Red" in a Color option and "M" in a
                                        // Size option. Only the first match per option is kept.
                                        if (AppConfig.autoSelectOptionValues) {
                                            if (productVariant1 != null) {
                                                if (productOption.getSelectedOptionValue() == null) {
                                                    if (!productVariant1.getDefaultLanguageVariantTitle().isEmpty()) {
                                                        if (productVariant1.getDefaultLanguageVariantTitle().toLowerCase().contains(optionValue1.getName().toLowerCase())) {
                                                            productOption.setSelectedOptionValue(optionValue);
                                                            productOption.setSelectedLanguageOptionValue(optionValue1);
                                                        }
                                                    } else {
                                                        if (productVariant1.variantTitle.toLowerCase().contains(optionValue.getName().toLowerCase())) {
                                                            productOption.setSelectedOptionValue(optionValue);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }

                                // Selection limits are stored as text. Missing keys keep the
                                // option's defaults.
                                if (optionsObj.has("max_selection")) {
                                    productOption.setMaxSelection(optionsObj.optString("max_selection"));
                                }

                                if (optionsObj.has("min_selection")) {
                                    productOption.setMinSelection(optionsObj.optString("min_selection"));
                                }

                                // Only priced custom options with "priced_custom_option_values"
                                // get their values replaced, and only when at least one priced
                                // value was read.
                                if (productOption.isDynamicPricing()) {

                                    try {
                                        if (productOption.isCustomOption()) {
                                            if (optionsObj.has("priced_custom_option_values")) {

                                                List<OptionValue> pricedOptionValueList = new ArrayList<>();

                                                JSONArray pricedOpJsonArray = optionsObj.getJSONArray("priced_custom_option_values");

                                                for (int l = 0; l < pricedOpJsonArray.length(); l++) {
                                                    JSONObject opJson = (JSONObject) pricedOpJsonArray.get(l);

                                                    OptionValue pricedOptionValue = new OptionValue();
                                                    // "id" and "price" are required for each priced
                                                    // value. An error here is caught for the whole
                                                    // option, and the option keeps its plain values.
                                                    pricedOptionValue.setOptionValueId(opJson.getString("id"));
                                                    // The same price is used as both retail and selling,
                                                    // so a priced value never shows a discount.
                                                    pricedOptionValue.setRetailPrice((float) opJson.getDouble("price"));
                                                    pricedOptionValue.setSellingPrice((float) opJson.getDouble("price"));
                                                    if (opJson.has("option_value")) {
                                                        pricedOptionValue.setName(opJson.getString("option_value"));
                                                    }
                                                    // A positive price is appended to the label: "Gift
                                                    // wrap" priced 5 becomes "Gift wrap (+", then
                                                    // PriceFormatter.formatPrice(5), then ")". A price
                                                    // of 0 leaves the label unchanged.
                                                    if (pricedOptionValue.getSellingPrice() > 0) {
                                                        String valueName = pricedOptionValue.getName();
                                                        String price = PriceFormatter.formatPrice(pricedOptionValue.getSellingPrice());
                                                        pricedOptionValue.setName(String.format("%s (+%s)", valueName, price));
                                                    }

                                                    if (opJson.has("variant_id")) {
                                                        pricedOptionValue.setVariant_id(opJson.getString("variant_id"));
                                                    }
                                                    if (opJson.has("multiplier")) {
                                                        pricedOptionValue.setQuantity(opJson.getString("multiplier"));
                                                    }

                                                    // Priced values are always in stock and have no
                                                    // images. Product2.fetchHiddenProduct builds the
                                                    // linked product from the same entry.
                                                    pricedOptionValue.setIsStockAvailable(true);
                                                    pricedOptionValue.setImagesArray(new ArrayList<>());
                                                    pricedOptionValue.setHiddenProduct(Product2.fetchHiddenProduct(opJson));

                                                    pricedOptionValueList.add(pricedOptionValue);
                                                }
                                                if (pricedOptionValueList.size() > 0) {
                                                    productOption.setOptionValues(pricedOptionValueList);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }

                                // With auto-select on, a non-custom option that has values gets
                                // its first value set as selected here.
                                if (AppConfig.autoSelectOptionValues) {
                                    if (productOption.getOptionValues().size() > 0) {
                                        if (!productOption.isCustomOption()) {
                                            productOption.setSelectedOptionValue(productOption.getOptionValues().get(0));
                                        }
                                    }
                                }
                                // This runs only while the first option is the only one in the
                                // list, which is during the first pass of the option loop. Each of
                                // its values whose text equals a variant title, ignoring case,
                                // takes that variant's stock, quantity, images and prices. For
                                // example, Size values S, M, L line up with variant titles "S",
                                // "M", "L", while titles like "S / Red" never equal a value and
                                // copy nothing.
                                try {
                                    if (productOptionList.size() == 1) {
                                        int x = 0;
                                        for (OptionValue optionValues : productOptionList.get(0).getOptionValues()) {
                                            for (ProductVariant productVariant : productVariantList) {
                                                try {
                                                    if (productVariant.getVariantTitle().equalsIgnoreCase(optionValues.getName())) {
                                                        productOptionList.get(0).getOptionValues().get(x).setIsStockAvailable(productVariant.isStockAvailable());
                                                        productOptionList.get(0).getOptionValues().get(x).setQuantity(productVariant.getAvailableQuantity().toString());
                                                        productOptionList.get(0).getOptionValues().get(x).setImagesArray(productVariant.imagesArray);
                                                        productOptionList.get(0).getOptionValues().get(x).setSellingPrice(productVariant.getSellingPrice());
                                                        productOptionList.get(0).getOptionValues().get(x).setRetailPrice(productVariant.getRetailPrice());
                                                    }
                                                } catch (Exception e) {
                                                    MyApplicationKt.logException(e, false);
                                                    e.printStackTrace();
                                                }
                                            }
                                            // x tracks the position of the current value so the
                                            // match above updates that same value.
                                            x++;
                                        }
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                                // Called after each option with the same list, so the product
                                // always holds the options read so far.
                                product.setOptions(productOptionList);
                            }
                        }

                        // Decides which variant the product shows. A single variant whose title is
                        // a default or placeholder title is folded into the product, and the
                        // variant list is emptied. Otherwise the first in-stock variant is shown,
                        // or the first variant when none is in stock.
                        if (product.getVariants() != null && product.getVariants().size() >= 1) {
                            try {
                                if (product.getVariants().size() == 1 && ShopifyUtils.Companion2.isDefaultVariantTitle(product.getVariants().get(0).getVariantTitle()) || (product.getVariants().size() == 1 && ShopifyUtils.Companion2.isPlaceholderVariantTitle(product.getVariants().get(0).getVariantTitle()))) {
                                    // The product takes over the variant's id, quantity, stock,
                                    // prices, sku and message, and its option title is blanked.
                                    product.setOptionString(productVariantList.get(0).getVariantId());
                                    product.setAvailableQuantity(productVariantList.get(0).getAvailableQuantity());
                                    product.setIsStockAvailable(productVariantList.get(0).isStockAvailable());
                                    product.setOptionTitle("");
                                    product.setSellingPrice(productVariantList.get(0).getSellingPrice());
                                    product.setRetailPrice(productVariantList.get(0).getRetailPrice());
                                    product.setSku(productVariantList.get(0).getSku());
                                    product.variantBasedMessage = productVariantList.get(0).variantBasedMessage;
                                    product.setVariants(new ArrayList<>());
                                    // With custom options enabled, only a "Title" option with a
                                    // single value is removed and the other options stay;
                                    // otherwise all options are cleared. Looping over a copy
                                    // allows the real list to change during the loop.
                                    if (AppConfig.customProductOptionsEnabled) {
                                        List<ProductOption> optionList1 = new ArrayList<>(product.options);
                                        for (ProductOption productOption : optionList1) {
                                            if (productOption.getName().equalsIgnoreCase("Title") && productOption.getOptionValues().size() == 1) {
                                                product.options.remove(optionList1.indexOf(productOption));
                                            }
                                        }
                                    } else {
                                        product.setOptions(new ArrayList<>());
                                    }
                                } else {
                                    // For example, variants with quantities 0, 0, 4 show the third
                                    // one. With quantities 0, 0, 0 the loop reaches the last index
                                    // and shows the first.
                                    for (int k = 0; k < productVariantList.size(); k++) {
                                        if (product.getVariants().get(k).availableQuantity > 0) {
                                            product.setOptionString(productVariantList.get(k).getVariantId());
                                            product.setAvailableQuantity(productVariantList.get(k).getAvailableQuantity());
                                            product.setIsStockAvailable(productVariantList.get(k).isStockAvailable());
                                            product.setOptionTitle(productVariantList.get(k).variantTitle);
                                            product.setSellingPrice(productVariantList.get(k).getSellingPrice());
                                            product.setRetailPrice(productVariantList.get(k).getRetailPrice());
                                            product.setSku(productVariantList.get(k).getSku());
                                            product.variantBasedMessage = productVariantList.get(k).variantBasedMessage;
                                            break;
                                        } else if (productVariantList.size() - 1 == k) {
                                            product.setOptionString(productVariantList.get(0).getVariantId());
                                            product.setAvailableQuantity(productVariantList.get(0).getAvailableQuantity());
                                            product.setIsStockAvailable(productVariantList.get(0).isStockAvailable());
                                            product.setOptionTitle(productVariantList.get(0).variantTitle);
                                            product.setSellingPrice(productVariantList.get(0).getSellingPrice());
                                            product.setRetailPrice(productVariantList.get(0).getRetailPrice());
                                            product.setSku(productVariantList.get(0).getSku());
                                            product.variantBasedMessage = productVariantList.get(0).variantBasedMessage;
                                            break;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Errors in this selection are only printed. The product is still
                                // added with whatever was set before the error.
                                e.printStackTrace();
                            }
                        }
                    }
                    list.add(product);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // Assigned after the loop. Only a failure before the loop, such as a null array,
            // leaves the returned list empty.
            productList = list;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }

    // Applies the store document to process-wide settings. Returns true when it completes, and
    // false for a null document or any failure not caught locally. The order is: app identity and
    // flags, typed add-on gates, fonts, country and currency, store data, add-on config sections,
    // core store fields, then, unless a forced update is pending or the store is inactive, default
    // pages, icons, analytics, colours, price format, deep links, pages and categories, and
    // finally cart tweaks. Keys read through has() keep their earlier value when absent, while
    // optBoolean keys are reset to a default on every call.
    public static boolean applyStoreConfig(JSONObject jsonObjectStoreData, Context context) {
        if (jsonObjectStoreData != null) {
            Boolean brandLevelPlaceHolder = false;
            JSONObject jsonObjectAddOnFlag = null;
            try {
                // Keeps the whole document so other code can read it later.
                AppConfig.rootJson = jsonObjectStoreData;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // "appid" is preferred over "appId". With neither key, getString throws and the
                // method returns false.
                if (jsonObjectStoreData.has("appid")) {
                    AppConstants.APP_ID = jsonObjectStoreData.getString("appid");
                } else {
                    AppConstants.APP_ID = jsonObjectStoreData.getString("appId");
                }
                // Cleared before the flags are read, so a document without "addonflags" never
                // carries over a forced update from an earlier document.
                AppConstants.SHOULD_FORCE_UDPATE = false;

                if (jsonObjectStoreData.has("sessionId")) {
                    AppConfig.sessionId = jsonObjectStoreData.getString("sessionId");
                }
                if (jsonObjectStoreData.has("addonflags")) {
                    try {
                        jsonObjectAddOnFlag = jsonObjectStoreData.getJSONObject("addonflags");
                        // These four getBoolean reads are required. A missing one throws into the
                        // catch below, so none of the later flags in this block are read and they
                        // keep their earlier values.
                        AppConfig.abandonedCartEnabled = jsonObjectAddOnFlag.getBoolean("abandonedCartEnabled");
                        AppConfig.rateUsEnabled = jsonObjectAddOnFlag.getBoolean("rateUsEnabled");
                        AppConfig.sortFilterEnabled = jsonObjectAddOnFlag.getBoolean("sortFilterEnabled");
                        AppConfig.suggestionsEnabled = jsonObjectAddOnFlag.getBoolean("suggestionsEnabled");
                        // optBoolean resets this to false whenever the key is absent, unlike the
                        // has()/getBoolean pairs, which leave the field untouched.
                        AppConfig.showStoreSwitcherOnEveryAppOpen = jsonObjectAddOnFlag.optBoolean("showStoreSwitcherOnEveryAppOpen", false);
                        if (jsonObjectAddOnFlag.has("trackEvents"))
                            AppConfig.trackEvents = jsonObjectAddOnFlag.getBoolean("trackEvents");
                        if (jsonObjectAddOnFlag.has("load_instant_pdp"))
                            AppConfig.loadInstantPdp = jsonObjectAddOnFlag.getBoolean("load_instant_pdp");
                        if (jsonObjectAddOnFlag.has("homePaginationEnabled"))
                            AppConfig.homePaginationEnabled = jsonObjectAddOnFlag.getBoolean("homePaginationEnabled");

                        if (jsonObjectAddOnFlag.has("homePageV2Enabled"))
                            AppConfig.homePageV2Enabled = jsonObjectAddOnFlag.getBoolean("homePageV2Enabled");

                        if (jsonObjectAddOnFlag.has("productListV2AndroidEnabled"))
                            AppConfig.productListV2AndroidEnabled = jsonObjectAddOnFlag.getBoolean("productListV2AndroidEnabled");

                        if (jsonObjectAddOnFlag.has("stackEvents")) {
                            AppConfig.stackEvents = jsonObjectAddOnFlag.getBoolean("stackEvents");
                        }
                        if (jsonObjectAddOnFlag.has("stackThreshold")) {
                            // The threshold goes straight to StackConfig. When the key exists it
                            // must hold an integer, or the rest of the flags are skipped.
                            StackConfig.INSTANCE.setThreshold(jsonObjectAddOnFlag.getInt("stackThreshold"));
                        }

                        if (jsonObjectAddOnFlag.has("isQualaroScriptsActive"))
                            AppConfig.isQualaroScriptsActive = jsonObjectAddOnFlag.getBoolean("isQualaroScriptsActive");

                        // "isCustomizeEnabled" is only a fallback for when the first flag left
                        // scripts off; it can turn scripts on but never off.
                        if (!AppConfig.isQualaroScriptsActive && jsonObjectAddOnFlag.has("isCustomizeEnabled"))
                            AppConfig.isQualaroScriptsActive = jsonObjectAddOnFlag.getBoolean("isCustomizeEnabled");

                        if (jsonObjectAddOnFlag.has("disableUpdateCheckout"))
                            AppConfig.disableUpdateCheckout = jsonObjectAddOnFlag.getBoolean("disableUpdateCheckout");

                        if (jsonObjectAddOnFlag.has("initMobileBuySDKWithLocale"))
                            AppConfig.initMobileBuySDKWithLocale = jsonObjectAddOnFlag.getBoolean("initMobileBuySDKWithLocale");
                        if (jsonObjectAddOnFlag.has("disableImageHandler"))
                            ImageOptimizerConfig.INSTANCE.setImageHandlerEnabled(!jsonObjectAddOnFlag.getBoolean("disableImageHandler"));
                        if (jsonObjectAddOnFlag.has("enableCloudinaryOptimizer"))
                            ImageOptimizerConfig.INSTANCE.setCloudinaryEnabled(jsonObjectAddOnFlag.getBoolean("enableCloudinaryOptimizer"));
                        if (jsonObjectAddOnFlag.has("appendLanguageCode"))
                            AppConfig.appendLanguageCode = jsonObjectAddOnFlag.getBoolean("appendLanguageCode");
                        if (jsonObjectAddOnFlag.has("disableLanguageCodeInShopify"))
                            AppConfig.disableLanguageCodeInShopify = jsonObjectAddOnFlag.getBoolean("disableLanguageCodeInShopify");
                        if (jsonObjectAddOnFlag.has("looxEnabled"))
                            AppConfig.looxEnabled = jsonObjectAddOnFlag.getBoolean("looxEnabled");
                        if (jsonObjectAddOnFlag.has("addAddressV1Enabled"))
                            AppConfig.addAddressV1Enabled = jsonObjectAddOnFlag.getBoolean("addAddressV1Enabled");
                        if (jsonObjectAddOnFlag.has("enableFullScreenVideo"))
                            AppConfig.enableFullScreenVideo = jsonObjectAddOnFlag.getBoolean("enableFullScreenVideo");
                        if (jsonObjectAddOnFlag.has("rewardsV1Enabled"))
                            AppConfig.rewardsV1Enabled = jsonObjectAddOnFlag.getBoolean("rewardsV1Enabled");
                        if (jsonObjectAddOnFlag.has("isAppLaunchingSoon"))
                            AppConfig.isAppLaunchingSoon = jsonObjectAddOnFlag.getBoolean("isAppLaunchingSoon");
                        if (jsonObjectAddOnFlag.has("liveVideoRealTimeViewerCountEnabled"))
                            AppConfig.liveVideoRealTimeViewerCountEnabled = jsonObjectAddOnFlag.getBoolean("liveVideoRealTimeViewerCountEnabled");
                        if (jsonObjectAddOnFlag.has("multiSelectionFilterEnabled"))
                            AppConfig.multiSelectionFilterEnabled = jsonObjectAddOnFlag.getBoolean("multiSelectionFilterEnabled");
                        if (jsonObjectAddOnFlag.has("googleAnalyticsDisableCheckoutStep"))
                            AppConfig.googleAnalyticsDisableCheckoutStep = jsonObjectAddOnFlag.getBoolean("googleAnalyticsDisableCheckoutStep");
                        if (jsonObjectAddOnFlag.has("googleAnalyticsDisableTransaction"))
                            AppConfig.googleAnalyticsDisableTransaction = jsonObjectAddOnFlag.getBoolean("googleAnalyticsDisableTransaction");
                        if (jsonObjectAddOnFlag.has("appsflyerAnalyticsDisableTransaction"))
                            AppConfig.appsflyerAnalyticsDisableTransaction = jsonObjectAddOnFlag.getBoolean("appsflyerAnalyticsDisableTransaction");
                        if (jsonObjectAddOnFlag.has("decodedShopifyOrderIDClevertapEnabled"))
                            AppConfig.decodedShopifyOrderIDClevertapEnabled = jsonObjectAddOnFlag.getBoolean("decodedShopifyOrderIDClevertapEnabled");
                        if (jsonObjectAddOnFlag.has("shopifyEmiEnabled"))
                            AppConfig.isShopifyEmiEnabled = jsonObjectAddOnFlag.getBoolean("shopifyEmiEnabled");
                        if (jsonObjectAddOnFlag.has("boxLogicEnabled"))
                            AppConfig.boxLogicEnabled = jsonObjectAddOnFlag.getBoolean("boxLogicEnabled");
                        if (jsonObjectAddOnFlag.has("restrictCartLimitEnabled"))
                            AppConfig.restrictCartLimitEnabled = jsonObjectAddOnFlag.getBoolean("restrictCartLimitEnabled");
                        if (jsonObjectAddOnFlag.has("priceTestingEnabled"))
                            AppConfig.isPriceTestingEnabled = jsonObjectAddOnFlag.getBoolean("priceTestingEnabled");
                        AppConfig.shopifyRecommendationsEnabled = jsonObjectAddOnFlag.optBoolean("shopifyRecommendationsEnabled", false);
                        if (jsonObjectAddOnFlag.has("redirectHomeAfterPaymentEnabled"))
                            AppConfig.redirectHomeAfterPaymentEnabled = jsonObjectAddOnFlag.getBoolean("redirectHomeAfterPaymentEnabled");
                        if (jsonObjectAddOnFlag.has("cartBottomSheetEnabled"))
                            AppConfig.cartBottomSheetEnabled = jsonObjectAddOnFlag.getBoolean("cartBottomSheetEnabled");
                        if (jsonObjectAddOnFlag.has("contactForPriceEnabled"))
                            AppConfig.contactForPriceEnabled = jsonObjectAddOnFlag.getBoolean("contactForPriceEnabled");
                        if (jsonObjectAddOnFlag.has("otpLoginEnabled"))
                            AppConfig.otpLoginEnabled = jsonObjectAddOnFlag.getBoolean("otpLoginEnabled");
                        if (jsonObjectAddOnFlag.has("storeLogoDisabled"))
                            AppConfig.storeLogoDisabled = jsonObjectAddOnFlag.getBoolean("storeLogoDisabled");
                        if (jsonObjectAddOnFlag.has("zenravanEnabled"))
                            AppConfig.ZenravanEnabled = jsonObjectAddOnFlag.getBoolean("zenravanEnabled");
                        if (jsonObjectAddOnFlag.has("homeIconInSearchResultsPagesEnabled"))
                            AppConfig.homeIconInSearchResultsPagesEnabled = jsonObjectAddOnFlag.getBoolean("homeIconInSearchResultsPagesEnabled");
                        if (jsonObjectAddOnFlag.has("shippingProtectionEnabled"))
                            AppConfig.isShippingProtectionEnabled = jsonObjectAddOnFlag.getBoolean("shippingProtectionEnabled");
                        if (jsonObjectAddOnFlag.has("swapMyShopifyDomain"))
                            AppConfig.swapMyShopifyDomain = jsonObjectAddOnFlag.getBoolean("swapMyShopifyDomain");
                        if (jsonObjectAddOnFlag.has("cleverTapEnabled"))
                            AppConfig.cleverTapEnabled = jsonObjectAddOnFlag.getBoolean("cleverTapEnabled");
                        if (jsonObjectAddOnFlag.has("deliveryOptionsEnabled"))
                            AppConfig.telrivelDeliveryOptionsEnabled = jsonObjectAddOnFlag.getBoolean("deliveryOptionsEnabled");

                        if (jsonObjectAddOnFlag.has("instorePickupLocalDeliveryEnabled"))
                            AppConfig.instorePickupLocalDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("instorePickupLocalDeliveryEnabled");

                        if (jsonObjectAddOnFlag.has("nativeCheckoutProcessEnabled"))
                            AppConfig.nativeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("nativeCheckoutProcessEnabled");

                        if (jsonObjectAddOnFlag.has("agePopupEnabled"))
                            AppConfig.agePopupEnabled = jsonObjectAddOnFlag.getBoolean("agePopupEnabled");
                        if (jsonObjectAddOnFlag.has("deliveryRegionEnabled"))
                            AppConfig.deliveryRegionEnabled = jsonObjectAddOnFlag.getBoolean("deliveryRegionEnabled");
                        if (jsonObjectAddOnFlag.has("deliverySlotEnabled"))
                            AppConfig.deliverySlotEnabled = jsonObjectAddOnFlag.getBoolean("deliverySlotEnabled");

                        if (jsonObjectAddOnFlag.has("findifyEnabled"))
                            AppConfig.findifyEnabled = jsonObjectAddOnFlag.getBoolean("findifyEnabled");


                        if (jsonObjectAddOnFlag.has("hideOnboardCountryListPage"))
                            AppConfig.hideOnBoardingCountryListPage = jsonObjectAddOnFlag.getBoolean("hideOnboardCountryListPage");
                        if (jsonObjectAddOnFlag.has("disablePlusMinusForMultipleVariants"))
                            AppConfig.disablePlusMinusForMultipleVariants = jsonObjectAddOnFlag.getBoolean("disablePlusMinusForMultipleVariants");
                        if (jsonObjectAddOnFlag.has("webAppleGooglePayEnabled"))
                            AppConfig.webAppleGooglePayEnabled = jsonObjectAddOnFlag.getBoolean("webAppleGooglePayEnabled");
                        if (jsonObjectAddOnFlag.has("rewardEnabled"))
                            AppConfig.loyaltyRewardEnabled = jsonObjectAddOnFlag.getBoolean("rewardEnabled");

                        if (jsonObjectAddOnFlag.has("growaveEnabled"))
                            AppConfig.growaveEnabled = jsonObjectAddOnFlag.getBoolean("growaveEnabled");

                        if (jsonObjectAddOnFlag.has("growaveRewardsEnabled"))
                            AppConfig.growaveRewardsEnabled = jsonObjectAddOnFlag.getBoolean("growaveRewardsEnabled");

                        if (jsonObjectAddOnFlag.has("showLineItemCount"))
                            AppConfig.showLineItemCount = jsonObjectAddOnFlag.getBoolean("showLineItemCount");

                        if (jsonObjectAddOnFlag.has("branchSDKEnabled"))
                            AppConfig.branchSDKEnabled = jsonObjectAddOnFlag.getBoolean("branchSDKEnabled");


                        if (jsonObjectAddOnFlag.has("customerChatEnabled"))
                            AppConfig.chatEnabled = jsonObjectAddOnFlag.getBoolean("customerChatEnabled");

                        if (jsonObjectAddOnFlag.has("viaEnabled"))
                            AppConfig.viaEnabled = jsonObjectAddOnFlag.getBoolean("viaEnabled");

                        if (jsonObjectAddOnFlag.has("nativeCheckoutProcessEnabled"))
                            AppConfig.nativeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("nativeCheckoutProcessEnabled");

                        if (jsonObjectAddOnFlag.has("postAffiliateProEnabled"))
                            AppConfig.postAffiliateProEnabled = jsonObjectAddOnFlag.getBoolean("postAffiliateProEnabled");

                        if (jsonObjectAddOnFlag.has("quantityBreaksEnabled"))
                            AppConfig.quantityBreaksEnabled = jsonObjectAddOnFlag.getBoolean("quantityBreaksEnabled");

                        if (jsonObjectAddOnFlag.has("blogEnabled"))
                            AppConfig.blogEnabled = jsonObjectAddOnFlag.getBoolean("blogEnabled");

                        if (jsonObjectAddOnFlag.has("fbLoginEnabled"))
                            AppConfig.fbLoginEnabled = jsonObjectAddOnFlag.getBoolean("fbLoginEnabled");

                        AppConfig.openCollectionInWebview = jsonObjectAddOnFlag.optBoolean("forceCollectionsToOpenInWebView", false);
                        AppConfig.isStoreFrontDecryptionEnabled = jsonObjectAddOnFlag.optBoolean("storefrontDecryptEnabled", false);

                        if (jsonObjectAddOnFlag.has("googleLoginEnabled"))
                            AppConfig.googleLoginEnabled = jsonObjectAddOnFlag.getBoolean("googleLoginEnabled");

                        if (jsonObjectAddOnFlag.has("shareCollectionEnabled"))
                            AppConfig.shareCollectionEnabled = jsonObjectAddOnFlag.getBoolean("shareCollectionEnabled");

                        // Defaults to true when absent, so registration is shown unless the key
                        // turns it off.
                        AppConfig.showRegistrationButton = jsonObjectAddOnFlag.optBoolean("showRegistrationButton", true);

                        if (jsonObjectAddOnFlag.has("browserDeeplinkEnabled"))
                            AppConfig.browserDeeplinkEnabled = jsonObjectAddOnFlag.getBoolean("browserDeeplinkEnabled");

                        if (jsonObjectAddOnFlag.has("refreshCartEnabled"))
                            AppConfig.refreshCartEnabled = jsonObjectAddOnFlag.getBoolean("refreshCartEnabled");


                        AppConfig.giftWrapperEnabled = jsonObjectAddOnFlag.optBoolean("giftWrapperEnabled", false);
                        AppConfig.restrictQuantityBasedOnSku = jsonObjectAddOnFlag.optBoolean("restrictQuantityBasedOnSku", false);

                        if (jsonObjectAddOnFlag.has("productReviewsEnabled"))
                            AppConfig.productReviewsEnabled = jsonObjectAddOnFlag.getBoolean("productReviewsEnabled");
                        if (jsonObjectAddOnFlag.has("customProductOptionsEnabled"))
                            AppConfig.customProductOptionsEnabled = jsonObjectAddOnFlag.getBoolean("customProductOptionsEnabled");
                        // Reset to false on every call when absent. parseProducts builds variants
                        // and options only when this is true.
                        AppConfig.variantsAsButtonsEnabled = jsonObjectAddOnFlag.optBoolean("variantsAsButtonsEnabled", false);

                        if (jsonObjectAddOnFlag.has("multiVendorCheckoutEnabled"))
                            AppConfig.multiVendorCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("multiVendorCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("multiLanguageEnabled"))
                            AppConfig.multiLanguageEnabled = jsonObjectAddOnFlag.getBoolean("multiLanguageEnabled");
                        if (jsonObjectAddOnFlag.has("multiCurrencyEnabled"))
                            AppConfig.multiCurrencyEnabled = jsonObjectAddOnFlag.getBoolean("multiCurrencyEnabled");
                        if (jsonObjectAddOnFlag.has("crossSellEnabled"))
                            AppConfig.crossSellEnabled = jsonObjectAddOnFlag.getBoolean("crossSellEnabled");
                        if (jsonObjectAddOnFlag.has("imageSearchEnabled"))
                            AppConfig.imageSearchEnabled = jsonObjectAddOnFlag.getBoolean("imageSearchEnabled");
                        AppConfig.disableVoiceSearch = jsonObjectAddOnFlag.optBoolean("disableVoiceSearch", false);
                        if (jsonObjectAddOnFlag.has("enableRetrofitNetworkCall"))
                            AppConfig.enableRetrofitNetworkCall = jsonObjectAddOnFlag.getBoolean("enableRetrofitNetworkCall");

                        if (jsonObjectAddOnFlag.has("firebaseAnalyticsEnabled"))
                            AppConfig.firebaseAnalyticsEnabled = jsonObjectAddOnFlag.getBoolean("firebaseAnalyticsEnabled");
                        AppConfig.webEngageEnabled = jsonObjectAddOnFlag.optBoolean("webengageEnabled", false);
                        // Defaults to true when absent.
                        AppConfig.webEngageCustomIntegration = jsonObjectAddOnFlag.optBoolean("webEngageCustomIntegration", true);
                        if (jsonObjectAddOnFlag.has("ignoreWidgetMargin"))
                            AppConfig.ignoreWidgetMargin = jsonObjectAddOnFlag.getBoolean("ignoreWidgetMargin");
                        if (jsonObjectAddOnFlag.has("orderNoteEnabled"))
                            AppConfig.orderNotesEnabled = jsonObjectAddOnFlag.getBoolean("orderNoteEnabled");
                        if (jsonObjectAddOnFlag.has("guestCheckoutEnabled"))
                            AppConfig.guestCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("guestCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("pullToRefreshEnabled"))
                            AppConstants.PULL_TO_REFRESH_ENABLED = jsonObjectAddOnFlag.getBoolean("pullToRefreshEnabled");
                        if (jsonObjectAddOnFlag.has("autoApplyCouponEnabled"))
                            AppConfig.autoApplyCouponEnabled = jsonObjectAddOnFlag.getBoolean("autoApplyCouponEnabled");
                        if (jsonObjectAddOnFlag.has("christmasModeEnabled"))
                            AppConfig.christmasEnabled = jsonObjectAddOnFlag.getBoolean("christmasModeEnabled");
                        if (jsonObjectAddOnFlag.has("valentinesDayEnabled"))
                            AppConfig.valentineEnabled = jsonObjectAddOnFlag.getBoolean("valentinesDayEnabled");
                        if (jsonObjectAddOnFlag.has("flitsEnabled"))
                            AppConfig.flitsEnabled = jsonObjectAddOnFlag.getBoolean("flitsEnabled");
                        if (jsonObjectAddOnFlag.has("rewardifyEnabled"))
                            AppConfig.rewardifyFlagEnabled = jsonObjectAddOnFlag.getBoolean("rewardifyEnabled");
                        if (jsonObjectAddOnFlag.has("backToStockAlertEnaled"))
                            AppConfig.bactToStockFlagEnabled = jsonObjectAddOnFlag.getBoolean("backToStockAlertEnaled");
                        if (jsonObjectAddOnFlag.has("productGridWishlistEnabled"))
                            AppConfig.productWishlistFlagEnabled = jsonObjectAddOnFlag.getBoolean("productGridWishlistEnabled");
                        if (jsonObjectAddOnFlag.has("reorderEnabled"))
                            AppConfig.reorderEnabled = jsonObjectAddOnFlag.getBoolean("reorderEnabled");
                        if (jsonObjectAddOnFlag.has("appsflyerEnabled"))
                            AppConstants.APPSFLYER_ENABLED = jsonObjectAddOnFlag.getBoolean("appsflyerEnabled");
                        if (jsonObjectAddOnFlag.has("minmaxifyEnabled"))
                            AppConfig.minMaxifyEnabled = jsonObjectAddOnFlag.getBoolean("minmaxifyEnabled");
                        if (jsonObjectAddOnFlag.has("clearCartOnLogout"))
                            AppConfig.clearCartOnLogoutEnabled = jsonObjectAddOnFlag.getBoolean("clearCartOnLogout");
                        if (jsonObjectAddOnFlag.has("judgeme_validation_enabled"))
                            AppConfig.judgemeValidationEnabled = jsonObjectAddOnFlag.getBoolean("judgeme_validation_enabled");
                        // Any non-empty text in "brandPlaceholderEnabled" enables the brand-level
                        // placeholder that later controls globalPlaceholderURL. The value is read
                        // as text, not parsed as a boolean.
                        if (jsonObjectAddOnFlag.has("brandPlaceholderEnabled")) {
                            if (jsonObjectAddOnFlag.getString("brandPlaceholderEnabled").length() > 0)
                                brandLevelPlaceHolder = true;
                        }
                        if (jsonObjectAddOnFlag.has("playAudioVideoBannerWidget"))
                            AppConfig.playAudioVideoBannerWidget = jsonObjectAddOnFlag.getBoolean("playAudioVideoBannerWidget");
                        if (jsonObjectAddOnFlag.has("zipcodeValidatorEnabled"))
                            AppConfig.zipcodeValidatorEnabled = jsonObjectAddOnFlag.getBoolean("zipcodeValidatorEnabled");

                        if (jsonObjectAddOnFlag.has("customDeliveryEnabled"))
                            AppConfig.customDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("customDeliveryEnabled");
                        if(jsonObjectAddOnFlag.has("privateDeliveryEnabled"))
                            AppConfig.privateDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("privateDeliveryEnabled");
                        if(jsonObjectAddOnFlag.has("hideDefaultVariantEnabled"))
                            AppConfig.hideDefaultVariantEnabled = jsonObjectAddOnFlag.getBoolean("hideDefaultVariantEnabled");
                        if(jsonObjectAddOnFlag.has("stackDiscountEnabled"))
                            AppConfig.stackDiscountEnabled = jsonObjectAddOnFlag.getBoolean("stackDiscountEnabled");
                        if(jsonObjectAddOnFlag.has("boldSubscriptionEnabled"))
                            AppConfig.boldSubscriptionEnabled = jsonObjectAddOnFlag.getBoolean("boldSubscriptionEnabled");
                        if(jsonObjectAddOnFlag.has("boldSubscriptionEnabled"))
                            AppConfig.boldSubscriptionEnabled = jsonObjectAddOnFlag.getBoolean("boldSubscriptionEnabled");

                        if(jsonObjectAddOnFlag.has("related_products_enabled"))
                            AppConfig.relatedProductsEnabled = jsonObjectAddOnFlag.getBoolean("related_products_enabled");
                        if(jsonObjectAddOnFlag.has("wishlistEnabled"))
                            AppConfig.isWishlistEnabled = jsonObjectAddOnFlag.getBoolean("wishlistEnabled");

                        if(jsonObjectAddOnFlag.has("loyaltyProgramEnabled"))
                            AppConfig.loyaltyProgramEnabled = jsonObjectAddOnFlag.getBoolean("loyaltyProgramEnabled");
                        if(jsonObjectAddOnFlag.has("askQuestionEnabled"))
                            AppConfig.askQuestionEnabled = jsonObjectAddOnFlag.getBoolean("askQuestionEnabled");
                        if(jsonObjectAddOnFlag.has("liveVideoRealTimeViewerCountEnabled"))
                            AppConfig.liveVideoRealTimeViewerCountEnabled = jsonObjectAddOnFlag.getBoolean("liveVideoRealTimeViewerCountEnabled");
                        if (jsonObjectAddOnFlag.has("customRegistrationUrlEnabled"))
                            AppConfig.customRegistrationUrlEnabled = jsonObjectAddOnFlag.getBoolean("customRegistrationUrlEnabled");
                        if (jsonObjectAddOnFlag.has("onboardPageEnabled"))
                            AppConfig.onboardPageEnabled = jsonObjectAddOnFlag.getBoolean("onboardPageEnabled");
                        if (jsonObjectAddOnFlag.has("onboardingPreferencesEnabled"))
                            AppConfig.onboardingPreferencesEnabled = jsonObjectAddOnFlag.getBoolean("onboardingPreferencesEnabled");
                        if (jsonObjectAddOnFlag.has("switch_search_suggestion_section"))
                            AppConfig.switch_search_suggestion_section = jsonObjectAddOnFlag.getBoolean("switch_search_suggestion_section");
                        if (jsonObjectAddOnFlag.has("androidSentry"))
                            AppConfig.androidSentry = jsonObjectAddOnFlag.getBoolean("androidSentry");
                        if (jsonObjectAddOnFlag.has("chromeCheckoutEnabled"))
                            AppConfig.chromeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("chromeCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("savedSearchNotifEnabled"))
                            AppConfig.savedSearchNotifEnabled = jsonObjectAddOnFlag.getBoolean("savedSearchNotifEnabled");
                        if (jsonObjectAddOnFlag.has("productPriceFormatEnglish"))
                            AppConfig.productPriceFormatEnglishEnabled = jsonObjectAddOnFlag.getBoolean("productPriceFormatEnglish");
                        if (jsonObjectAddOnFlag.has("reviewsWebview"))
                            AppConfig.reviewsWebView = jsonObjectAddOnFlag.getBoolean("reviewsWebview");
                        if (jsonObjectAddOnFlag.has("writeReviewDisabled"))
                            AppConfig.writeReviewDisabled = jsonObjectAddOnFlag.getBoolean("writeReviewDisabled");
                        if (jsonObjectAddOnFlag.has("productCustomizerEnabled"))
                            AppConfig.productCustomizerEnabled = jsonObjectAddOnFlag.getBoolean("productCustomizerEnabled");
                        if (jsonObjectAddOnFlag.has("customerTagsEnabled"))
                            AppConfig.customerTagsEnabled = jsonObjectAddOnFlag.getBoolean("customerTagsEnabled");
                        if (jsonObjectAddOnFlag.has("variantsAsPopupEnabled"))
                            AppConfig.variantsAsPopupEnabled = jsonObjectAddOnFlag.getBoolean("variantsAsPopupEnabled");
                        if (jsonObjectAddOnFlag.has("need_phone_number_for_registration"))
                            AppConfig.needPhoneNumberForRegistration = jsonObjectAddOnFlag.getBoolean("need_phone_number_for_registration");
                        if (jsonObjectAddOnFlag.has("hideDefaultVariantEnabled"))
                            AppConfig.hideDefaultVariantEnabled = jsonObjectAddOnFlag.getBoolean("hideDefaultVariantEnabled");

                        if (jsonObjectAddOnFlag.has("swapClearCartButtonEnabled"))
                            AppConfig.swapClearCartButtonEnabled = jsonObjectAddOnFlag.getBoolean("swapClearCartButtonEnabled");

                        if (jsonObjectAddOnFlag.has("disablePullToRefresh"))
                            AppConfig.disablePullToRefresh = jsonObjectAddOnFlag.getBoolean("disablePullToRefresh");
                        if (jsonObjectAddOnFlag.has("showTaxLabel"))
                            AppConfig.taxLabelEnabled = jsonObjectAddOnFlag.getBoolean("showTaxLabel");

                        AppConfig.nickNamesInLiveSellingEnabled = jsonObjectAddOnFlag.optBoolean("nickNamesInLiveSellingEnabled", false);
                        // The layout flags are read in their own try, so a bad value here loses
                        // only the remaining flags of this group.
                        try {
                            if (jsonObjectAddOnFlag.has("plus_minus_at_top"))
                                AppConfig.plus_minus_at_top = jsonObjectAddOnFlag.getBoolean("plus_minus_at_top");
                            if(jsonObjectAddOnFlag.has("addToCartButtonViewEnabled"))
                                AppConfig.addToCartButtonViewEnabled = jsonObjectAddOnFlag.getBoolean("addToCartButtonViewEnabled");
                            // wishlist_at_top copies plus_minus_at_top unless it is set
                            // explicitly.
                            if (jsonObjectAddOnFlag.has("wishlist_at_top"))
                                AppConfig.wishlist_at_top = jsonObjectAddOnFlag.getBoolean("wishlist_at_top");
                            else
                                AppConfig.wishlist_at_top = AppConfig.plus_minus_at_top;
                            if (jsonObjectAddOnFlag.has("showPlusMinusAtImageBottom"))
                                AppConfig.showPlusMinusAtImageBottom = jsonObjectAddOnFlag.getBoolean("showPlusMinusAtImageBottom");
                            if (jsonObjectAddOnFlag.has("hide_product_sticker"))
                                AppConfig.hide_product_sticker = jsonObjectAddOnFlag.getBoolean("hide_product_sticker");
                            if (jsonObjectAddOnFlag.has("oldReviewPageEnabled"))
                                AppConfig.oldReviewPageEnabled = jsonObjectAddOnFlag.getBoolean("oldReviewPageEnabled");
                            if (jsonObjectAddOnFlag.has("klaviyoEnabled"))
                                AppConfig.klaviyoEnabled = jsonObjectAddOnFlag.getBoolean("klaviyoEnabled");
                            AppConfig.moEngageEnabled = jsonObjectAddOnFlag.optBoolean("moEngageEnabled", false);
                            if (jsonObjectAddOnFlag.has("writeReviewEnabled"))
                                AppConfig.writeReviewEnabled = jsonObjectAddOnFlag.getBoolean("writeReviewEnabled");
                            AppConfig.okendoIntegrationEnabled = jsonObjectAddOnFlag.optBoolean("okendoIntegration",false);
                            AppConfig.leftAlignedGridView = jsonObjectAddOnFlag.optBoolean("leftAlignedGridView",false);
                            AppConfig.hideProductName = jsonObjectAddOnFlag.optBoolean("hideProductName",false);
                            AppConfig.showDiamondForRewards = jsonObjectAddOnFlag.optBoolean("showDiamondForRewards",false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppConfig.telemetryEnabled = jsonObjectAddOnFlag.optBoolean("telemetryEnabled", false);
                        AppConfig.customSortValidationEnabled = jsonObjectAddOnFlag.optBoolean("customSortValidationEnabled", false);
                        AppConfig.huaweiCitySupport = jsonObjectAddOnFlag.optBoolean("huaweiCitySupport", false);
                        AppConfig.wishlistV2Enabled = jsonObjectAddOnFlag.optBoolean("wishlistV2Enabled", false);
                        AppConfig.customAddToCartLayout = jsonObjectAddOnFlag.optBoolean("customAddToCartLayout", false);
                        AppConfig.showArrowsOnSliderWidgets = jsonObjectAddOnFlag.optBoolean("showArrowsOnSliderWidgets", false);
                        AppConfig.showPreviousNotificationsEnabled = jsonObjectAddOnFlag.optBoolean("showPreviousNotificationsEnabled", false);
                        AppConfig.showV2BuyButtons = jsonObjectAddOnFlag.optBoolean("showV2BuyButtons", false);
                        AppConfig.sliderDotsRepositionEnabled = jsonObjectAddOnFlag.optBoolean("sliderDotsRepositionEnabled", false);
                        AppConfig.webviewContentInMyAccounts = jsonObjectAddOnFlag.optBoolean("webviewContentInMyAccounts", false);
                        // Defaults to true when absent.
                        AppConfig.accessTokenLoginEnabled = jsonObjectAddOnFlag.optBoolean("accessTokenLoginEnabled", true);
                        AppConfig.showLocationSwitcherInHome = jsonObjectAddOnFlag.optBoolean("showLocationSwitcherInHome", false);
                        AppConfig.showCheckboxInRegisterPage = jsonObjectAddOnFlag.optBoolean("showCheckboxInRegisterPage", false);
                        AppConfig.persistLoginAcrossStores = jsonObjectAddOnFlag.optBoolean("persistLoginAcrossStores", false);
                        AppConfig.hideVariantThatDoesNotExist = jsonObjectAddOnFlag.optBoolean("hideVariantThatDoesNotExist", false);
                        AppConfig.magicalFeesEnabled = jsonObjectAddOnFlag.optBoolean("magicalFeesEnabled", false);
                        AppConfig.shopifyMarketsEnabled = jsonObjectAddOnFlag.optBoolean("shopifyMarketsEnabled", false);
                        AppConfig.shopFloEnabled = jsonObjectAddOnFlag.optBoolean("shopFloEnabled", false);
                        AppConfig.showLogoInPLP = jsonObjectAddOnFlag.optBoolean("showLogoInPLP", false);
                        AppConfig.showLogoInAllPages = jsonObjectAddOnFlag.optBoolean("showLogoInAllPages", false);
                        AppConfig.oneClickCheckoutEnabled = jsonObjectAddOnFlag.optBoolean("oneClickCheckoutEnabled", false);
                        AppConfig.gokwikCheckoutEnabled = jsonObjectAddOnFlag.optBoolean("gokwikCheckoutEnabled", false);
                        AppConfig.showMetafieldInGridAndSlider = jsonObjectAddOnFlag.optBoolean("showMetafieldInGridAndSlider", false);
                        AppConfig.enableMultipleDiscounts = jsonObjectAddOnFlag.optBoolean("shopifyMultipleDiscountsEnabled", false);
                        AppConfig.showQRCodeForEmail = jsonObjectAddOnFlag.optBoolean("showQRCodeForEmail", false);
                        AppConfig.membershipPriceEnabled = jsonObjectAddOnFlag.optBoolean("membershipPriceEnabled", false);
                        AppConfig.changeBackgroundColorOfWidgetsEnabled = jsonObjectAddOnFlag.optBoolean("changeBackgroundColorOfWidgetsEnabled", false);
                        AppConfig.resellingEnabled = jsonObjectAddOnFlag.optBoolean("resellingEnabled", false);
                        AppConfig.showDiscountInAllPages = jsonObjectAddOnFlag.optBoolean("showDiscountInAllPages", false);
                        AppConfig.sendCodeToMarketsOnLocationSwitch = jsonObjectAddOnFlag.optBoolean("sendCodeToMarketsOnLocationSwitch", false);
                        AppConfig.multipleProductImagesOnGrid = jsonObjectAddOnFlag.optBoolean("multipleProductImagesOnGrid", false);
                        AppConfig.showLocationSwitcherAsToggle = jsonObjectAddOnFlag.optBoolean("showLocationSwitcherAsToggle", false);
                        AppConfig.boldProductNameEnabled = jsonObjectAddOnFlag.optBoolean("boldProductNameEnabled", false);
                        AppConfig.showDiscountValue = jsonObjectAddOnFlag.optBoolean("showDiscountValue", false);

                        // "isForceUpdate" is required. If it is missing, the catch skips the flags
                        // after it and SHOULD_FORCE_UDPATE stays false.
                        AppConstants.SHOULD_FORCE_UDPATE = jsonObjectAddOnFlag.getBoolean("isForceUpdate");

                        AppConfig.disableXtendProductDeletion = jsonObjectAddOnFlag.optBoolean("disableXtendProductDeletion",false);
                        AppConfig.webviewLoginRedirectEnabled = jsonObjectAddOnFlag.optBoolean("webviewLoginRedirectEnabled",false);
                        AppConfig.marketUrlEnabledForAppUpdate = jsonObjectAddOnFlag.optBoolean("marketUrlEnabledForAppUpdate",false);
                        AppConfig.disableClientSidePushDeliveryLogs = jsonObjectAddOnFlag.optBoolean("disableClientSidePushDeliveryLogs",false);
                        AppConfig.mandatoryLoginEnabled = jsonObjectAddOnFlag.optBoolean("mandatoryLoginEnabled",false);
                        // Defaults to true when absent.
                        AppConfig.enableNewCheckoutFlow = jsonObjectAddOnFlag.optBoolean("enableNewCheckoutFlow", true);
                        AppConfig.newCustomerAccountEnabled = jsonObjectAddOnFlag.optBoolean("newCustomerAccountEnabled", false);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    try {

                        // Parses the same "addonflags" object a second time, now into the typed
                        // AddonConfig. Each versioned enabled flag is then replaced by the result
                        // of VersionGate for this build.
                        Gson gson = new GsonBuilder().create();
                        AppConfig.newAddonObject = gson.fromJson(String.valueOf(jsonObjectStoreData.getJSONObject("addonflags")), AddonConfig.class);

                        // Engineering metrics: the gated enabled flag and the settings for each
                        // area are copied from the typed config onto EngineeringMetricsTracker.
                        AppConfig.newAddonObject.getEngineeringMetric().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getMinVersion(), AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getMaxVersion(),
                                AppConstants.QUALARO_VERSION, AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getEnabled()));
                        EngineeringMetricsTracker.Companion engineeringMetricsTracker = EngineeringMetricsTracker.Companion;
                        engineeringMetricsTracker.setEnabled(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getEnabled());
                        engineeringMetricsTracker.setBusinessMetrics(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getBusinessMetrics());
                        engineeringMetricsTracker.setPerformanceMetrics(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getPerformanceMetrics());
                        engineeringMetricsTracker.setRestApiTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getRestApiTracker());
                        engineeringMetricsTracker.setShopifySdkCallTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getShopifySdkCallTracker());
                        engineeringMetricsTracker.setErrorTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getErrorTracker());

                        AndroidCachingConfig config = AppConfig.newAddonObject.getClientCaching().getAndroid();
                        AppConfig.newAddonObject.getClientCaching().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(config.getMinVersion(), config.getMaxVersion(), AppConstants.QUALARO_VERSION, config.getEnabled()));

                        AndroidShopifySdkConfig androidShopifySdkConfig = AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid();
                        // These restriction gates are checked against the fixed string "16.3.0"
                        // instead of AppConstants.QUALARO_VERSION.
                        AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(VersionGate.Companion.isVersionSupported(androidShopifySdkConfig.getMinVersion(), androidShopifySdkConfig.getMaxVersion(), "16.3.0", androidShopifySdkConfig.getSoftRestriction()));
                        AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setHardRestriction(VersionGate.Companion.isVersionSupported(androidShopifySdkConfig.getMinVersion(), androidShopifySdkConfig.getMaxVersion(), "16.3.0", androidShopifySdkConfig.getHardRestriction()));
                        // A hard restriction always switches the soft one on too.
                        if (AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().getHardRestriction())
                            AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(true);

                        AndroidVpnBlockerConfig androidVpnBlockerConfig = AppConfig.newAddonObject.getVpnBlocker().getAndroid();
                        AppConfig.newAddonObject.getVpnBlocker().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidVpnBlockerConfig.getMinVersion(), androidVpnBlockerConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidVpnBlockerConfig.getEnabled()));

                        AndroidConfig androidConfig = AppConfig.newAddonObject.getRateUs().getAndroid();
                        AppConfig.newAddonObject.getRateUs().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidConfig.getMinVersion(), androidConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidConfig.getEnabled()));

                        AndroidConfig androidGPSConfig = AppConfig.newAddonObject.getGpsPrompt().getAndroid();
                        AppConfig.newAddonObject.getGpsPrompt().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidGPSConfig.getMinVersion(), androidGPSConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidGPSConfig.getEnabled()));

                    } catch (Exception e) {
                        // Any exception in the typed gates is only printed, and the gates after
                        // the point of failure are not applied.
                        e.printStackTrace();
                    }
                    // This only ever writes true, so switching native checkout off does not clear
                    // the stored preference here.
                    if(AppConfig.nativeCheckoutEnabled) {
                        Preferences.putBoolean("NativeCheckoutPrefs", Boolean.TRUE);
                    }
                }
                // Runs whether or not "addonflags" was present.
                AppConstants.initFonts(jsonObjectStoreData, context);
                if (jsonObjectStoreData.has("default_country")) {
                    AppConstants.DEFAULT_COUNTRY = jsonObjectStoreData.getString("default_country");
                }
                if (jsonObjectStoreData.has("text_zipcode_enabled")) {
                    AppConfig.textZipcodeEnabled = jsonObjectStoreData.getBoolean("text_zipcode_enabled");
                }
                if (jsonObjectStoreData.has("force_default_country")) {
                    AppConstants.FORCE_DEFAULT_COUNTRY = jsonObjectStoreData.getBoolean("force_default_country");
                }
                if (jsonObjectStoreData.has("default_language")) {
                    AppConfig.defaultLanguage = jsonObjectStoreData.getString("default_language");

                }

                if (jsonObjectStoreData.has("iso_currency_code")) {
                    AppConfig.isoCurrencyCode = jsonObjectStoreData.getString("iso_currency_code");
                }
                try {
                    // A currency the user picked earlier overrides the store's "iso_currency_code"
                    // when it is non-empty.
                    String selected_currency = Preferences.getString("selected_currency_code");
                    if(!selected_currency.isEmpty())
                        AppConfig.isoCurrencyCode = selected_currency;
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }


                // The package name and iOS id are taken only outside preview mode, so preview mode
                // keeps the running app's values.
                if (jsonObjectStoreData.has("storedata") && !AppConstants.HAS_PREVIEW_MODE_ENABLED) {
                    if (jsonObjectStoreData.getJSONObject("storedata").has("android_package_name")) {
                        AppConstants.PACKAGE_NAME = jsonObjectStoreData.getJSONObject("storedata").getString("android_package_name");
                    }
                    if (jsonObjectStoreData.getJSONObject("storedata").has("ios_appid"))
                        AppConstants.IOS_APP_ID = jsonObjectStoreData.getJSONObject("storedata").getString("ios_appid");
                }
                //logo url stored
                if (jsonObjectStoreData.has("logo")) {
                    AppConstants.APP_LOGO_URL = jsonObjectStoreData.getString("logo");
                }

                AppConstants.ConfigSetup.init(jsonObjectStoreData);

                // Everything in this block depends on "addonconfig". Without it, addonConfigJson
                // keeps its earlier value and none of these sections is refreshed.
                if (jsonObjectStoreData.has("addonconfig")) {
                    AppConfig.addonConfigJson = jsonObjectStoreData.getJSONObject("addonconfig");
                    AppConstants.ADD_ON_CONFIG = jsonObjectStoreData.getJSONObject("addonconfig");
                    // "pages" with a "home" page is required here. If either is missing,
                    // getJSONObject throws and the whole method returns false.
                    if (jsonObjectStoreData.getJSONObject("pages").getJSONObject("home").has("fab")) {
                        JSONObject fabJson = jsonObjectStoreData.getJSONObject("pages").getJSONObject("home").getJSONObject("fab");
                        AppConfig.fabEnabled = fabJson.optBoolean("enabled", false);
                    }
                    if (AppConfig.addonConfigJson.has("chat")) {
                        // Chat settings are loaded when chat or the fab is enabled, but the chat
                        // initialiser that needs the context runs only when chat itself is on.
                        if (AppConfig.chatEnabled || AppConfig.fabEnabled) {
                            ChatWidget.setChatProvider(AppConfig.addonConfigJson.getJSONObject("chat").optString("tool", AppConstants.EMPTY_STRING));
                            ChatWidget.widgetKey = AppConfig.addonConfigJson.getJSONObject("chat").optString("android_key", AppConstants.EMPTY_STRING);
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("chat_html")) {
                                ChatWidget.htmlTemplate = AppConfig.addonConfigJson.getJSONObject("chat").getString("chat_html");
                            }
                            ChatWidget.inboxUrl = AppConfig.addonConfigJson.getJSONObject("chat").optString("chatUrl", AppConstants.EMPTY_STRING);
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("chaticon_img_url")) {
                                ChatWidget.reportKey = AppConfig.addonConfigJson.getJSONObject("chat").getString("chaticon_img_url");
                            }
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("tool")) {
                                ChatWidget.reportTag = AppConfig.addonConfigJson.getJSONObject("chat").getString("tool");
                            }

                            if (AppConfig.chatEnabled)
                                ChatWidget.initZendesk(context);

                        }
                    }
                    // The OTP login base URL uses "login_with_otp_url_v2" when it is given, and
                    // BASE_API_URL otherwise.
                    if (AppConfig.addonConfigJson.has("otp")) {
                        if (AppConfig.addonConfigJson.getJSONObject("otp").has("login_with_otp_url_v2")) {
                            AppConstants.OTP_LOGIN_BASE_API_URL = AppConfig.addonConfigJson.getJSONObject("otp").getString("login_with_otp_url_v2");
                        } else {
                            AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                        }
                    } else {
                        AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                    }

                    if (AppConfig.addonConfigJson.has("locked_routes")) {
                        AppConfig.lockedRoutes = AppConfig.addonConfigJson.getJSONArray("locked_routes");
                    }

                    if (AppConfig.addonConfigJson.has("contact_for_price_tag")) {
                        AppConfig.contactForPriceTag = AppConfig.addonConfigJson.getString("contact_for_price_tag");
                    }
                    if (AppConfig.addonConfigJson.has("custom_form_config")) {
                        // The form config is wrapped under its own key so that Gson maps it onto
                        // the field of DynamicFormConfig with that name.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("custom_form_config", AppConfig.addonConfigJson.getJSONObject("custom_form_config"));
                        Gson gson1 = new Gson();
                        AppConfig.dynamicFormConfig = new DynamicFormConfig();
                        AppConfig.dynamicFormConfig = gson1.fromJson(jsonObject.toString(), DynamicFormConfig.class);
                    }

                    if (AppConfig.addonConfigJson.has("locked_routes_config")) {
                        AppConfig.lockedRoutesConfig = AppConfig.addonConfigJson.getJSONObject("locked_routes_config");
                        if (AppConfig.lockedRoutesConfig.has("bg_color")) {
                            AppConfig.lockedRouteBgColor = AppConfig.lockedRoutesConfig.getString("bg_color");
                        }
                        if (AppConfig.lockedRoutesConfig.has("button_color")) {
                            AppConfig.lockedRouteButtonColor = AppConfig.lockedRoutesConfig.getString("button_color");
                        }
                        if (AppConfig.lockedRoutesConfig.has("logo")) {
                            AppConfig.lockedRouteLogo = AppConfig.lockedRoutesConfig.getString("logo");
                        }
                    }
                    if (AppConfig.addonConfigJson.has("productCustomizer")) {
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("product_name")) {
                            AppConfig.itemCustomizorName = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getString("product_name");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("retail_price")) {
                            AppConfig.itemCustomizorRetailPrice = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getDouble("retail_price");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("selling_price")) {
                            AppConfig.itemCustomizorSellingPrice = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getDouble("selling_price");
                        }
                    }
                    if (AppConfig.addonConfigJson.has("custom_registration_url")) {
                        AppConstants.CUSTOM_REGISTRATION_URL = AppConfig.addonConfigJson.getString("custom_registration_url");
                        AppConstants.URL_BASED_REGISTRATION_ENABLED = AppConstants.CUSTOM_REGISTRATION_URL.length() > 0;
                    }
                    if (AppConfig.addonConfigJson.has("magicalFees")) {
                        // The fee item is parsed by ProductJsonParser and fixed at quantity 1.
                        AppConfig.magicFeeItem = ProductJsonParser.parseProduct(AppConfig.addonConfigJson.getJSONObject("magicalFees"));
                        AppConfig.magicFeeItem.quantity = 1;
                    }

                    if (AppConfig.addonConfigJson.has("box_cart_logic")) {
                        JSONObject box_cart_logic = new JSONObject();
                        box_cart_logic = AppConfig.addonConfigJson.getJSONObject("box_cart_logic");
                        if (box_cart_logic.has("config")) {
                            if (box_cart_logic.getJSONObject("config").has("bg_color_cart")) {
                                AppConfig.boxLogicProductBgColor = box_cart_logic.getJSONObject("config").getString("bg_color_cart");
                            }
                        }
                        if (box_cart_logic.has("flags")) {
                            if (box_cart_logic.getJSONObject("flags").has("android_enabled")) {
                                AppConfig.boxLogicAndroidEnabled = box_cart_logic.getJSONObject("flags").getBoolean("android_enabled");
                            }
                            if (box_cart_logic.getJSONObject("flags").has("hide_quantity_manipulator_in_cart_enabled")) {
                                AppConfig.hideQtyManipulator = box_cart_logic.getJSONObject("flags").getBoolean("hide_quantity_manipulator_in_cart_enabled");
                            }
                            if (box_cart_logic.getJSONObject("flags").has("show_free_enabled")) {
                                AppConfig.showFreeEnabled = box_cart_logic.getJSONObject("flags").getBoolean("show_free_enabled");
                            }
                        }
                        // The box product is parsed from the same object that holds config, flags
                        // and logic. Its name comes from LanguageManager.translateOr with the box
                        // prefix and the parsed name, and the product is tagged with
                        // "isBoxProduct".
                        AppConfig.boxProduct = ProductJsonParser.parseProduct(box_cart_logic);
                        String prefix = PlatformStrings.Companion.getBoxProductPrefix();
                        AppConfig.boxProduct.setName(LanguageManager.translateOr(prefix,AppConfig.boxProduct.name));
                        Product2 boxProduct =  AppConfig.boxProduct;

                        if (boxProduct != null) {
                            boxProduct.customAttributes.put("isBoxProduct", true);
                        }
                        // The box threshold is read only when both "logic" and its "value" exist.
                        if (box_cart_logic.has("logic") && box_cart_logic.getJSONObject("logic").has("value") && box_cart_logic.getJSONObject("logic").get("value") != null) {
                            AppConfig.BoxlogicValue = box_cart_logic.getJSONObject("logic").getDouble("value");
                        }
                    }

                    // Called only when this document has "addonconfig", after addonConfigJson has
                    // been set from it.
                    RewardPage.loadRewardConfig();

                    if (AppConfig.addonConfigJson.has("multiple_geos")) {
                        AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = true;
                    }
                    if (AppConfig.addonConfigJson.has("product_image")) {
                        // Once "product_image" exists, "aspect_ratio" and "aspect_fill" are both
                        // required.
                        AppConstants.PRODUCT_IMG_ASPECT_RATIO = (float) AppConfig.addonConfigJson.getJSONObject("product_image").getDouble("aspect_ratio");
                        AppConstants.PRODUCT_IMG_ASPECT_FILL = AppConfig.addonConfigJson.getJSONObject("product_image").getBoolean("aspect_fill");
                    }

                    if (AppConfig.addonConfigJson.has("pages")) {
                        // Once "pages" exists in the add-on config, "custom_script" is required.
                        AppConfig.customPageJavascript = AppConfig.addonConfigJson.getJSONObject("pages").getString("custom_script");
                    }

                    if (AppConfig.addonConfigJson.has("restricted_cart_limit")) {
                        AppConfig.restricted_cart_limit = AppConfig.addonConfigJson.getInt("restricted_cart_limit");
                    }

                    // Cleared on every call. Only the URL field below is set from config, and only
                    // when the brand-level placeholder flag was seen.
                    AppConfig.globalPlaceholder = null;
                    if (brandLevelPlaceHolder && AppConfig.addonConfigJson.has("global_placeholder_url") && AppConfig.addonConfigJson.getString("global_placeholder_url").length() > 0)
                        AppConfig.globalPlaceholderURL = AppConfig.addonConfigJson.getString("global_placeholder_url");

                    if (AppConfig.addonConfigJson.has("deeplinks")) {
                        if (AppConfig.addonConfigJson.getJSONObject("deeplinks").has("invalid_keywords")) {
                            AppConfig.invalidDeeplinkKeywords = AppConfig.addonConfigJson.getJSONObject("deeplinks").getString("invalid_keywords");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("deeplinks").has("auto_mapp"))
                            AppConstants.AUTO_MAPP_ENABLED_KARTROCKET = AppConfig.addonConfigJson.getJSONObject("deeplinks").getBoolean("auto_mapp");
                    }

                    if (AppConfig.addonConfigJson.has("quantity_break")) {
                        if (AppConfig.addonConfigJson.getJSONObject("quantity_break").has("group_product_type"))
                            QuantityDiscountHelper.sumQuantityByType = AppConfig.addonConfigJson.getJSONObject("quantity_break").getBoolean("group_product_type");
                    }

                    if (AppConfig.addonConfigJson.has("postAffiliatePro")) {
                        if (AppConfig.addonConfigJson.getJSONObject("postAffiliatePro").has("appTrackingLink"))
                            AppConfig.postAffiliateProAppTrackingLink = AppConfig.addonConfigJson.getJSONObject("postAffiliatePro").getString("appTrackingLink");
                    }

                    if (AppConfig.addonConfigJson.has("social_login")) {
                        if (AppConfig.addonConfigJson.getJSONObject("social_login").has("google_client_id"))
                            AppConfig.google_client_id = AppConfig.addonConfigJson.getJSONObject("social_login").getString("google_client_id");
                        if (AppConfig.addonConfigJson.getJSONObject("social_login").has("privacy_policy_url"))
                            AppConfig.privacy_policy_url = AppConfig.addonConfigJson.getJSONObject("social_login").getString("privacy_policy_url");
                    }

                    // The store-level "bottom_bar" is stored here, inside the add-on block;
                    // parsePage and buildPage read it to override each page's bottom bar. Without
                    // "addonconfig" the earlier value stays.
                    if (jsonObjectStoreData.has("bottom_bar")) {
                        AppConfig.bottomBarObject = jsonObjectStoreData.getJSONObject("bottom_bar");
                    } else {
                        AppConfig.bottomBarObject = null;
                    }
                    // The bottom toolbar and discount text are reset to null when absent, unlike
                    // most sections, which keep their old values.
                    if (AppConfig.addonConfigJson.has("bottom_toolbar")) {
                        AppConfig.bottomSheetObject = AppConfig.addonConfigJson.getJSONObject("bottom_toolbar");
                    } else {
                        AppConfig.bottomSheetObject = null;
                    }
                    if (AppConfig.addonConfigJson.has("discount_text")) {
                        AppConfig.discountText = AppConfig.addonConfigJson.getJSONObject("discount_text");
                    } else {
                        AppConfig.discountText = null;
                    }
                    if (AppConfig.addonConfigJson.has("onboard_page")) {
                        AppConfig.onBoardPage = AppConfig.addonConfigJson.getJSONObject("onboard_page");
                    }
                    if (AppConfig.addonConfigJson.has("custom_registration")) {
                        AppConfig.customRegistration = AppConfig.addonConfigJson.getJSONObject("custom_registration");
                    }
                    if (AppConfig.addonConfigJson.has("webview")) {
                        AppConfig.webView = AppConfig.addonConfigJson.getJSONObject("webview");
                        // The disabled domain defaults to EMPTY_STRING when absent.
                        AppConfig.disabledDomain = AppConfig.webView.optString("disabledDomain", AppConstants.EMPTY_STRING);
                        if (AppConfig.addonConfigJson.getJSONObject("webview").has("validate_ssl_certificate"))
                            AppConfig.sslCertificateValidationEnabled = AppConfig.addonConfigJson.getJSONObject("webview").getBoolean("validate_ssl_certificate");
                    }
                    if (AppConfig.addonConfigJson.has("zenbefen")) {
                        AppConfig.zenbefen = AppConfig.addonConfigJson.getJSONObject("zenbefen");
                        if (AppConfig.zenbefen.has("hide_outofstock_variants")) {
                            AppConfig.hide_outofstock_variants = AppConfig.zenbefen.getBoolean("hide_outofstock_variants");
                        }
                        if (AppConfig.zenbefen.has("zoomButtonEnabled")) {
                            AppConfig.zoomButtonEnabled = AppConfig.zenbefen.getBoolean("zoomButtonEnabled");
                        }
                        if (AppConfig.zenbefen.has("hide_instock_status")) {
                            AppConfig.hide_instock_status = AppConfig.zenbefen.getBoolean("hide_instock_status");
                        }
                        if (AppConfig.zenbefen.has("reservation_url")) {
                            AppConfig.RESERVATION_BASE_URL = AppConfig.zenbefen.getString("reservation_url");
                        }
                        if (AppConfig.zenbefen.has("show_cart_reservation_button")) {
                            AppConfig.show_cart_reservation_button = AppConfig.zenbefen.getBoolean("show_cart_reservation_button");
                        }
                        if (AppConfig.zenbefen.has("reservation_enable")) {
                            AppConfig.common_reservation_enable = AppConfig.zenbefen.getBoolean("reservation_enable");
                        }

                        AppConfig.enablePinnedChatMessage = AppConfig.zenbefen.optBoolean("enablePinnedChatMessage", false);
                    }
                    if (AppConfig.addonConfigJson.has("filter")) {
                        JSONObject filterJson = AppConfig.addonConfigJson.getJSONObject("filter");
                        if (filterJson.has("mapping")) {
                            JSONObject mappingJson = filterJson.getJSONObject("mapping");
                            if (mappingJson.has("shouldResetFilterValuesAlways")) {
                                // This flag controls whether parseFilters2 carries previous filter
                                // selections over.
                                AppConfig.disabledAlreadySelectedFilter = mappingJson.getBoolean("shouldResetFilterValuesAlways");
                            }
                            if (mappingJson.has("showProductCount")) {
                                AppConfig.filterPageShowCount = mappingJson.getBoolean("showProductCount");
                            }
                        }
                    }
                    if (AppConfig.addonConfigJson.has("cart_ribbon_enabled_pages"))
                        AppConfig.cart_ribbon_enabled_pages = AppConfig.addonConfigJson.getString("cart_ribbon_enabled_pages");
                    if (AppConfig.addonConfigJson.has("onboarding_config")) {
                        AppConfig.onBoardingConfig = AppConfig.addonConfigJson.getJSONObject("onboarding_config");
                    }
                    if (AppConfig.addonConfigJson.has("klaviyo")) {
                        AppConfig.klaviyoConfig = AppConfig.addonConfigJson.getJSONObject("klaviyo");
                        if (AppConfig.klaviyoConfig.has("klaviyo_url"))
                            AppConfig.klaviyoUrl = AppConfig.klaviyoConfig.getString("klaviyo_url");
                        if (AppConfig.klaviyoConfig.has("klaviyoPublicKey"))
                            AppConfig.publicKey = AppConfig.klaviyoConfig.getString("klaviyoPublicKey");
                        if (AppConfig.klaviyoConfig.has("login"))
                            AppConfig.eventLogin = AppConfig.klaviyoConfig.getString("login");
                        if (AppConfig.klaviyoConfig.has("register"))
                            AppConfig.eventRegister = AppConfig.klaviyoConfig.getString("register");
                        if (AppConfig.klaviyoConfig.has("product_viewed"))
                            AppConfig.productViewed = AppConfig.klaviyoConfig.getString("product_viewed");
                        if (AppConfig.klaviyoConfig.has("search_term"))
                            AppConfig.eventSearchTerm = AppConfig.klaviyoConfig.getString("search_term");
                        if (AppConfig.klaviyoConfig.has("collection_viewed"))
                            AppConfig.eventCollectionViewed = AppConfig.klaviyoConfig.getString("collection_viewed");
                        if (AppConfig.klaviyoConfig.has("added_to_cart"))
                            AppConfig.eventAddedToCart = AppConfig.klaviyoConfig.getString("added_to_cart");
                        if (AppConfig.klaviyoConfig.has("removed_from_cart"))
                            AppConfig.eventRemovedFromCart = AppConfig.klaviyoConfig.getString("removed_from_cart");
                        if (AppConfig.klaviyoConfig.has("added_to_wishlist"))
                            AppConfig.eventAddedToWishlist = AppConfig.klaviyoConfig.getString("added_to_wishlist");
                        if (AppConfig.klaviyoConfig.has("begin_checkout"))
                            AppConfig.eventBeginCheckout = AppConfig.klaviyoConfig.getString("begin_checkout");
                        if (AppConfig.klaviyoConfig.has("purchase"))
                            AppConfig.eventPurchase = AppConfig.klaviyoConfig.getString("purchase");
                        if (AppConfig.klaviyoConfig.has("reserve_click"))
                            AppConfig.eventCartHoldProduct = AppConfig.klaviyoConfig.getString("reserve_click");
                        if (AppConfig.klaviyoConfig.has("live_sale_viewed"))
                            AppConfig.eventLiveSaleViewed = AppConfig.klaviyoConfig.getString("live_sale_viewed");
                    }
                    if (AppConfig.addonConfigJson.has("webengage")) {
                        AppConfig.webEngageConfig = AppConfig.addonConfigJson.getJSONObject("webengage");
                        WebEngageTracker.Companion.setWebEngageConfig(AppConfig.webEngageConfig);
                    }
                    if (AppConfig.addonConfigJson.has("appEventsToAWS")) {
                        AppConfig.awsAppAnalyticsConfig = AppConfig.addonConfigJson.getJSONObject("appEventsToAWS");
                        TelemetryTracker.Companion.setAwsConfig(AppConfig.awsAppAnalyticsConfig);
                    }
                    if (AppConfig.addonConfigJson.has("sliderDots")) {
                        JSONObject jsonSliderObject = AppConfig.addonConfigJson.getJSONObject("sliderDots");
                        AppConfig.sliderDotsPosition = jsonSliderObject.optString("position", AppConstants.EMPTY_STRING);
                        AppConfig.sliderDotsColor = jsonSliderObject.optString("dots_color", AppConstants.EMPTY_STRING);
                        if (jsonSliderObject.has("android")) {
                            JSONObject jsonSlider = jsonSliderObject.getJSONObject("android");
                            // Both margins default to 50 when the "android" block leaves them out.
                            AppConfig.sliderDotsXMargin = jsonSlider.optInt("horizontalMargin", 50);
                            AppConfig.sliderDotsYMargin = jsonSlider.optInt("verticalMargin", 50);
                        }
                    }
                    if (AppConfig.addonConfigJson.has("firebase")) {
                        AppConfig.firebaseConfig = AppConfig.addonConfigJson.getJSONObject("firebase");
                        AppConfig.disablePurchaseEvent = AppConfig.firebaseConfig.optBoolean("disablePurchaseEvent", false);
                        AppConfig.firebasePurchaseEvent = AppConfig.firebaseConfig.optString("purchase", AppConstants.EMPTY_STRING);
                        if(AppConfig.firebaseConfig.has("params")) {
                            AppConfig.firebaseParamsFormat = AppConfig.firebaseConfig.getJSONObject("params").optString("productId", AppConstants.EMPTY_STRING);
                        }
                    }
                    if (AppConfig.addonConfigJson.has("default_variant"))
                        AppConfig.default_variant = AppConfig.addonConfigJson.getString("default_variant");
                    // Only JSONException is caught in this group.
                    try {
                        if (AppConfig.addonConfigJson.has("custom_toast"))
                            AppConfig.customToastConfig = AppConfig.addonConfigJson.getJSONObject("custom_toast");
                        // Toast style fields are read only when "toast_type" exists. "customV1"
                        // switches the custom toast on, and other types leave it as it was.
                        if (AppConfig.customToastConfig.has("toast_type")) {
                            if (AppConfig.customToastConfig.getString("toast_type").equals("customV1"))
                                AppConfig.customToastEnabled = true;

                            if (AppConfig.customToastConfig.has("bg_color"))
                                AppConfig.bg_color = AppConfig.customToastConfig.getString("bg_color");

                            if (AppConfig.customToastConfig.has("font_color"))
                                AppConfig.font_color = AppConfig.customToastConfig.getString("font_color");

                            if (AppConfig.customToastConfig.has("android_font_size"))
                                AppConfig.android_font_size = AppConfig.customToastConfig.getString("android_font_size");

                        }
                        if (AppConfig.addonConfigJson.has("tax_label"))
                            AppConfig.taxLabelJson = AppConfig.addonConfigJson.getJSONObject("tax_label");
                        if (AppConfig.addonConfigJson.has("rating")) {
                            AppConfig.ratingJson = AppConfig.addonConfigJson.getJSONObject("rating");
                            if (AppConfig.ratingJson.has("showRatingsPostion")) {
                                AppConfig.showRatingsPostion = AppConfig.ratingJson.getString("showRatingsPostion");
                            }
                        }
                        if (AppConfig.addonConfigJson.has("labelConfig")) {
                            AppConfig.labelConfigJson = AppConfig.addonConfigJson.getJSONObject("labelConfig");
                            // The discount label position defaults to "left".
                            AppConfig.showDiscountPosition = AppConfig.labelConfigJson.optString("showDiscountPosition", "left");
                        }
                        if (AppConfig.addonConfigJson.has("membership"))
                            AppConfig.memberShipLogoJson = AppConfig.addonConfigJson.getJSONObject("membership");

                        if (AppConfig.addonConfigJson.has("widget_slider_icon"))
                            AppConfig.widgetSliderIconConfig = AppConfig.addonConfigJson.getJSONObject("widget_slider_icon");

                        if (AppConfig.addonConfigJson.has("yotpo")) {
                            JSONObject yotpo = AppConfig.addonConfigJson.getJSONObject("yotpo");
                            if (yotpo.has("reward"))
                                AppConfig.yotpoRewardJson = yotpo.getJSONObject("reward");
                        }
                        if (AppConfig.addonConfigJson.has("priceConfig")) {
                            JSONObject membershipJson = AppConfig.addonConfigJson.optJSONObject("priceConfig");
                            if (membershipJson != null) {
                                // Membership pricing defaults are 0 percent, an empty icon, and
                                // metafield pricing off.
                                AppConfig.membershipPercentage = membershipJson.optInt("percent", 0);
                                AppConfig.membershipIcon = membershipJson.optString("icon", AppConstants.EMPTY_STRING);
                                AppConfig.metafieldBasedPricing = membershipJson.optBoolean("metafieldBasedPricing", false);
                            }
                        }
                        if (AppConfig.addonConfigJson.has("discount_in_all_pages")) {
                            if (AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").has("percentage"))
                                AppConfig.discountInAllPagesPercentage = AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").optInt("percentage", 0);
                            if (AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").has("discountFrom"))
                                AppConfig.discountFrom = AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").optString("discountFrom", AppConstants.EMPTY_STRING);
                        }
                        if (AppConfig.addonConfigJson.has("multiple_geos_config")) {
                            AppConfig.multiGeoConfigJson = AppConfig.addonConfigJson.getJSONObject("multiple_geos_config");
                            if (AppConfig.multiGeoConfigJson.has("icon_background_color"))
                                AppConstants.MULTIGEO_ITEM_COLOR = AppConfig.multiGeoConfigJson.getString("icon_background_color");
                        }
                        if (AppConfig.addonConfigJson.has("newCustomerAccount")) {
                            AppConfig.newCustomerAccountConfig = AppConfig.addonConfigJson.getJSONObject("newCustomerAccount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObjectStoreData.has("shopify_auto_login")) {
                    AppConfig.shopifyAutoLogin = jsonObjectStoreData.getJSONObject("shopify_auto_login");
                }
                // Platform, store URL, name and the active flag are required; a missing one makes
                // the method return false.
                AppConstants.STORE_PLATFORM = jsonObjectStoreData.getString("platform");
                AppConstants.STORE_URL = jsonObjectStoreData.getString("storeUrl");
                AppConstants.APP_NAME = jsonObjectStoreData.getString("name");
                // Lowercased and trimmed only at the ends, so " My Shop " becomes "my shop".
                AppConstants.APP_NAME_NO_SPACE = jsonObjectStoreData.getString("name").toLowerCase().trim();
                AppConstants.STORE_IS_ACTIVE = jsonObjectStoreData.getBoolean("isActive");

                if (jsonObjectStoreData.has("maintenanceMode")) {
                    // Maintenance mode is off when the key is absent.
                    AppConstants.MAINTENANCE_MODE_ON = jsonObjectStoreData.getBoolean("maintenanceMode");
                } else {
                    AppConstants.MAINTENANCE_MODE_ON = false;
                }
                // Uses whatever addonConfigJson holds, which may come from an earlier document if
                // this one has no "addonconfig".
                if (AppConfig.addonConfigJson != null) {
                    if (AppConfig.addonConfigJson.has("restrict_quantity")) {
                        AppConfig.restrictedQuantity = AppConfig.addonConfigJson.getJSONObject("restrict_quantity").optInt("count",0);
                    }
                    if(AppConfig.addonConfigJson.has("cart_product_logic")) {
                        AppConfig.cartProductLogic = AppConfig.addonConfigJson.getJSONObject("cart_product_logic");
                        if(AppConfig.cartProductLogic.has("product"))
                            AppConfig.giftWrapperProduct = StoreHelper.parseProduct(AppConfig.cartProductLogic);
                    }
                }
                // "isTrial" is required.
                AppConstants.STORE_IS_TRIAL = jsonObjectStoreData.getBoolean("isTrial");
                // The page setup below runs only for an active store, and only when no forced
                // update is pending, preview mode is on, or this versionCode is at least
                // addonconfig.forcedupdate.minVersion. The minimum is read only when the first two
                // conditions fail. For example, with a forced update, minVersion 120 and build
                // 118, the setup is skipped but the method still returns true.
                int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // A forced update that this build does not satisfy skips the page setup below
                if ((!AppConstants.SHOULD_FORCE_UDPATE || AppConstants.HAS_PREVIEW_MODE_ENABLED || currentVersion >= AppConfig.addonConfigJson.getJSONObject("forcedupdate").getInt("minVersion"))
                        && AppConstants.STORE_IS_ACTIVE) {
                    // DEFAULT_PAGES_JSON keeps its earlier value when "default-pages" is absent,
                    // and every step below reads it.
                    if (jsonObjectStoreData.has("default-pages")) {
                        AppConstants.DEFAULT_PAGES_JSON = jsonObjectStoreData.getJSONObject("default-pages");
                    }
                    try {
                        if (AppConstants.DEFAULT_PAGES_JSON.has("account-page") &&
                                AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").has("config") &&
                                AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").has("logo_url")) {
                            com.qualaro.model.AppConstants.MY_ACCOUNT_LOGO_URL = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").getString("logo_url");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The product-page settings read here include MAX_CART_QUANTITY and
                    // INVENTORY_MANAGEMENT, which parseProducts uses to set variant quantities.
                    if (AppConstants.DEFAULT_PAGES_JSON.has("product-page")) {
                        JSONObject productPageJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
                        if (productPageJson.has("flags")) {
                            if (productPageJson.getJSONObject("flags").has("auto_select_optionvalues")) {
                                AppConfig.autoSelectOptionValues = productPageJson.getJSONObject("flags").getBoolean("auto_select_optionvalues");
                            }
                            // These product-page flags reset to false when absent.
                            AppConfig.recentlyViewed = productPageJson.getJSONObject("flags").optBoolean("recentlyViewed", false);

                            AppConfig.hideAnOption = productPageJson.getJSONObject("flags").optBoolean("hideAnOption", false);
                            AppConfig.hideMultipleNativeComponents = productPageJson.getJSONObject("flags").optBoolean("hideMultipleNativeComponents", false);
                            AppConfig.hideNamePriceVendorSection = productPageJson.getJSONObject("flags").optBoolean("hideNamePriceVendorSection", false);
                        }
                        try {
                            if (productPageJson.has("widgets")) {
                                JSONObject widgetsJson = productPageJson.getJSONObject("widgets");
                                if (widgetsJson.has("max_quantity")) {
                                    AppConstants.MAX_CART_QUANTITY = widgetsJson.getInt("max_quantity");
                                }
                                if (widgetsJson.has("buyButton") && widgetsJson.getJSONObject("buyButton").has("hide_buy_button_tag")) {
                                    com.qualaro.model.AppConstants.HIDE_BUY_BUTTON_TAG = widgetsJson.getJSONObject("buyButton").getString("hide_buy_button_tag");
                                }
                                if (widgetsJson.has("options")) {
                                    if (widgetsJson.getJSONObject("options").has("inventory_management")) {
                                        AppConstants.INVENTORY_MANAGEMENT = widgetsJson.getJSONObject("options").getString("inventory_management");
                                    }
                                    com.qualaro.model.AppConstants.OPTIONS_BG_COLOR = widgetsJson.getJSONObject("options").optString("backgroundColor", AppConstants.EMPTY_STRING);
                                    com.qualaro.model.AppConstants.OPTION_TO_HIDE = widgetsJson.getJSONObject("options").optString("optionToHide", AppConstants.EMPTY_STRING);
                                }
                                if (widgetsJson.has("recentlyViewed")) {
                                    // Keeps the current age when "itemAge" is absent.
                                    AppConfig.recentlyViewedAging = widgetsJson.getJSONObject("recentlyViewed").optInt("itemAge", AppConfig.recentlyViewedAging);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                        if (AppConstants.DEFAULT_PAGES_JSON.has("order_summary_page")) {
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("flags")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("hide_couponcode_box")) {
                                    AppConstants.ORDERSUMMARY_HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("zero_discount_coupon")) {
                                    AppConstants.ZERO_DISCOUNT_COUPON = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("zero_discount_coupon");
                                }
                            }

                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("config")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").has("zero_coupon_code")) {
                                    AppConstants.ZERO_DISCOUNT_COUPON_CODE = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").getString("zero_coupon_code");
                                }
                            }

                        }
                        try {
                            if (AppConstants.DEFAULT_PAGES_JSON.has("address_page")) {
                                // Uses the same wrap-under-key pattern as the form config so that
                                // Gson can map AddressPageModel. Errors here are only printed.
                                JSONObject addressPage = new JSONObject();
                                addressPage.put("address_page", AppConstants.DEFAULT_PAGES_JSON.get("address_page"));
                                Gson gson1 = new Gson();
                                AddressPageModel addressPageModel = new AddressPageModel();
                                addressPageModel = gson1.fromJson(addressPage.toString(), AddressPageModel.class);
                                AppConfig.addressPageConfig = addressPageModel.getAddressPage().getConfig();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // With "cart_page", its "flags" object is required. The store platform
                        // decides which of two channel flags is read, and other platforms read
                        // neither.
                        if (AppConstants.DEFAULT_PAGES_JSON.has("cart_page")) {
                            if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                                AppConfig.shopifyMobileSalesChannelEnabled = (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("shopify_mchannel_enabled"));
                            } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                                AppConfig.krMobileSalesChannelEnabled = (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("kr_mapp_enabled"));
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("disable_shipping_method")) {
                                AppConstants.DISABLE_SHIPPING_RATES = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("disable_shipping_method");
                            }
                            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("refreshCartOnCheckoutEnabled")){
                                AppConfig.refreshCartOnCheckoutEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("refreshCartOnCheckoutEnabled");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("alternate_checkout_flow")) {
                                AppConstants.ALTERNATE_CHECKOUT_FLOW = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("alternate_checkout_flow");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("is_optional_delivery_slot_and_region")) {
                                AppConfig.isOptionalDeliverySlotAndRegion = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("is_optional_delivery_slot_and_region");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("hide_couponcode_box")) {
                                AppConstants.HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                            }

                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").has("config")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("plus_minus_button_color")) {
                                    AppConstants.PLUS_MINUS_BUTTON_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("plus_minus_button_color");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("add_notes_character_max")) {
                                    AppConstants.ADD_NOTES_CHARACTER_MAX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getInt("add_notes_character_max");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_date_text_color")) {
                                    AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_date_text_color");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_location_title_color")) {
                                    AppConstants.PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_location_title_color");
                                }

                                if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("route_cart")) {
                                    AppConstants.ROUTE_WOOCOMMERCE_CART = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("route_cart");
                                }
                            }
                        } else {
                            // Without "cart_page", the channel flag comes from addonflags when
                            // present. Otherwise both channel flags default to true and the cart
                            // route to "cart".
                            if(jsonObjectAddOnFlag!=null && jsonObjectAddOnFlag.has("shopifyMobileSalesChannelEnabled")){
                                AppConfig.shopifyMobileSalesChannelEnabled = jsonObjectAddOnFlag.getBoolean("shopifyMobileSalesChannelEnabled");
                            }else {
                                AppConfig.shopifyMobileSalesChannelEnabled = true;
                                AppConfig.krMobileSalesChannelEnabled = true;
                                AppConstants.ROUTE_WOOCOMMERCE_CART = "cart";
                            }
                        }
                    // "product-page" with "flags" is required at this point. Without it the method
                    // returns false, after the earlier settings have already been applied.
                    JSONObject pdpFlags = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags");
                        if (pdpFlags.has("auto_select_optionvalues")) {
                            AppConfig.autoSelectOptionValues = pdpFlags.getBoolean("auto_select_optionvalues");
                        }

                        AppConfig.requiresLoginToPostReview = pdpFlags.optBoolean("requiresLoginToPostReview", false);

                        if (pdpFlags.has("showShopifyOptionsInDropdown")) {
                            AppConfig.showShopifyOptionsInDropdown = pdpFlags.getBoolean("showShopifyOptionsInDropdown");
                        }

                        if (pdpFlags.has("write_review_images")) {
                            AppConfig.writeReviewImageEnabled = pdpFlags.getBoolean("write_review_images");
                        }
                        if (pdpFlags.has("zipcodeValidatorEnabled")) {
                            AppConfig.zipcodeValidatorEnabledinPDP = pdpFlags.optBoolean("zipcodeValidatorEnabled", false);
                        }
                        // The write-review button shows unless the flag turns it off.
                        AppConfig.showWriteReview = pdpFlags.optBoolean("showWriteReviewButton", true);
                        //android icons
                        if (jsonObjectStoreData.has("icons")) {
                            try {
                                AppConstants.ICONS = jsonObjectStoreData.getJSONObject("icons");
                                if (AppConstants.ICONS.has("android")) {
                                    AppConstants.ANDROID_ICONS = AppConstants.ICONS.getJSONObject("android");
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_cart_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_CART_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_cart_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_search_results_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_search_results_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_wishlist_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_WISHLIST_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_wishlist_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_notification_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_NOTIFICATION_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_notification_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("out_of_stock")) {
                                        com.qualaro.model.AppConstants.OUT_OF_STOCK_IMAGE_URL = AppConstants.ANDROID_ICONS.getString("out_of_stock");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("toolbar_cart_icon")) {
                                        com.qualaro.model.AppConstants.TOOLBAR_CART_ICON = AppConstants.ANDROID_ICONS.getString("toolbar_cart_icon");
                                    }
                                    // The notification icon becomes EMPTY_STRING when absent.
                                    com.qualaro.model.AppConstants.TOOLBAR_NOTIFICATION_ICON = AppConstants.ANDROID_ICONS.optString("notification", AppConstants.EMPTY_STRING);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObjectStoreData.has("font_size")) {
                            AppConstants.FONT_SIZE = jsonObjectStoreData.getJSONObject("font_size");
                            if (AppConstants.FONT_SIZE.has("selling_price_label")) {
                                com.qualaro.model.AppConstants.SELLING_PRICE_LABEL = AppConstants.FONT_SIZE.getInt("selling_price_label");
                            }
                            if (AppConstants.FONT_SIZE.has("product_name_label")) {
                                com.qualaro.model.AppConstants.PRODUCT_NAME_LABEL = AppConstants.FONT_SIZE.getInt("product_name_label");
                            }
                        }

                        if (jsonObjectStoreData.has("apidata")) {
                            // The "apidata" object is handed to StoreHelper.applyStoreConfig.
                            StoreHelper.applyStoreConfig(jsonObjectStoreData.getJSONObject("apidata"));
                        }

                        if (jsonObjectStoreData.has("analytics")) {
                            if (jsonObjectStoreData.getJSONObject("analytics").has("tool")) {
                                AppConstants.ANALYTICS = jsonObjectStoreData.getJSONObject("analytics").getString("tool");
                            }
                            if (jsonObjectStoreData.getJSONObject("analytics").has("android_key")) {
                                AppConstants.ANALYTIC_KEY = jsonObjectStoreData.getJSONObject("analytics").getString("android_key");
                            }
                            // An empty analytics key clears the tool name, so a tool is never left
                            // configured without a key.
                            if (AppConstants.ANALYTIC_KEY.length() == 0) {
                                AppConstants.ANALYTICS = "";
                            }
                            SharedPreferences preferenceAnalytics = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferenceAnalytics.edit();
                            editor.putString("Analytics", AppConstants.ANALYTICS);
                            editor.putString("AnalyticId", AppConstants.ANALYTIC_KEY);
                            // commit writes synchronously, so these values are saved before
                            // analytics starts below.
                            editor.commit();
                            if (jsonObjectStoreData.getJSONObject("analytics").has("facebook_app_id") && !jsonObjectStoreData.getJSONObject("analytics").getString("facebook_app_id").isEmpty()) {
                                com.qualaro.model.AppConstants.FACEBOOK_SDK_APPID = jsonObjectStoreData.getJSONObject("analytics").getString("facebook_app_id");
                            }
                            // The SDK flag is turned on only when both the app id and the client
                            // id are non-empty; it is never turned off here.
                            if (com.qualaro.model.AppConstants.FACEBOOK_SDK_APPID.length() > 0 && com.qualaro.model.AppConstants.FACEBOOK_SDK_CLIENTID.length() > 0) {
                                com.qualaro.model.AppConstants.FACEBOOK_SDK_ENABLED = true;
                            }

                            AnalyticsTracker.initAnalytics(context.getApplicationContext(), MyApplicationKt.application.getApplication());
                        }

                        if (jsonObjectStoreData.has("colors")) {
                            // primary_color, toolbar_color, primary_color_dark and accent_color
                            // are required. The other colours are optional and have fallbacks.
                            AppConstants.PRIMARY_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_color");
                            if (jsonObjectStoreData.getJSONObject("colors").has("chat_button_color")) {
                                AppConstants.CHAT_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("chat_button_color");
                            }
                            if (jsonObjectStoreData.getJSONObject("colors").has("review_star_color")) {
                                AppConstants.REVIEW_STAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("review_star_color");
                            }
                            if (jsonObjectStoreData.getJSONObject("colors").has("apply_filter_button_color")) {
                                AppConstants.APPLY_FILTER_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("apply_filter_button_color");
                            }
                            AppConstants.TOOLBAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("toolbar_color");
                            AppConstants.SYSTEM_BAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_color_dark");
                            AppConstants.ACCENT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("accent_color");
                            try {
                                AppConstants.BADGE_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("badge_color");
                                AppConstants.BADGE_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("badge_text_color");
                                if (jsonObjectStoreData.getJSONObject("colors").has("option_value_color"))
                                    AppConstants.OPTION_VALUE_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("option_value_color");
                                else
                                    AppConstants.OPTION_VALUE_COLOR =  AppConstants.PRIMARY_COLOR;


                                //for outofstock color
                                if (jsonObjectStoreData.getJSONObject("colors").has("out_of_stock_color")) {
                                    AppConstants.OUT_OF_STOCK_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("out_of_stock_color");
                                }

                                if (jsonObjectStoreData.getJSONObject("colors").has("share_button_color")) {
                                    AppConstants.SHARE_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("share_button_color");
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("discount_color")) {
                                    AppConstants.DISCOUNT_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("discount_color");
                                }else {
                                    AppConstants.DISCOUNT_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("sub_collection_color")) {
                                    AppConstants.SUB_COLLECTION_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("sub_collection_color");
                                } else {
                                    AppConstants.SUB_COLLECTION_COLOR = AppConstants.TOOLBAR_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("vendor_color")) {
                                    AppConstants.VENDOR_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("vendor_color");
                                }else {
                                    AppConstants.VENDOR_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("buy_button_color")) {
                                    AppConstants.BUY_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("buy_button_color");
                                }else{
                                    AppConstants.BUY_BUTTON_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if(jsonObjectStoreData.getJSONObject("colors").has("rating_text_color")){
                                    AppConstants.RATING_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("rating_text_color");
                                } else {
                                    // The fallback stores the resource colour as a decimal int
                                    // string, so opaque black becomes "-16777216" rather than a
                                    // "#" hex value.
                                    AppConstants.RATING_TEXT_COLOR = String.valueOf(context.getResources().getColor(ColorRes.primary_text_color));
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("toolbar_content_color")) {
                                    AppConstants.TOOLBAR_CONTENT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("toolbar_content_color");
                                } else {
                                    // Defaults to white.
                                    AppConstants.TOOLBAR_CONTENT_COLOR = "#FFFFFF";
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("primary_button_text_color"))
                                    AppConstants.PRIMARY_BUTTON_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_button_text_color");
                                if (jsonObjectStoreData.getJSONObject("colors").has("outline_button_color"))
                                    AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("outline_button_color");

                                if (jsonObjectStoreData.getJSONObject("colors").has("my_account_page_bg_color"))
                                    AppConstants.MY_ACCOUNT_BG_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("my_account_page_bg_color");

                            } catch (Exception e) {
                                MyApplicationKt.logException(e, false);
                                e.printStackTrace();
                            }
                        }

                        // "priceFormat" is required. INR, USD, GBP and EUR map to string
                        // resources, and any other code is used as given.
                        AppConfig.currencyCode = jsonObjectStoreData.getString("priceFormat");
                        if (jsonObjectStoreData.getString("priceFormat").equals("INR")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.INR));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("USD")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.USD));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("GBP")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.GBP));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("EUR")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.EUR));
                        } else {
                            AppConfig.setPriceFormat(jsonObjectStoreData.getString("priceFormat"));
                        }

                        AppConfig.setrPriceFormat("");
                        // With "priceSuffix" true the symbol moves to the suffix format: "USD"
                        // gives an empty prefix, and the USD resource string becomes rPriceFormat.
                        if (jsonObjectStoreData.has("priceSuffix") && jsonObjectStoreData.getBoolean("priceSuffix")) {
                            AppConfig.setrPriceFormat(AppConfig.getPriceFormat());
                            AppConfig.setPriceFormat("");
                        }

                        if (jsonObjectStoreData.has("currency_comma_enabled")) {
                            AppConfig.currency_comma_enabled = jsonObjectStoreData.getBoolean("currency_comma_enabled");
                        } else {
                            AppConfig.currency_comma_enabled = false;
                        }
                        if (jsonObjectStoreData.has("currency_decimal_places")) {
                            AppConfig.currencyDecimalPlaces = jsonObjectStoreData.getInt("currency_decimal_places");
                        } else {
                            // Decimal places default to -1 and both separators to "" when absent,
                            // so a store without them does not inherit another store's values.
                            AppConfig.currencyDecimalPlaces = -1;
                        }
                        if(jsonObjectStoreData.has("currency_grouping_separator")) {
                            PriceFormatter.groupingSeparator = jsonObjectStoreData.getString("currency_grouping_separator");
                        } else {
                            PriceFormatter.groupingSeparator = "";
                        }
                        if(jsonObjectStoreData.has("currency_decimal_separator")) {
                            PriceFormatter.decimalSeparator = jsonObjectStoreData.getString("currency_decimal_separator");
                        } else {
                            PriceFormatter.decimalSeparator = "";
                        }

                        // The onboarding model is built only when both the flag and the config are
                        // present, using the same wrap-under-key pattern.
                        if (AppConfig.onboardingPreferencesEnabled && AppConfig.onBoardingConfig != null) {
                            try {
                                Gson gson1 = new Gson();
                                JSONObject test = new JSONObject();
                                test.put("onboarding_config",AppConfig.onBoardingConfig);
                                AppConfig.onboardingPageModel = gson1.fromJson(String.valueOf(test), OnboardingPageModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (jsonObjectStoreData.has("deeplinking")) {
                            // Each mapping needs "type", "value", "title" and "path". One bad
                            // entry makes the whole method return false.
                            JSONArray mappings = jsonObjectStoreData.getJSONObject("deeplinking").getJSONArray("mappings");
                            List<DynamicObject> dynamicObjects = new ArrayList<>();
                            for (int i = 0; i < mappings.length(); i++) {
                                JSONObject jsonObject = mappings.getJSONObject(i);
                                DynamicObject dynamicObject = new DynamicObject();
                                dynamicObject.setType(jsonObject.getString("type"));
                                dynamicObject.setValue(jsonObject.getString("value"));
                                dynamicObject.setName(jsonObject.getString("title"));
                                dynamicObject.setPath(jsonObject.getString("path"));


                                dynamicObjects.add(dynamicObject);
                            }
                            AppConfig.deepLinkMappings = dynamicObjects;
                        }
                        // Stored for buildPage, which builds every page from this object.
                        AppConfig.setPagesJSONObject(jsonObjectStoreData.getJSONObject("pages"));


                    /* initialize home page categories  */

                    try {
                        // Category errors are caught here, so they never fail the store load.
                        parseCategories(jsonObjectStoreData.getJSONObject("categories"));
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
                // Runs even when a forced update or an inactive store caused the page setup above
                // to be skipped.
                parseCartTweaks(AppConstants.ADD_ON_CONFIG);
                return true;
            } catch (Exception e) {
                // Reported as a store-data failure on the splash screen before the method returns
                // false.
                ApiErrorTracker.Companion.logError(Screen.SPLASH.getKey(), ApiMethod.STORE_DATA.getKey(), e);
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    // Parses product variants from JSON, reads the write-review flag and refreshes the stored categories.
    public static List<Product2> parseVariants2(JSONArray jsonArray) {
        // Works like parseVariants but also reads the three conditional delivery, pickup and
        // shipping flags, and does no compare_at_price or currency handling. Quantities are parsed
        // from text, so "3" gives 3. A variant that fails any read is skipped and the others are
        // kept.
        List<Product2> variants = new ArrayList<Product2>();
        try {
            int i = 0;
            while (i < jsonArray.length()) {
                // A variant that fails to parse is skipped; the rest are still read
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Product2 variant = new Product2();
                    if (jsonObject.has("product_id"))
                        variant.setProductID(jsonObject.optString("product_id"));
                    if (jsonObject.has("variant_id"))
                        variant.setOptionString(jsonObject.optString("variant_id"));
                    if (jsonObject.has("inventory_quantity"))
                        variant.setAvailableQuantity(Integer.valueOf(jsonObject.optString("inventory_quantity")));
                    if (jsonObject.has("price"))
                        variant.setSellingPrice(Float.valueOf(jsonObject.optString("price")));
                    if (jsonObject.has("telrivelConditionalDelivery"))
                        variant.setTelrivelConditionalDelivery(jsonObject.getBoolean("telrivelConditionalDelivery"));
                    if (jsonObject.has("telrivelConditionalPickup"))
                        variant.setTelrivelConditionalPickup(jsonObject.getBoolean("telrivelConditionalPickup"));
                    if (jsonObject.has("telrivelConditionalShipping"))
                        variant.setTelrivelConditionalShipping(jsonObject.getBoolean("telrivelConditionalShipping"));
                    // Stock depends only on the parsed quantity, so 0 or less means out of stock.
                    if (variant.getAvailableQuantity() > 0) {
                        variant.setIsStockAvailable(true);
                    } else {
                        variant.setIsStockAvailable(false);
                    }
                    if (jsonObject.has("weight"))
                        variant.setWeight(jsonObject.getDouble("weight"));
                    if (jsonObject.has("min_inventory_quantity"))
                        variant.setMin_inventory_quantity(Integer.valueOf(jsonObject.optString("min_inventory_quantity")));
                    else {
                        if (AppConfig.minMaxifyEnabled) {
                            variant.setMinInventoryQuantityIsNull(true);
                        }
                    }
                    if (jsonObject.has("max_inventory_quantity"))
                        variant.setMax_inventory_quantity(Integer.valueOf(jsonObject.optString("max_inventory_quantity")));
                    else {
                        if (AppConfig.minMaxifyEnabled) {
                            variant.setMaxInventoryQuantityIsNull(true);
                        }
                    }
                    if (jsonObject.has("multiple"))
                        variant.setMultiple(Integer.valueOf(jsonObject.optString("multiple")));
                    if (jsonObject.has("combine"))
                        variant.setCombine(Integer.valueOf(jsonObject.optString("combine")));
                    if (jsonObject.has("collectionId")) {
                        String collectionId = jsonObject.optString("collectionId", "");
                        variant.collectionID = collectionId;
                    }

                    variants.add(variant);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
                i++;
            }
            return variants;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return variants;
    }

    // Returns "write_review_enabled" only when the status is "success". When the flag is false,
    // any "message" is kept in an AppConfig field. A missing flag, a missing status, or any other
    // status returns false.
    public static boolean isWriteReviewEnabled(JSONObject result) {
        try {
            if (result.has("status")) {
                if (result.getString("status").equals("success")) {

                    if (!result.getBoolean("write_review_enabled")) {
                        if (result.has("message")) {
                            AppConfig.judgeme_response_msg = result.getString("message");
                        }
                    }
                    return result.getBoolean("write_review_enabled");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Re-translates the stored category tree in place using translateCategoryTree. Categories
    // stored with an empty translation key, as parseCategories does under skip_translation, keep
    // their names.
    public static void refreshCategories() {
        try {
            AppConfig.setCategories(translateCategoryTree(AppConfig.getCategories()));
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /** The availability rows ("data": [{available, message}]) of a response (see {@link #parseDeliveryChecks}). */
    public static List<CollectionItem> parse(JSONObject response) {
        return parseDeliveryChecks(response);
    }
}
