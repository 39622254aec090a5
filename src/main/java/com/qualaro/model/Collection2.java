/*
 * Serializable entry of the collection list. Every field starts as "" and is reachable directly or
 * through plain accessors.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A collection entry of the store's collection list. */
public class Collection2 implements Serializable {
    /**
     * Public fields mean JSON mappers or callers can fill the entry without calling the setters.
     */
    public String title = "";
    public String handle = "";
    public String category_id = "";
    public String image_link = "";
    public String link = "";

    public Collection2() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getImage_link() { return image_link; }
    public void setImage_link(String image_link) { this.image_link = image_link; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
