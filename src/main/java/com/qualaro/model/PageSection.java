package com.qualaro.model;

import java.io.Serializable;

/** A section of a store page as configured (its id, type and position on the page). */
public class PageSection implements Serializable {
    private String id = "";
    private String type = "";
    private int position;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
