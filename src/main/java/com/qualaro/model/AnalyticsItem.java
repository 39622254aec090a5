/*
 * A serializable report row with a key, a label and two counts. All four fields start non-null:
 * the strings are empty and the counts are zero.
 */
package com.qualaro.model;

import java.io.Serializable;

/** A row of a product analytics report: bucket key/label and its document counts. */
public class AnalyticsItem implements Serializable {
    public String key = "";
    public String label = "";
    /**
     * Boxed Integer: a setter can store null, and unboxing that into an int then throws
     * NullPointerException.
     */
    public Integer docCount = 0;
    public Integer labelDocCount = 0;

    public AnalyticsItem() {
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public Integer getDocCount() { return docCount; }
    public void setDocCount(Integer docCount) { this.docCount = docCount; }
    public Integer getLabelDocCount() { return labelDocCount; }
    public void setLabelDocCount(Integer labelDocCount) { this.labelDocCount = labelDocCount; }
}
