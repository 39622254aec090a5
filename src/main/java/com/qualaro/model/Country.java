/*
 * Models a country for the shipping list, with Gson reading the JSON "provinces" array into
 * provincesList through the annotation. Province is an immutable nested pair of state name and
 * code.
 */
package com.qualaro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A country of the store's shipping country list, with its provinces (states). */
public class Country implements Serializable {

    private String name = "";
    private String code = "";
    /**
     * Gson matches the JSON key "provinces" to this field, so renaming the Java field does not
     * change the expected JSON.
     */
    @SerializedName("provinces")
    private List<Province> provincesList = new ArrayList<>();

    public Country() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Province> getProvincesList() {
        return provincesList;
    }

    public void setProvincesList(List<Province> provincesList) {
        // Null is replaced with a new empty list, so getProvincesList never returns null after
        // this setter runs.
        this.provincesList = provincesList != null ? provincesList : new ArrayList<>();
    }

    /** A province / state of a country. */
    public static class Province implements Serializable {
        /**
         * These annotations bind the JSON keys "name" and "code" to the state fields.
         */
        @SerializedName("name")
        private final String stateName;
        @SerializedName("code")
        private final String stateCode;

        public Province(String stateName, String stateCode) {
            this.stateName = stateName;
            this.stateCode = stateCode;
        }

        public String getStateName() {
            return stateName;
        }

        public String getStateCode() {
            return stateCode;
        }
    }
}
