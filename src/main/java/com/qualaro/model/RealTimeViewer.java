package com.qualaro.model;

import java.io.Serializable;

/** A viewer of a live video, written to the live database while watching. */
public class RealTimeViewer implements Serializable {
    public String name = "";
    public String email = "";

    public RealTimeViewer() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
