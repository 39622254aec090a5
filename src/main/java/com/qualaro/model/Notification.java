/*
 * Holds one stored push notification: title and message text, an image, and a type/value pair
 * naming what it links to. Every field starts empty except the image, which starts null.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A push notification kept in the notification list (title, message, image and its link type/value). */
public class Notification implements Serializable {
    private String notificationTitle = "";
    private String notificationMessage = "";
    /**
     * The only field with no default, so callers must test it for null before loading an image.
     */
    private String notificationImage;
    private String notificationType = "";
    private String notificationValue = "";

    public String getNotificationTitle() { return notificationTitle; }
    public void setNotificationTitle(String t) { this.notificationTitle = t; }
    public String getNotificationMessage() { return notificationMessage; }
    public void setNotificationMessage(String m) { this.notificationMessage = m; }
    public String getNotificationImage() { return notificationImage; }
    public void setNotificationImage(String i) { this.notificationImage = i; }
    public String getNotificationType() { return notificationType; }
    public void setNotificationType(String t) { this.notificationType = t; }
    public String getNotificationValue() { return notificationValue; }
    public void setNotificationValue(String v) { this.notificationValue = v; }
}
