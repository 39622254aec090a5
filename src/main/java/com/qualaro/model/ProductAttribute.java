/*
 * Holds one name and value pair describing a product; both fields are public and start as empty
 * strings, so unset reads give "" instead of null.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A name/value attribute (specification) of a product. */
public class ProductAttribute implements Serializable {
    public String name = "";
    public String value = "";

    public ProductAttribute() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
