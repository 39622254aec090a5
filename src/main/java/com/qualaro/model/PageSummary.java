/*
 * Holds a custom store page's name, type and url as plain strings, each starting empty, with
 * getters and setters named after the fields, page_url keeping its underscore.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A custom page of the store (name, type and url). */
public class PageSummary implements Serializable {
    public String name = "";
    public String type = "";
    public String page_url = "";

    public PageSummary() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPage_url() { return page_url; }
    public void setPage_url(String page_url) { this.page_url = page_url; }
}
