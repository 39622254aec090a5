// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// the common part of the generated GraphQL input objects (Storefront.*Input): fields set in order,
// written as a GraphQL input object literal {name:value,...}. A field set to null is sent as null.
package com.shopify.graphql.support;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class InputValue implements Serializable {
    private final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    protected void put(String name, Object value) {
        fields.put(name, value);
    }

    protected Object get(String name) {
        return fields.get(name);
    }

    public void appendTo(StringBuilder out) {
        Query.appendValue(out, (Map<String, Object>) fields);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        appendTo(out);
        return out.toString();
    }
}
