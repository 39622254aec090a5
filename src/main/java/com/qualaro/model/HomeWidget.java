/*
 * Holds one page widget's settings as private fields behind getters and setters: JSON title,
 * config and data items alongside plain ids, flags, times and sort order. The three JSON setters
 * swap a null argument for an empty object or array, so a widget built through them hands callers
 * non-null JSON. Its add-on config is what it exposes through AddOnConfigured.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One widget (add-on) of a home/custom page, as configured in the store data "pages": its type
 * (addOnType), title, config and data items. Parsed by app.parser.AppConfigParser.
 */
public class HomeWidget implements Serializable, AddOnConfigured {
    private int addOnId;
    private int addOnType;
    private String addonName = "";
    private String widgetType = "";
    /**
     * The JSON fields are transient, so Java serialization skips them. A deserialized widget has
     * them null rather than empty, because field initializers do not run on deserialization.
     */
    private transient JSONObject title = new JSONObject();
    private transient JSONObject addOnConfig = new JSONObject();
    private transient JSONArray dataJSONArray = new JSONArray();
    /**
     * Visible by default, while showTitle starts false.
     */
    private boolean show = true;
    private boolean showTitle;
    /**
     * The campaign id and start and end times are kept as the strings given; nothing here parses
     * or checks them.
     */
    private String campaignId = "";
    private String widgetStarttime = "";
    private String widgetEndtime = "";
    private int sort;

    public HomeWidget() {
    }

    public int getAddOnId() { return addOnId; }
    public void setAddOnId(int addOnId) { this.addOnId = addOnId; }
    public int getAddOnType() { return addOnType; }
    public void setAddOnType(int addOnType) { this.addOnType = addOnType; }
    public String getAddonName() { return addonName; }
    public void setAddonName(String addonName) { this.addonName = addonName; }
    public String getWidgetType() { return widgetType; }
    public void setWidgetType(String widgetType) { this.widgetType = widgetType; }
    public JSONObject getTitle() { return title; }
    /**
     * Null becomes an empty object, so getTitle returns non-null after this setter; the config and
     * data setters below work the same way.
     */
    public void setTitle(JSONObject title) { this.title = title != null ? title : new JSONObject(); }
    public JSONObject getAddOnConfig() { return addOnConfig; }
    public void setAddOnConfig(JSONObject addOnConfig) { this.addOnConfig = addOnConfig != null ? addOnConfig : new JSONObject(); }
    public JSONArray getDataJSONArray() { return dataJSONArray; }
    public void setDataJSONArray(JSONArray dataJSONArray) { this.dataJSONArray = dataJSONArray != null ? dataJSONArray : new JSONArray(); }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public boolean isShowTitle() { return showTitle; }
    public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getWidgetStarttime() { return widgetStarttime; }
    public void setWidgetStarttime(String widgetStarttime) { this.widgetStarttime = widgetStarttime; }
    public String getWidgetEndtime() { return widgetEndtime; }
    public void setWidgetEndtime(String widgetEndtime) { this.widgetEndtime = widgetEndtime; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
}
