/*
 * Collects a customer's private-delivery choice: a service option, a delivery date, and the date
 * and time of the chosen slot, each kept as text that starts empty. No field is parsed or checked,
 * so dates and times keep whatever format the setter receives.
 */
package com.qualaro.model;

import java.io.Serializable;

/** The private-delivery choice (service option, delivery date and slot) sent as checkout attributes. */
public class PrivateDeliveryCheckoutRequest implements Serializable {
    private String serviceOption = "";
    private String deliveryDate = "";
    private String selectedSlotDate = "";
    private String selectedSlotTime = "";

    public String getServiceOption() { return serviceOption; }
    public void setServiceOption(String serviceOption) { this.serviceOption = serviceOption; }
    public String getDeliveryDate() { return deliveryDate; }
    public void setDeliveryDate(String deliveryDate) { this.deliveryDate = deliveryDate; }
    public String getSelectedSlotDate() { return selectedSlotDate; }
    public void setSelectedSlotDate(String selectedSlotDate) { this.selectedSlotDate = selectedSlotDate; }
    public String getSelectedSlotTime() { return selectedSlotTime; }
    public void setSelectedSlotTime(String selectedSlotTime) { this.selectedSlotTime = selectedSlotTime; }
}
