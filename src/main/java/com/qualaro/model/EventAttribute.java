/*
 * Holds one analytics event attribute as a name and a value in plain text; both start as empty
 * strings rather than null until a setter assigns them.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A name/value pair of an analytics event. */
public class EventAttribute implements Serializable {
    public String name = "";
    public String value = "";

    public EventAttribute() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
