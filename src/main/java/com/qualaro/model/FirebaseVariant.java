/*
 * Carries a variant's id, price, compare-at price and stock count as text from the live database,
 * so callers parse the numbers themselves; price starts empty while the other two start as "0".
 */
package com.qualaro.model;

import java.io.Serializable;

/** Live stock/price of a variant from the live database (values kept as text). */
public class FirebaseVariant implements Serializable {
    public String id = "";
    public String price = "";
    /**
     * Starting at "0" rather than empty lets these parse as numbers before any setter runs.
     */
    public String compare_at_price = "0";
    public String inventory_quantity = "0";

    public FirebaseVariant() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCompare_at_price() { return compare_at_price; }
    public void setCompare_at_price(String compare_at_price) { this.compare_at_price = compare_at_price; }
    public String getInventory_quantity() { return inventory_quantity; }
    public void setInventory_quantity(String inventory_quantity) { this.inventory_quantity = inventory_quantity; }
}
