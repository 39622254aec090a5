// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// com.shopify.graphql.support.AbstractResponse, the base of the generated response objects. Here every response
// object wraps its JSON object from the response ("responseData", the field name the SDK uses, which callers read
// back through Gson) and the generated getters convert a field on access.
package com.shopify.graphql.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractResponse<T extends AbstractResponse<T>> {
    /** Wraps a JSON object of the response in a response object */
    public interface Factory<R> {
        R create(JsonObject json);
    }

    /** Reads an enum value from its GraphQL name */
    public interface EnumFactory<E> {
        E fromGraphQl(String value);
    }

    public final JsonObject responseData;

    protected AbstractResponse(JsonObject responseData) {
        this.responseData = responseData == null ? new JsonObject() : responseData;
    }

    public String getGraphQlTypeName() {
        return getClass().getSimpleName();
    }

    private JsonElement value(String field) {
        JsonElement value = responseData.get(field);
        return value == null || value.isJsonNull() ? null : value;
    }

    protected String str(String field) {
        JsonElement value = value(field);
        return value == null ? null : value.getAsString();
    }

    protected Boolean bool(String field) {
        JsonElement value = value(field);
        return value == null ? null : value.getAsBoolean();
    }

    protected Integer integer(String field) {
        JsonElement value = value(field);
        return value == null ? null : value.getAsInt();
    }

    protected ID id(String field) {
        String value = str(field);
        return value == null ? null : new ID(value);
    }

    protected DateTime dateTime(String field) {
        String value = str(field);
        return value == null ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value);
    }

    protected <E> E enumValue(String field, EnumFactory<E> factory) {
        String value = str(field);
        return value == null ? null : factory.fromGraphQl(value);
    }

    protected <R> R object(String field, Factory<R> factory) {
        JsonElement value = value(field);
        return value == null ? null : factory.create(value.getAsJsonObject());
    }

    protected <R> List<R> list(String field, Factory<R> factory) {
        JsonElement value = value(field);
        if (value == null) return null;
        List<R> items = new ArrayList<>();
        for (JsonElement item : value.getAsJsonArray()) {
            items.add(item.isJsonNull() ? null : factory.create(item.getAsJsonObject()));
        }
        return items;
    }

    protected List<String> strings(String field) {
        JsonElement value = value(field);
        if (value == null) return null;
        JsonArray array = value.getAsJsonArray();
        List<String> items = new ArrayList<>(array.size());
        for (JsonElement item : array) items.add(item.isJsonNull() ? null : item.getAsString());
        return Collections.unmodifiableList(items);
    }

    @Override
    public String toString() {
        return getGraphQlTypeName() + responseData;
    }
}
