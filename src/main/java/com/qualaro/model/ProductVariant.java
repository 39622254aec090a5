/*
 * Holds one product variant: ids, titles, prices, stock, three option value strings, codes, a
 * message, the currency and a list of image urls without duplicates. Every field is public and is
 * also exposed through getters and setters, so it can be changed either way. Only addImage does
 * any checking; every other member just reads or writes a field.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One variant of a product (a combination of option values) with its own price, stock and images. */
public class ProductVariant implements Serializable {
    public String variantId;
    public String variantTitle;
    public String defaultLanguageVariantTitle = "";
    /**
     * Prices are boxed Float values that start at 0; the setters also accept null.
     */
    public Float sellingPrice = 0f;
    public Float retailPrice = 0f;
    /**
     * Quantity starts at 0 and stockAvailable starts false; nothing here derives one from the
     * other, so callers must keep them consistent.
     */
    public Integer availableQuantity = 0;
    public boolean stockAvailable;
    public String imageId;
    /**
     * The three option strings start empty rather than null, so a variant with fewer options reads
     * "" for the unused ones.
     */
    public String option1 = "";
    public String option2 = "";
    public String option3 = "";
    public String barcode;
    public String sku;
    public String variantBasedMessage = "";
    public String currencyCode = "";
    public List<String> imagesArray = new ArrayList<>();

    public ProductVariant() {
    }

    /** Adds an image url shown when this variant is chosen. */
    public void addImage(String url) {
        // Skips null and any url already present, compared with equals, so the first insertion
        // order is kept. For example, adding "a", "b", then "a" leaves ["a", "b"].
        if (url != null && !imagesArray.contains(url)) imagesArray.add(url);
    }

    public String getVariantId() { return variantId; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public String getVariantTitle() { return variantTitle; }
    public void setVariantTitle(String variantTitle) { this.variantTitle = variantTitle; }
    public String getDefaultLanguageVariantTitle() { return defaultLanguageVariantTitle; }
    public void setDefaultLanguageVariantTitle(String t) { this.defaultLanguageVariantTitle = t; }
    public Float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(Float sellingPrice) { this.sellingPrice = sellingPrice; }
    public Float getRetailPrice() { return retailPrice; }
    public void setRetailPrice(Float retailPrice) { this.retailPrice = retailPrice; }
    public Integer getAvailableQuantity() { return availableQuantity; }
    public void setAvailableQuantity(Integer availableQuantity) { this.availableQuantity = availableQuantity; }
    public boolean isStockAvailable() { return stockAvailable; }
    public void setStockAvailable(boolean stockAvailable) { this.stockAvailable = stockAvailable; }
    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getVariantBasedMessage() { return variantBasedMessage; }
    public void setVariantBasedMessage(String m) { this.variantBasedMessage = m; }
    public String getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public List<String> getImagesArray() { return imagesArray; }
    /**
     * Replaces the list reference without copying or removing duplicates; only urls added later
     * through addImage are checked.
     */
    public void setImagesArray(List<String> imagesArray) { this.imagesArray = imagesArray; }
}
