package com.qualaro.model;

import java.io.Serializable;

/** A sort choice of a product list: shown title and the alias sent to the API. */
public class SortOption implements Serializable {
    public String title = "";
    public String alias = "";

    public SortOption() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
}
