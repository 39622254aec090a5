/*
 * Holds one live-chat message as public fields with bean accessors named after them.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A chat message of a live video (read from the live chat database). */
public class VideoChatMessage implements Serializable {
    public String customer_name = "";
    public String message = "";
    /**
     * Unlike customer_name and message, the two color fields start as null, so readers get null
     * when no color was stored.
     */
    public String chatBgColor;
    public String color_hex;

    public VideoChatMessage() {
    }

    public String getCustomer_name() { return customer_name; }
    public void setCustomer_name(String customer_name) { this.customer_name = customer_name; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getChatBgColor() { return chatBgColor; }
    public void setChatBgColor(String chatBgColor) { this.chatBgColor = chatBgColor; }
    public String getColor_hex() { return color_hex; }
    public void setColor_hex(String color_hex) { this.color_hex = color_hex; }
}
