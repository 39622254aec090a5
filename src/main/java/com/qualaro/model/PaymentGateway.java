/*
 * Holds one payment option for an order: a display name, a logo, the path of its payment page and
 * the id of the order it applies to, all as strings that start empty. Each field has a plain
 * getter and setter, and nothing checks that any of them is filled.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A payment gateway offered for an order: name, logo and the path of its payment page. */
public class PaymentGateway implements Serializable {
    public String gatewayname = "";
    public String gatewaylogo = "";
    public String gatewaypath = "";
    public String order_id = "";

    public PaymentGateway() {
    }

    public String getGatewayname() { return gatewayname; }
    public void setGatewayname(String gatewayname) { this.gatewayname = gatewayname; }
    public String getGatewaylogo() { return gatewaylogo; }
    public void setGatewaylogo(String gatewaylogo) { this.gatewaylogo = gatewaylogo; }
    public String getGatewaypath() { return gatewaypath; }
    public void setGatewaypath(String gatewaypath) { this.gatewaypath = gatewaypath; }
    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
}
