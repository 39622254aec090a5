package app.parser;

import com.qualaro.model.AppConstants;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Banner;
import com.qualaro.model.HomePage;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Notification;
import com.qualaro.model.PageSummary;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductReview;
import com.qualaro.model.Tab;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.LanguageManager;

public class AppConfigParser {

    public static List<Notification> parseNotifications(JSONObject response) {
        List<Notification> notificationList = new ArrayList<>();

        try {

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

    public static HomePage buildPage(String pageId) {

        JSONObject pagesJSONObject = AppConfig.getPagesJSONObject();

        List<HomeWidget> widgetList = new ArrayList<>();
        HomePage homePage = new HomePage();
        try {
            if (pagesJSONObject == null || !pagesJSONObject.has(pageId))
                return homePage;
            homePage.setPageTitle(pagesJSONObject.getJSONObject(pageId).getString("title"));
            try {
                pagesJSONObject.getJSONObject(pageId).put("name", homePage.getPageTitle());
                String text = LanguageManager.getTranslatedName(pagesJSONObject.getJSONObject(pageId));
                if (text.length() > 0)
                    homePage.setPageTitle(text);
            } catch (Exception e) {
                MyApplicationKt.logException(e,false);
                e.printStackTrace();
            }
            homePage.setBgColor(pagesJSONObject.getJSONObject(pageId).getString("bgColor"));

            if (pagesJSONObject.getJSONObject(pageId).has("bottom_bar")) {
                homePage.setShowBottomBar(pagesJSONObject.getJSONObject(pageId).getJSONObject("bottom_bar").getBoolean("android_enabled"));
                JSONObject bottomNavigationBarObject = pagesJSONObject.getJSONObject(pageId).getJSONObject("bottom_bar");
                List<Banner> bannerList = parseBanners(bottomNavigationBarObject);
                homePage.setBottomNavigationBarList(bannerList);
            } else {
                homePage.setShowBottomBar(false);
            }

            JSONObject bottomBarObject = AppConfig.bottomBarObject;
            if (bottomBarObject != null) {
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
            homePage.setHasNextPage(pagesJSONObject.getJSONObject(pageId).optBoolean("hasNextPage"));

            if (pagesJSONObject.getJSONObject(pageId).has("show_drawer")) {
                homePage.setDrawerEnabled(pagesJSONObject.getJSONObject(pageId).getBoolean("show_drawer"));
                homePage.setToolbarEnabled(pagesJSONObject.getJSONObject(pageId).getBoolean("show_toolbar"));
            }
            if (pagesJSONObject.getJSONObject(pageId).has("fab")) {
                if (pagesJSONObject.getJSONObject(pageId).getJSONObject("fab").getBoolean("enabled")) {
                    homePage.setFabJSON(pagesJSONObject.getJSONObject(pageId).getJSONObject("fab"));

                }
            }
            homePage.setToolbarProperties(pagesJSONObject.getJSONObject(pageId).getJSONObject("toolbar"));
            JSONArray addOnDataArray = pagesJSONObject.getJSONObject(pageId).getJSONArray("addons");
            for (int i = 0; i < addOnDataArray.length(); i++) {
                try {
                    HomeWidget homeWidget = new HomeWidget();
                    JSONObject jobj = addOnDataArray.getJSONObject(i);
                    String type = jobj.getString("type");

                    // only known add-on types are used
                    if (AppConstants.AddOnTypeList.contains(type)) {
                        // add show flag
                        homeWidget.setShow(jobj.getBoolean("show"));

                        if (homeWidget.isShow()) {
                            // add data
                            if (jobj.has("data")) {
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

                                if (jobj.has("campaign_id")) {
                                    homeWidget.setCampaignId(jobj.getString("campaign_id"));
                                }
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


    public static Product2 parseRatings(JSONObject response) {
        Product2 product = new Product2();
        product.setAverageRating(0.0f);
        product.setRatingCount(0);
        product.setReviewCount(0);
        product.setReviews(new ArrayList<ProductReview>());
        try {
            JSONObject productData = response;
            if(productData.has("rating")) {
                product.setAverageRating(Float.parseFloat(productData.getString("rating")));
            } 

            List<ProductReview> reviewList = new ArrayList<>();
            if (productData.has("reviews")) {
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
            product.setReviews(reviewList);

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

    public static List<Product2> parseVariants(JSONArray productVariantJSONArray) {

        List<Product2> productVariantList = new ArrayList<Product2>();

        for (int l = 0; l < productVariantJSONArray.length(); l++) {
            // a broken variant is skipped, the rest are still parsed
            try {
                JSONObject tmpObj = (JSONObject) productVariantJSONArray.get(l);
                Product2 variant = new Product2();
                if (tmpObj.has("product_id")) {
                    variant.setProductID(tmpObj.optString("product_id"));
                }
                if (tmpObj.has("variant_id")) {
                    variant.setOptionString(tmpObj.optString("variant_id"));
                }
                if (tmpObj.has("inventory_quantity")) {
                    variant.setAvailableQuantity(Integer.valueOf(tmpObj
                            .optString("inventory_quantity")));
                }
                if (tmpObj.has("price")) {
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
                if (variant.getAvailableQuantity() > 0) {
                    variant.setIsStockAvailable(true);
                } else {
                    variant.setIsStockAvailable(false);
                }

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

                if (tmpObj.has("multiple")) {
                    variant.setMultiple(Integer.valueOf(tmpObj
                            .optString("multiple")));
                }

                if (tmpObj.has("combine")) {
                    variant.setCombine(Integer.valueOf(tmpObj
                            .optString("combine")));
                }

                if (tmpObj.has("collectionId")) {
                    variant.collectionID = tmpObj.optString("collectionId", "");
                }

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

}
