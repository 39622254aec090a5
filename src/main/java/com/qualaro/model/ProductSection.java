/*
 * Groups a titled list of products with an integer sort key, for example one tab of a product-list
 * widget.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A titled section of products (a tab of a product-list widget). */
public class ProductSection implements Serializable {
    private String title = "";
    private List<Product2> products = new ArrayList<>();
    private int sort;

    public ProductSection() {
    }

    public ProductSection(String title, List<Product2> products, int sort) {
        this.title = title;
        // Copies the given list, so later changes to the caller's list do not reach the section; a
        // null list becomes an empty one.
        this.products = products != null ? new ArrayList<>(products) : new ArrayList<>();
        this.sort = sort;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<Product2> getProducts() { return products; }
    /**
     * Unlike the constructor, this stores the reference without copying.
     */
    public void setProducts(List<Product2> products) { this.products = products; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
}
