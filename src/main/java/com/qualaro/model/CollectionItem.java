/*
 * Pairs a collection handle with an availability flag and the message to show when the collection
 * is unavailable.
 */
package com.qualaro.model;

import java.io.Serializable;

/** Availability of a collection with the message shown when it is not available. */
public class CollectionItem implements Serializable {
    private boolean available;
    private String message = "";
    private String handle = "";

    /**
     * Both isAvailable and getAvailable return the same field, so either naming convention reads
     * one value.
     */
    public boolean isAvailable() { return available; }
    public boolean getAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
}
