package app.parser;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FilterConfig;
import com.qualaro.model.HomePage;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Tab;
import com.qualaro.robin.activity.FilterActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.LanguageManager;

public class AppConfigParser {

    public static HomePage parsePage(String pageId , JSONObject settings) {
        List<HomeWidget> widgetList = new ArrayList<>();
        HomePage page = new HomePage();
        try {
            JSONObject pageObject = settings.getJSONObject("pages");
            HomeWidget widget;

            if (pageObject == null)
                return page;
            if (pageObject.has(pageId)) {
                if (pageObject.getJSONObject(pageId).has("title")) {
                    String title = pageObject.getJSONObject(pageId).getString("title");
                    page.setPageTitle(title);
                }

                if (pageObject.getJSONObject(pageId).has("hasNextPage")) {
                    boolean hasNextPage = pageObject.getJSONObject(pageId).getBoolean("hasNextPage");
                    page.setHasNextPage(hasNextPage);
                }

                // Replace the page title with its translation, if any
                try {
                    pageObject.getJSONObject(pageId).put("name", page.getPageTitle());

                    String translations = LanguageManager.getTranslatedName(pageObject.getJSONObject(pageId));
                    if (translations.length() > 0) {
                        page.setPageTitle(translations);
                    }


                } catch (Exception e) {
                    MyApplicationKt.logException(e,false);
                    e.printStackTrace();
                }
                if (pageObject.getJSONObject(pageId).has("bgColor"))
                    page.setBgColor(pageObject.getJSONObject(pageId).getString("bgColor"));
                if (pageObject.getJSONObject(pageId).has("bottom_bar")) {
                    boolean showBottomBar = pageObject.getJSONObject(pageId).getJSONObject("bottom_bar").getBoolean("android_enabled");
                    page.setShowBottomBar(showBottomBar);
                    page.setBottomNavigationBarList(parseBanners(pageObject.getJSONObject(pageId).getJSONObject("bottom_bar")));
                } else
                    page.setShowBottomBar(false);


                // The global bottom bar settings override the page's own
                if (AppConfig.bottomBarObject != null) {
                    if (AppConfig.bottomBarObject.has("android_enabled")) {
                        boolean showBottombar = AppConfig.bottomBarObject.getBoolean("android_enabled");
                        page.setShowBottomBar(showBottombar);
                        if (AppConfig.bottomBarObject.has("tabs")) {
                            ArrayList<Tab> tabs = parseTabs(AppConfig.bottomBarObject);
                            page.setBottomBarAttributeList(tabs);
                        }
                    }

                    if (AppConfig.bottomBarObject.has("android_hidetitle_visible"))
                        AppConfig.bottomBarHideTitleVisible = AppConfig.bottomBarObject.getBoolean("android_hidetitle_visible");
                    if (AppConfig.bottomBarObject.has("bottombar_dynamic_color_enabled"))
                        AppConfig.bottombarDynamicColorEnabled = AppConfig.bottomBarObject.getBoolean("bottombar_dynamic_color_enabled");

                    if (AppConfig.bottomBarObject.has("tintColor")) {
                        AppConfig.tintColor = AppConfig.bottomBarObject.getString("tintColor");
                    } else
                        AppConfig.tintColor = AppConstants.BOTTOMBAR_TINT;

                    if (AppConfig.bottomBarObject.has("dynamic_bg_color"))
                        AppConfig.bgColor = AppConfig.bottomBarObject.getString("dynamic_bg_color");
                }

                if (pageObject.getJSONObject(pageId).has("webpage")) {
                    if (pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("enabled")) {
                        page.setWebPage(true);
                        if (pageObject.getJSONObject(pageId).getJSONObject("webpage").has("legacy_mode_enabled"))
                            page.setLegacyWebview(pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("legacy_mode_enabled"));
                        page.setWebUrl(pageObject.getJSONObject(pageId).getJSONObject("webpage").getString("url"));
                        page.setDeeplinkEnabled(pageObject.getJSONObject(pageId).getJSONObject("webpage").getBoolean("deeplink_enabled"));
                    } else
                        page.setWebPage(false);
                }

                if (pageObject.getJSONObject(pageId).has("show_drawer")) {
                    page.setDrawerEnabled(pageObject.getJSONObject(pageId).getBoolean("show_drawer"));
                    page.setToolbarEnabled(pageObject.getJSONObject(pageId).getBoolean("show_toolbar"));
                }

                if (pageObject.getJSONObject(pageId).has("fab"))
                    if (pageObject.getJSONObject(pageId).getJSONObject("fab").getBoolean("enabled")) {
                        page.setFabJSON(pageObject.getJSONObject(pageId).getJSONObject("fab"));

                    }
                if (pageObject.getJSONObject(pageId).has("toolbar"))
                    page.setToolbarProperties(pageObject.getJSONObject(pageId).getJSONObject("toolbar"));

                JSONArray addonArray = pageObject.getJSONObject(pageId).getJSONArray("addons");
                for (int i = 0; i < addonArray.length(); i++) {
                    // A broken widget is logged and skipped
                    try {
                        widget = new HomeWidget();
                        JSONObject widgetObject = addonArray.getJSONObject(i);
                        String addonName = widgetObject.getString("type");
                        if (AppConstants.AddOnTypeList.contains(addonName)) {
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
                            widget.setShowTitle(widget.getTitle().optBoolean("showTitle"));
                            widget.setAddOnConfig(widgetObject.optJSONObject("config"));
                            widget.setCampaignId(widgetObject.optString("campaign_id"));

                            if (widgetObject.has("widget_start_time")) {
                                widget.setWidgetStarttime(widgetObject.getString("widget_start_time"));
                            }

                            if (widgetObject.has("widget_end_time")) {
                                widget.setWidgetEndtime(widgetObject.getString("widget_end_time"));
                            }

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
                            widgetList.add(widget);
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e,false);
                        e.printStackTrace();
                    }
                }
                page.setWidgetList(widgetList);
            }

        } catch (Exception ex) {
            MyApplicationKt.logException(ex,false);
            ex.printStackTrace();
        }
        return page;
    }


