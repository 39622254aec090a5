package com.qualaro.model;

import java.io.Serializable;

/** A keyword the customer searched for (search history). */
public class SearchKeyword implements Serializable {
    public String keyword = "";

    public SearchKeyword() {
    }

    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
