package com.qualaro.model;

import java.io.Serializable;

/** An item of a page's bottom navigation bar (image, title, page handle); the bar colours are shared. */
public class Banner implements Serializable {
    public static String bgColor = "";
    public static String textColor = "";
    public static String tintColor = "";

    private String imageUrl = "";
    private String title = "";
    private String pageHandle = "";

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPageHandle() { return pageHandle; }
    public void setPageHandle(String pageHandle) { this.pageHandle = pageHandle; }
}
