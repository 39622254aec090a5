/*
 * Holds one app-builder page: its title and background colour, which chrome (toolbar, drawer,
 * bottom bar) to show, a web url and web-page flags, and the lists of HomeWidget, Banner and Tab
 * entries. The lists start empty and toolbarEnabled starts true, so a page built without setters
 * shows a toolbar and no widgets. Setters store the given objects themselves, so later changes to
 * a passed list show through the page.
 */
package com.qualaro.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of the app builder (home or custom page): its widgets, toolbar, drawer, bottom bar or web page. */
public class HomePage implements Serializable {
    private String pageTitle = "";
    private String bgColor = "";
    private boolean hasNextPage;
    private boolean showBottomBar;
    private boolean drawerEnabled;
    /**
     * The only flag that defaults to true; every other boolean starts false.
     */
    private boolean toolbarEnabled = true;
    private boolean webPage;
    private boolean legacyWebview;
    private boolean deeplinkEnabled;
    private String webUrl = "";
    /**
     * Marked transient, so Java serialization skips both JSON objects: a HomePage written out and
     * read back has fabJSON and toolbarProperties null even if they were set.
     */
    private transient JSONObject fabJSON;
    private transient JSONObject toolbarProperties;
    /**
     * Bottom navigation entries are Banner items while the bottom bar attributes are Tab items;
     * both lists start empty.
     */
    private List<Banner> bottomNavigationBarList = new ArrayList<>();
    private List<Tab> bottomBarAttributeList = new ArrayList<>();
    /**
     * getWidgetList returns the stored list itself, so adding to the returned list changes this
     * page.
     */
    private List<HomeWidget> widgetList = new ArrayList<>();

    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public boolean isHasNextPage() { return hasNextPage; }
    public void setHasNextPage(boolean hasNextPage) { this.hasNextPage = hasNextPage; }
    public boolean isShowBottomBar() { return showBottomBar; }
    public void setShowBottomBar(boolean showBottomBar) { this.showBottomBar = showBottomBar; }
    public boolean isDrawerEnabled() { return drawerEnabled; }
    public void setDrawerEnabled(boolean drawerEnabled) { this.drawerEnabled = drawerEnabled; }
    public boolean isToolbarEnabled() { return toolbarEnabled; }
    public void setToolbarEnabled(boolean toolbarEnabled) { this.toolbarEnabled = toolbarEnabled; }
    public boolean isWebPage() { return webPage; }
    public void setWebPage(boolean webPage) { this.webPage = webPage; }
    public boolean isLegacyWebview() { return legacyWebview; }
    public void setLegacyWebview(boolean legacyWebview) { this.legacyWebview = legacyWebview; }
    public boolean isDeeplinkEnabled() { return deeplinkEnabled; }
    public void setDeeplinkEnabled(boolean deeplinkEnabled) { this.deeplinkEnabled = deeplinkEnabled; }
    public String getWebUrl() { return webUrl; }
    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
    public JSONObject getFabJSON() { return fabJSON; }
    public void setFabJSON(JSONObject fabJSON) { this.fabJSON = fabJSON; }
    public JSONObject getToolbarProperties() { return toolbarProperties; }
    public void setToolbarProperties(JSONObject toolbarProperties) { this.toolbarProperties = toolbarProperties; }
    public List<Banner> getBottomNavigationBarList() { return bottomNavigationBarList; }
    public void setBottomNavigationBarList(List<Banner> list) { this.bottomNavigationBarList = list; }
    public List<Tab> getBottomBarAttributeList() { return bottomBarAttributeList; }
    public void setBottomBarAttributeList(List<Tab> list) { this.bottomBarAttributeList = list; }
    public List<HomeWidget> getWidgetList() { return widgetList; }
    public void setWidgetList(List<HomeWidget> widgetList) { this.widgetList = widgetList; }
}
