/*
 * Builds a category tree: each node keeps its own fields and a mutable list of children that
 * callers extend with addChild. Nodes sort by sortOrder alone through compareTo. The whole tree,
 * children included, is Serializable because the list and every node are.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A node of the store's category tree (menu), with its children. */
public class Category implements Serializable, Comparable<Category> {
    private String categoryId = "";
    /**
     * A new category reports "-1" as its parent id until setParentId assigns a real one.
     */
    private String parentId = "-1";
    private String name = "";
    private String alias = "";
    private String desc = "";
    /**
     * This is the one text field with no initializer, so getImageUrl returns null rather than ""
     * until it is set.
     */
    private String imageUrl;
    private String type = "";
    private String value = "";
    private String translationKey = "";
    private boolean isActive = true;
    private int sortOrder;
    private List<Category> childArray = new ArrayList<>();

    public Category() {
    }

    /**
     * Appends to the current list without de-duplication; adding the same child twice lists it
     * twice.
     */
    public void addChild(Category child) {
        childArray.add(child);
    }

    /** Categories sort by their configured sort order. */
    @Override
    public int compareTo(Category other) {
        // Only sortOrder is compared. Orders 3 and 5 give a negative result, while two different
        // categories with equal orders compare as 0 and keep their input order under a stable
        // sort.
        return Integer.compare(sortOrder, other.sortOrder);
    }

    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTranslationKey() { return translationKey; }
    public void setTranslationKey(String translationKey) { this.translationKey = translationKey; }
    public boolean getIsActive() { return isActive; }
    public void setIsActive(boolean isActive) { this.isActive = isActive; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public List<Category> getChildArray() { return childArray; }
    /**
     * The given list is stored as is, not copied. addChild needs it to be non-null and modifiable,
     * so an unmodifiable list would make addChild throw.
     */
    public void setChildArray(List<Category> childArray) { this.childArray = childArray; }
}
