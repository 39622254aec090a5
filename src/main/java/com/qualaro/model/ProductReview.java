/*
 * Holds one customer review: author name, title, text, timestamp, a float rating and any attached
 * photos, each kept as an ExtraImage url wrapper.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A customer review of a product. */
public class ProductReview implements Serializable {
    private String customerName = "";
    private String reviewTitle = "";
    private String reviewContent = "";
    /**
     * The timestamp is plain text; no format is parsed or checked here.
     */
    private String timestamp = "";
    /**
     * Stays 0 until set; no range is enforced.
     */
    private float rating;
    /**
     * Starts empty; setExtraImages stores the given reference as is, null included.
     */
    private List<ExtraImage> extraImages = new ArrayList<>();

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getReviewTitle() { return reviewTitle; }
    public void setReviewTitle(String reviewTitle) { this.reviewTitle = reviewTitle; }
    public String getReviewContent() { return reviewContent; }
    public void setReviewContent(String reviewContent) { this.reviewContent = reviewContent; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public List<ExtraImage> getExtraImages() { return extraImages; }
    public void setExtraImages(List<ExtraImage> extraImages) { this.extraImages = extraImages; }

    /** A photo attached to a review. */
    public static class ExtraImage implements Serializable {
        /**
         * The url is the wrapper's only state and is given through the single constructor, because
         * there is no no-argument one.
         */
        private String url;

        public ExtraImage(String url) { this.url = url; }

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
