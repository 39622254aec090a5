// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// com.shopify.graphql.support.ID, the GraphQL ID scalar.
package com.shopify.graphql.support;

import java.io.Serializable;

public class ID implements Serializable {
    private final String id;

    public ID(String id) {
        if (id == null) throw new IllegalArgumentException("id cannot be null");
        this.id = id;
    }

    @Override public String toString() { return id; }

    @Override public boolean equals(Object o) { return o instanceof ID && ((ID) o).id.equals(id); }

    @Override public int hashCode() { return id.hashCode(); }
}
