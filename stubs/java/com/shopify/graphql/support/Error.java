// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// com.shopify.graphql.support.Error, one entry of a GraphQL response's "errors" array.
package com.shopify.graphql.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Error {
    private final String message;
    private final int line;
    private final int column;

    public Error(JsonObject json) {
        JsonElement m = json.get("message");
        message = m != null && m.isJsonPrimitive() ? m.getAsString() : "Unknown error";
        JsonElement locations = json.get("locations");
        int l = 0, c = 0;
        if (locations != null && locations.isJsonArray() && ((JsonArray) locations).size() > 0
                && ((JsonArray) locations).get(0).isJsonObject()) {
            JsonObject first = ((JsonArray) locations).get(0).getAsJsonObject();
            if (first.has("line")) l = first.get("line").getAsInt();
            if (first.has("column")) c = first.get("column").getAsInt();
        }
        line = l;
        column = c;
    }

    public String message() { return message; }

    public int line() { return line; }

    public int column() { return column; }

    @Override public String toString() { return message; }
}
