/*
 * Holds the settings of one tab as private string fields, reached only through getters and setters
 * whose names keep the fields' underscore spelling, such as getBlog_handle.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A tab of the bottom bar / a blog or page tab configured in the store data. */
public class Tab implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null for any value
     * never set; only a setter given null yields null.
     */
    private String title = "";
    private String translate_key = "";
    private String icon = "";
    private String selected_icon = "";
    private String blog_handle = "";
    private String blog_type = "";
    private String blog_url = "";
    /**
     * The blog fields and page_handle are independent; nothing here checks that only one kind is
     * filled.
     */
    private String page_handle = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTranslate_key() { return translate_key; }
    public void setTranslate_key(String translate_key) { this.translate_key = translate_key; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getSelected_icon() { return selected_icon; }
    public void setSelected_icon(String selected_icon) { this.selected_icon = selected_icon; }
    public String getBlog_handle() { return blog_handle; }
    public void setBlog_handle(String blog_handle) { this.blog_handle = blog_handle; }
    public String getBlog_type() { return blog_type; }
    public void setBlog_type(String blog_type) { this.blog_type = blog_type; }
    public String getBlog_url() { return blog_url; }
    public void setBlog_url(String blog_url) { this.blog_url = blog_url; }
    public String getPage_handle() { return page_handle; }
    public void setPage_handle(String page_handle) { this.page_handle = page_handle; }
}
