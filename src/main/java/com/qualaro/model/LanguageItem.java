/*
 * Holds one language the store offers as three strings, a display title, a language code and a
 * country code, each starting empty rather than null.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A language the store offers (title, language code and country code). */
public class LanguageItem implements Serializable {
    public String title = "";
    public String languageCode = "";
    public String countryCode = "";

    public LanguageItem() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLanguageCode() { return languageCode; }
    public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
