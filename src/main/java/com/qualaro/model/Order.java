/*
 * Carries one order's ids, status texts, lines, amounts and checkout details, mostly as public
 * fields, some mirrored by getters and setters. Java serialization writes the default fields and
 * then customAttributes as JSON text, because that JSONObject field is transient. readObject must
 * read the same values in the same order to rebuild it. calculateCartTotal derives cartTotal from
 * orderedItems, and generateZenbefenRandomOrderID replaces orderID.
 */
package com.qualaro.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An order: the current cart being checked out (AppConfig.currentOrder) or a past order shown in the order
 * list (parsed by app.parser.ProductJsonParser from the store API).
 */
public class Order implements Serializable {
    // ---- past order fields
    public String orderID;
    public String orderNumber;
    public String orderDate;
    public String orderStatus;
    public String orderStatusKey;
    public String orderStatusUrl;
    public String orderStatusTranslateKey;
    public String finalOrderId;
    public String randomOrderID;

    // ---- translated labels of the order list row
    public String orderIdTranslateKey;
    public String orderDateTranslateKey;
    public String orderTotalTranslateKey;
    public String orderReOrderTranslateKey;
    public String orderPaymentStatusTranslateKey;

    // ---- lines and amounts
    public List<Product2> orderedItems = new ArrayList<>();
    public List<Product2> reservedOrderedItems = new ArrayList<>();
    /**
     * The other amounts (totalPrice, tax, shipping, coupon, duties) are stored as given; only
     * cartTotal is computed in this class.
     */
    public float totalPrice;
    public float cartTotal;
    public float tax;
    public float shippingRate;
    public float couponDiscount;
    public float totalDuties;
    public boolean inclusiveTax;
    public List<ShippingRate> shippingRates = new ArrayList<>();

    // ---- checkout
    public String checkoutID;
    public String zenbefenCheckoutID;
    public String shopifyCheckoutURL;
    public String shopifyWebCheckoutURL;
    public String zenbefenShopifyCheckoutURL;
    public String appliedGiftCardID;
    public String orderDiscountCode;
    public String note;
    public HashMap<String, String> orderNoteAtrr = new HashMap<>();
    /**
     * Transient, so default serialization leaves it out; writeObject and readObject carry it as a
     * string instead.
     */
    public transient JSONObject customAttributes = new JSONObject();
    /**
     * Starts as an empty Address2 rather than null.
     */
    public Address2 shippingAddress = new Address2();
    public boolean storePickup;
    public boolean skipShippingAddress;
    public app.model.shop.CustomDeliveryCheckoutData customDeliveryCheckoutData;
    public PrivateDeliveryCheckoutRequest privateDeliveryCheckoutRequest;

    public Order() {
    }

    /**
     * Writes the default fields first, then one extra object: the JSON text of customAttributes,
     * or null when the field is null.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        out.defaultWriteObject();
        out.writeObject(customAttributes == null ? null : customAttributes.toString());
    }

    /**
     * Reads in the order writeObject wrote, default fields and then the string; a null string
     * restores a null field.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            customAttributes = json == null ? null : new JSONObject(json);
        } catch (org.json.JSONException e) {
            // Malformed JSON text surfaces as InvalidObjectException, an IOException, so readers
            // see a stream error instead of a JSONException.
            throw new java.io.InvalidObjectException(e.getMessage());
        }
    }

    /** Gives an order of reserved (live sale) products its own id. */
    public void generateZenbefenRandomOrderID() {
        // Each call replaces orderID with the fixed prefix plus a new random UUID, i.e. the prefix
        // followed by 36 hex-and-dash characters.
        orderID = "zenbefen-" + java.util.UUID.randomUUID();
    }

    /** Sums price x quantity of the ordered lines into {@link #cartTotal}. */
    public void calculateCartTotal() {
        // Example: lines (price 12.5, qty 2) and (null price, qty 3) plus a null entry give 12.5*2
        // + 0*3 = 25.0; a null or empty list gives 0.
        float total = 0f;
        if (orderedItems != null) {
            for (Product2 p : orderedItems) {
                if (p == null) continue;
                // A null price or quantity counts as 0, so that line adds nothing.
                float price = p.sellingPrice == null ? 0f : p.sellingPrice;
                int q = p.quantity == null ? 0 : p.quantity;
                total += price * q;
            }
        }
        // Overwrites any earlier value; totalPrice, tax, shipping and discounts are left
        // untouched.
        cartTotal = total;
    }

    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getOrderNumber() { return orderNumber; }
    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }
    public String getOrderDate() { return orderDate; }
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
    public String getOrderStatus() { return orderStatus; }
    public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
    public String getOrderStatusKey() { return orderStatusKey; }
    public void setOrderStatusKey(String orderStatusKey) { this.orderStatusKey = orderStatusKey; }
    public String getOrderStatusUrl() { return orderStatusUrl; }
    public void setOrderStatusUrl(String orderStatusUrl) { this.orderStatusUrl = orderStatusUrl; }
    public String getOrderStatusTranslateKey() { return orderStatusTranslateKey; }
    public void setOrderStatusTranslateKey(String k) { this.orderStatusTranslateKey = k; }
    public List<Product2> getOrderedItems() { return orderedItems; }
    public void setOrderedItems(List<Product2> orderedItems) { this.orderedItems = orderedItems; }
    public List<Product2> getReservedOrderedItems() { return reservedOrderedItems; }
    public void setReservedOrderedItems(List<Product2> items) { this.reservedOrderedItems = items; }
    public float getTotalPrice() { return totalPrice; }
    public void setTotalPrice(float totalPrice) { this.totalPrice = totalPrice; }
    public Address2 getShippingAddress() { return shippingAddress; }
    public void setShippingAddress(Address2 shippingAddress) { this.shippingAddress = shippingAddress; }
    public String getZenbefenCheckoutID() { return zenbefenCheckoutID; }
    public void setZenbefenCheckoutID(String id) { this.zenbefenCheckoutID = id; }
    public app.model.shop.CustomDeliveryCheckoutData getCustomDeliveryCheckoutData() { return customDeliveryCheckoutData; }
    public void setCustomDeliveryCheckoutData(app.model.shop.CustomDeliveryCheckoutData d) { this.customDeliveryCheckoutData = d; }
    public PrivateDeliveryCheckoutRequest getPrivateDeliveryCheckoutRequest() { return privateDeliveryCheckoutRequest; }
    public void setPrivateDeliveryCheckoutRequest(PrivateDeliveryCheckoutRequest r) { this.privateDeliveryCheckoutRequest = r; }
}
