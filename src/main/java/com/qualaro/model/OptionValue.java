package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One value of a product option (e.g. "Red" of "Color"), with stock, price and images of its variant. */
public class OptionValue implements Serializable {
    private String name;
    private String optionValueId;
    private String productOptionValueId;
    private String variant_id;
    private String quantity;
    private String imageUrl;
    private String pricePrefix = "+";
    private float sellingPrice;
    private float retailPrice;
    private boolean isStockAvailable = true;
    private List<String> imagesArray = new ArrayList<>();
    private Product2 hiddenProduct;
    public String optionShape = "";
    public int optionFontSize;

    public OptionValue() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOptionValueId() { return optionValueId; }
    public void setOptionValueId(String optionValueId) { this.optionValueId = optionValueId; }
    public String getProductOptionValueId() { return productOptionValueId; }
    public void setProductOptionValueId(String id) { this.productOptionValueId = id; }
    public String getVariant_id() { return variant_id; }
    public void setVariant_id(String variant_id) { this.variant_id = variant_id; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getPricePrefix() { return pricePrefix; }
    public void setPricePrefix(String pricePrefix) { this.pricePrefix = pricePrefix; }
    public float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(float sellingPrice) { this.sellingPrice = sellingPrice; }
    /** Price given as text; unparsable text counts as 0. */
    public void setSellingPrice(String sellingPrice) { this.sellingPrice = Product2.parsePrice(sellingPrice); }
    public float getRetailPrice() { return retailPrice; }
    public void setRetailPrice(float retailPrice) { this.retailPrice = retailPrice; }
    public boolean isStockAvailable() { return isStockAvailable; }
    public void setIsStockAvailable(boolean isStockAvailable) { this.isStockAvailable = isStockAvailable; }
    /** True when the value's variant is sold out. */
    public boolean isOutOfStock() { return !isStockAvailable; }
    public List<String> getImagesArray() { return imagesArray; }
    public void setImagesArray(List<String> imagesArray) { this.imagesArray = imagesArray; }
    /** Shape of the value's chip on the product page ("CIRCLE" or rectangle). */
    public String getOptionShape() { return optionShape; }
    public void setOptionShape(String optionShape) { this.optionShape = optionShape; }
    /** Font size (sp) of the value's chip text; 0 keeps the default. */
    public int getOptionFontSize() { return optionFontSize; }
    public void setOptionFontSize(int optionFontSize) { this.optionFontSize = optionFontSize; }
    public Product2 getHiddenProduct() { return hiddenProduct; }
    public void setHiddenProduct(Product2 hiddenProduct) { this.hiddenProduct = hiddenProduct; }

    // Look of the value's chip as the store's low-code settings give it (colours as #hex; empty: app default).
    public String selectedOptionBgColor = "";
    public String unSelectedOptionBgColor = "";
    public String selectedOptionTextColor = "";
    public String unSelectedOptionTextColor = "";
    public String optionSelectedBorderColor = "";
    public String optionUnSelectedBorderColor = "";
    public int optionCornerRadius;
    public String optionFontStyle = "";

    /** Storage key of the file a customer uploaded for an image option (sent with the cart line). */
    private String keyName = "";

    public String getKeyName() { return keyName; }
    public void setKeyName(String keyName) { this.keyName = keyName; }
}
