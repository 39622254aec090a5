package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A navigable item of a page widget (banner, slider image, category, notification, deep link,
 * replay video ...): what to open (type + value), how to show it, and the widget it belongs to.
 */
public class DynamicObject {

    public String name = "";
    /** What the item opens: "page", "product", "collection", "url", ... */
    public String type = "";
    /** The handle, id or url opened, according to type. */
    public String value = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public String path = "";
    public String translateKey = "";
    public JSONArray overlayString;
    public double aspectRatio;
    public JSONObject jsonObject;
    public JSONObject config;
    /** End time of a countdown banner. */
    public String endTime = "";
    public String startTime = "";
    /** The widget the item belongs to. */
    public HomeWidget widget;
    public String rule_type = "";
    public String sortparam = "";
    public String blog_handle = "";
    // Replay (live sale) videos
    public String liveVideoName = "";
    public String viewerCount = "";
    public String thumbnailImage = "";
    public int videoCount;
    /** Category of the replay videos of a replay widget (opens the matching replay collection). */
    public String replayWidgetType = "";
    public boolean reservationEnable;

    public DynamicObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRule_type() {
        return rule_type;
    }

    public String getSortparam() {
        return sortparam;
    }

    public String getBlog_handle() {
        return blog_handle;
    }

    public String getLiveVideoName() {
        return liveVideoName;
    }

    public String getViewerCount() {
        return viewerCount;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getStartTime() {
        return startTime;
    }

    /** Same value as translateKey (replay widgets read it under this name). */
    public String getTranslatekey() {
        return translateKey;
    }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setAspectRatio(Double aspectRatio) { this.aspectRatio = aspectRatio == null ? 0 : aspectRatio; }

    public double getAspectRatio() { return aspectRatio; }

    /** The banner's overlay_strings as one HTML text (one line each), or null when it has none. */
    public String getOverlayString() {
        if (overlayString == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < overlayString.length(); i++) {
            if (i > 0) {
                html.append("<br/>");
            }
            html.append(overlayString.optString(i));
        }
        return html.toString();
    }
}
