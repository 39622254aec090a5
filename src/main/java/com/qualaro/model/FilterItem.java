package com.qualaro.model;

import java.io.Serializable;

/** A filter applied to a product list (type, e.g. vendor, and its value). */
public class FilterItem implements Serializable {
    public String type = "";
    public String value = "";

    public FilterItem() {
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
