// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// com.shopify.graphql.support.Arguments, the optional arguments of a field (e.g. first: 10), collected in order.
package com.shopify.graphql.support;

import java.util.LinkedHashMap;

public abstract class Arguments {
    protected final LinkedHashMap<String, Object> arguments = new LinkedHashMap<>();

    protected void put(String name, Object value) {
        arguments.put(name, value);
    }

    /** The required arguments followed by these optional ones */
    public LinkedHashMap<String, Object> withRequired(LinkedHashMap<String, Object> required) {
        LinkedHashMap<String, Object> all = new LinkedHashMap<>(required);
        all.putAll(arguments);
        return all;
    }
}
