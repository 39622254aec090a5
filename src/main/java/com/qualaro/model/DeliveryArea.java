package com.qualaro.model;

import java.io.Serializable;

/** An area served by local delivery (name and zipcode). */
public class DeliveryArea implements Serializable {
    public String name = "";
    public String zipcode = "";

    public DeliveryArea() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getZipcode() { return zipcode; }
    public void setZipcode(String zipcode) { this.zipcode = zipcode; }
}
