package com.qualaro.model;

import org.json.JSONObject;

/**
 * A configured item of the store's menus and pages that draws itself from its add-on config (the drawer/page
 * header reads its images, colours, title and font from it). {@link HomeWidget} is one.
 */
public interface AddOnConfigured {
    /**
     * HomeWidget returns an empty object rather than null, unless it was deserialized.
     */
    JSONObject getAddOnConfig();
}
