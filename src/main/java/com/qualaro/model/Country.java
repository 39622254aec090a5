package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A country the store ships to (address form / phone login), with its provinces. */
public class Country implements Serializable {
    private String name = "";
    private String code = "";
    private List<Province> provincesList = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public List<Province> getProvincesList() { return provincesList; }
    public void setProvincesList(List<Province> provincesList) { this.provincesList = provincesList; }

    /** A province / state of a country. */
    public static class Province implements Serializable {
        private final String name;
        private final String code;

        public Province(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() { return name; }
        public String getCode() { return code; }
    }
}
