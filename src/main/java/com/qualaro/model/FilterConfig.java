/*
 * Describes one product-list filter: its title, alias and type, whether only one value may be
 * picked, and either a list of FilterOption values with match counts or a FilterRange with a
 * slider's bounds and the chosen sub-range. The nested classes keep the per-value and per-range
 * selection state, so a screen can record what the user picked through the setters and pass the
 * whole object on as Serializable. Nothing here checks the values against each other.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A product-list filter (title, alias, type: list or slider) with its options or range. */
public class FilterConfig implements Serializable {
    private String filterTitle = "";
    private String filterAlias = "";
    private String type = "";
    /**
     * Only stored and returned; the class does not clear other options' selected flags when one is
     * picked.
     */
    private boolean singleSelectEnabled;
    /**
     * Starts as an empty list, so getFilterValues returns null only if setFilterValues was given
     * null.
     */
    private List<FilterOption> filterValues = new ArrayList<>();
    /**
     * Null until setRange is called, so callers must check it before reading the bounds of a
     * filter that has none.
     */
    private FilterRange range;

    public String getFilterTitle() { return filterTitle; }
    public void setFilterTitle(String filterTitle) { this.filterTitle = filterTitle; }
    public String getFilterAlias() { return filterAlias; }
    public void setFilterAlias(String filterAlias) { this.filterAlias = filterAlias; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isSingleSelectEnabled() { return singleSelectEnabled; }
    public void setSingleSelectEnabled(boolean singleSelectEnabled) { this.singleSelectEnabled = singleSelectEnabled; }
    public List<FilterOption> getFilterValues() { return filterValues; }
    public void setFilterValues(List<FilterOption> filterValues) { this.filterValues = filterValues; }
    public FilterRange getRange() { return range; }
    public void setRange(FilterRange range) { this.range = range; }

    /** One selectable value of a filter, with the number of matching products. */
    public static class FilterOption implements Serializable {
        private String name = "";
        private String alias = "";
        /**
         * Number of matching products as the setter supplies it; nothing here recomputes it when
         * other filters change.
         */
        private int count;
        private int starsCount;
        private boolean selected;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAlias() { return alias; }
        public void setAlias(String alias) { this.alias = alias; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int getStarsCount() { return starsCount; }
        public void setStarsCount(int starsCount) { this.starsCount = starsCount; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }

    /** Bounds of a slider filter and the part the user selected. */
    public static class FilterRange implements Serializable {
        private double min;
        private double max;
        private double selectedMin;
        private double selectedMax;
        /**
         * Set apart from selectedMin and selectedMax; the class never compares the selection with
         * min and max or derives this flag from them.
         */
        private boolean rangeSelected;

        public boolean isRangeSelected() { return rangeSelected; }
        public void setRangeSelected(boolean rangeSelected) { this.rangeSelected = rangeSelected; }

        public double getMin() { return min; }
        public void setMin(double min) { this.min = min; }
        public double getMax() { return max; }
        public void setMax(double max) { this.max = max; }
        public double getSelectedMin() { return selectedMin; }
        public void setSelectedMin(double selectedMin) { this.selectedMin = selectedMin; }
        public double getSelectedMax() { return selectedMax; }
        public void setSelectedMax(double selectedMax) { this.selectedMax = selectedMax; }
    }
}
