/*
 * Carries one shipping rate as public fields with bean accessors; handle and title start empty
 * rather than null.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A shipping rate offered for a checkout. */
public class ShippingRate implements Serializable {
    public String handle = "";
    public String title = "";
    /**
     * Stays 0 when no price is set.
     */
    public float price;

    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
}
