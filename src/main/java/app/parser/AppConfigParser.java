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
import onboarding.model.Country;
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

@SuppressWarnings({"deprecation", "ConstantConditions"})
public class AppConfigParser {
    static QualaroSqliteHelper helper;

    public static void parseCartTweaks(JSONObject jsonObject) {
        try {
            if (jsonObject == null || !jsonObject.has("customization") || !jsonObject.getJSONObject("customization").has("tweaks")) {
                AppConfig.cartPageUIComponentsJson = null;
            } else {
                AppConfig.cartPageUIComponentsJson = jsonObject.getJSONObject("customization").getJSONObject("tweaks");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseCategories(JSONObject object) {
        List<Category> categories = new ArrayList<>();
        HashMap<String, Integer> categoryMap = new HashMap<>();
        HashMap<String, Category> tempMap = new HashMap<>();
        int i = 0;
        List<Category> mainCategories = new ArrayList<>();
        boolean skipTranslation = false;
        try {
            if (object.has("skip_translation")) {
                skipTranslation = object.getBoolean("skip_translation");
            }
            if (object.has("results")) {
                JSONArray jsonArray = object.getJSONArray("results");
                for (int j = 0; j < jsonArray.length(); j++) {

                    try {
                        JSONObject categoryJsonObject = (JSONObject) jsonArray.get(j);
                        Category category = new Category();
                        category.setIsActive(categoryJsonObject.getBoolean("isActive"));
                        if (category.getIsActive()) {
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
                                category.setName(HtmlUtil.normalizeText(Html.fromHtml(categoryJsonObject.getString("name")).toString()));
                            } else {
                                if (categoryJsonObject.has("translate_key")) {
                                    category.setTranslationKey(categoryJsonObject.getString("translate_key"));
                                }
                                category.setName(LanguageManager.getTranslatedName(categoryJsonObject));
                            }


                            if (categoryJsonObject.has("sort")) {
                                category.setSortOrder(categoryJsonObject.getInt("sort"));
                            }

                            categoryMap.put(category.getCategoryId(), i);
                            tempMap.put(category.getCategoryId(), category);
                            ++i;
                            categories.add(category);
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                Collections.sort(categories);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            return;
        }

        try {
            // Attach each category to its parent; top-level categories have parent id "-1".
            for (Category category : categories) {
                try {
                    if (!category.getParentId().equals("-1")) {
                        if (tempMap.containsKey(category.getParentId())) {
                            tempMap.get(category.getParentId()).addChild(category);
                        }
                    } else {
                        mainCategories.add(category);
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            AppConfig.setCategories(mainCategories);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void parseFilters(JSONObject response) {
        try {
            if (response.has("filters")) {
                JSONArray filtersJsonArray = response.getJSONArray("filters");
                if (filtersJsonArray.length() > 0) {
                    parseFilterOptions(response);
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }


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
                if (jOb.has("blog_handle")) mTab.setBlog_handle(jOb.getString("blog_handle"));
                if (jOb.has("blog_type")) mTab.setBlog_type(jOb.getString("blog_type"));
                if (jOb.has("blog_url")) {
                    mTab.setBlog_url(jOb.getString("blog_url"));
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


    private static List<Banner> parseBanners(JSONObject response) {
        List<Banner> arrBannerslist = new ArrayList<>();
        try {
            JSONObject configJSON = response.getJSONObject("config");
            Banner.bgColor = configJSON.getString("bg_color");
            Banner.textColor = configJSON.getString("text_color");
            Banner.tintColor = configJSON.getString("tint_color");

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

    private static List<Category> translateCategoryTree(List<Category> categories) {
        List<Category> categoryList = new ArrayList<>();
        for (Category category : categories) {
            try {
                if (category.getTranslationKey().length() > 0) {

                    String translatedName = LanguageManager.translate(category.getTranslationKey());
                    if (translatedName.length() > 0) {
                        category.setName(translatedName);
                    }
                }

                if (category.getChildArray().size() > 0) {
                    category.setChildArray(translateCategoryTree(category.getChildArray()));
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            categoryList.add(category);
        }
        return categoryList;
    }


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
                JSONArray provincesJsonArray = countriesJsonArray.getJSONObject(index).getJSONArray("provinces");
                ArrayList<Province> pArr = new ArrayList<Province>();
                for (int index2 = 0; index2 < provincesJsonArray.length(); index2++) {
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

    public static List<CollectionItem> parseDeliveryChecks(JSONObject response) {
        List<CollectionItem> itemList = new ArrayList<CollectionItem>();
        try {
            JSONArray dataJsonArray = response.getJSONArray("data");

            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject jOb = dataJsonArray
                        .getJSONObject(i);
                CollectionItem item = new CollectionItem();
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

    public static List<Article> parseArticles(JSONObject object) {

        List<Article> articlesList = new ArrayList<>();
        try {

            JSONArray arrayArticles;
            if (object.has("articles")) {
                arrayArticles = object
                        .getJSONArray("articles");
            } else {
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
}