    public static void parseFilters2(JSONObject filterObject) {
        List<FilterConfig> filters = new ArrayList<>();
        FilterConfig filtersVO;
        FilterConfig.FilterOption filterValueVO;
        FilterConfig.FilterRange range;
        try {
            JSONArray filterArray = filterObject.getJSONArray("filters");
            JSONObject eachFilter, rangeObj;
            for (int i = 0; i < filterArray.length(); i++) {
                try {
                    eachFilter = (JSONObject) filterArray.get(i);
                    List<FilterConfig.FilterOption> values = new ArrayList<>();
                    filtersVO = new FilterConfig();
                    filtersVO.setFilterTitle(eachFilter.getString("title"));
                    filtersVO.setFilterAlias(eachFilter.getString("alias"));
                    if (eachFilter.has("single_select_enabled"))
                        filtersVO.setSingleSelectEnabled(eachFilter.getBoolean("single_select_enabled"));
                    else
                        filtersVO.setSingleSelectEnabled(false);
                    try {
                        if (eachFilter.has("type")) {
                            filtersVO.setType(eachFilter.getString("type"));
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
                    JSONArray colorArray = eachFilter.getJSONArray("values");
                    for (int j = 0; j < colorArray.length(); j++) {
                        try {
                            JSONObject colorObj = (JSONObject) colorArray.get(j);
                            filterValueVO = new FilterConfig.FilterOption();
                            if (colorObj.has("name"))
                                filterValueVO.setName(colorObj.getString("name"));
                            else if (colorObj.has("title"))
                                filterValueVO.setName(colorObj.getString("title"));
                            else
                                filterValueVO.setName("");

                            if (colorObj.has("alias"))
                                filterValueVO.setAlias(colorObj.getString("alias"));

                            if (colorObj.has("starsCount"))
                                filterValueVO.setStarsCount(colorObj.getInt("starsCount"));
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
            for (int i = 0; i < FilterActivity.filterList.size(); i++) {
                for (int j = 0; j < filters.size(); j++) {
                    if (FilterActivity.filterList.get(i).getType().equals("slider") && filters.get(j).getType().equals("slider")) {
                        if (FilterActivity.filterList.get(i).getRange().isRangeSelected())
                            filters.get(j).setRange(FilterActivity.filterList.get(i).getRange());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!AppConfig.disabledAlreadySelectedFilter) {
                // Carry over the selection state of already selected filter values
                for (FilterConfig eachNewFilter : filters) {
                    for (FilterConfig curFilter : FilterActivity.filterList) {
                        if (eachNewFilter.getFilterAlias().equalsIgnoreCase(curFilter.getFilterAlias())) {
                            if (eachNewFilter.getFilterValues() != null && eachNewFilter.getFilterValues().size() > 0) {
                                for (FilterConfig.FilterOption eachNewFilterValue : eachNewFilter.getFilterValues()) {
                                    for (FilterConfig.FilterOption eachCurFilterVO : curFilter.getFilterValues()) {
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

        FilterActivity.filterList = filters;
    }

    public static List<String> parseKeywords(JSONObject keyObject) throws JSONException {
        List<String> keywords = new ArrayList<>();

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

}
