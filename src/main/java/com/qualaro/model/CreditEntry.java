/*
 * Serializable store-credit record whose numeric values are kept as text, not numbers.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A store-credit entry of the customer: amount (credits in cents / amounts), code, date and comment. */
public class CreditEntry implements Serializable {
    public String code = "";
    /**
     * Amounts and credits default to the text "0" rather than "", so code that parses them as
     * numbers gets zero instead of a format error when they are unset.
     */
    public String amounts = "0";
    public String credits = "0";
    public String createdAt = "";
    public String commentText = "";

    public CreditEntry() {
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getAmounts() { return amounts; }
    public void setAmounts(String amounts) { this.amounts = amounts; }
    public String getCredits() { return credits; }
    public void setCredits(String credits) { this.credits = credits; }
    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public String getCommentText() { return commentText; }
    public void setCommentText(String commentText) { this.commentText = commentText; }
}
