package com.qualaro.model;

import java.io.Serializable;

/** A quantity-discount tier: from {@code discountQuantity} items on, the unit price is {@code discountPrice}. */
public class Discount implements Serializable {
    private Integer discountQuantity = 0;
    private Float discountPrice = 0f;

    public Discount() {
    }

    public Discount(Integer discountQuantity, Float discountPrice) {
        this.discountQuantity = discountQuantity;
        this.discountPrice = discountPrice;
    }

    public Integer getDiscountQuantity() { return discountQuantity; }
    public void setDiscountQuantity(Integer discountQuantity) { this.discountQuantity = discountQuantity; }
    public Float getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(Float discountPrice) { this.discountPrice = discountPrice; }
    /** Price given as text (e.g. from a formatted price); unparsable text counts as 0. */
    public void setDiscountPrice(String discountPrice) {
        try {
            this.discountPrice = Float.parseFloat(discountPrice.trim());
        } catch (Exception e) {
            this.discountPrice = 0f;
        }
    }
}
