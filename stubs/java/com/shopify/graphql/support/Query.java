// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// com.shopify.graphql.support.Query, the base of the generated query builders. Each builder appends its
// selections to one shared StringBuilder; toString() is the GraphQL document.
package com.shopify.graphql.support;

import java.util.Collection;
import java.util.Map;

public abstract class Query<T extends Query<T>> {
    /** The callback a selection set is defined through: q -> q.firstName().email() */
    public interface Definition<Q> {
        void define(Q query);
    }

    /** Builds a nested query builder over the shared text */
    protected interface Factory<Q> {
        Q create(StringBuilder queryBuilder);
    }

    protected final StringBuilder _queryBuilder;
    private boolean firstSelection = true;

    protected Query(StringBuilder queryBuilder) {
        _queryBuilder = queryBuilder;
    }

    protected void startField(String fieldName) {
        if (firstSelection) {
            firstSelection = false;
        } else {
            _queryBuilder.append(',');
        }
        _queryBuilder.append(fieldName);
    }

    protected void startInlineFragment(String typeName) {
        startField("... on " + typeName);
    }

    @SuppressWarnings("unchecked")
    protected T field(String fieldName) {
        startField(fieldName);
        return (T) this;
    }

    /** A field with arguments (null entries are left out) and a selection set */
    @SuppressWarnings("unchecked")
    protected <Q> T field(String fieldName, Map<String, ?> arguments, Factory<Q> factory, Definition<Q> definition) {
        startField(fieldName);
        if (arguments != null) appendArguments(_queryBuilder, arguments);
        _queryBuilder.append('{');
        definition.define(factory.create(_queryBuilder));
        _queryBuilder.append('}');
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected <Q> T fragment(String typeName, Factory<Q> factory, Definition<Q> definition) {
        startInlineFragment(typeName);
        _queryBuilder.append('{');
        definition.define(factory.create(_queryBuilder));
        _queryBuilder.append('}');
        return (T) this;
    }

    /** (name:value,...) for the non-null entries */
    public static void appendArguments(StringBuilder out, Map<String, ?> arguments) {
        boolean first = true;
        for (Map.Entry<String, ?> entry : arguments.entrySet()) {
            if (entry.getValue() == null) continue;
            out.append(first ? '(' : ',');
            first = false;
            out.append(entry.getKey()).append(':');
            appendValue(out, entry.getValue());
        }
        if (!first) out.append(')');
    }

    /** A GraphQL literal: strings and IDs quoted, enums bare, input objects and lists in their syntax */
    public static void appendValue(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String || value instanceof ID) {
            appendQuotedString(out, value.toString());
        } else if (value instanceof Enum) {
            out.append(((Enum<?>) value).name());
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Collection) {
            out.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) out.append(',');
                first = false;
                appendValue(out, item);
            }
            out.append(']');
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) out.append(',');
                first = false;
                out.append(entry.getKey()).append(':');
                appendValue(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof InputValue) {
            ((InputValue) value).appendTo(out);
        } else {
            appendQuotedString(out, value.toString());
        }
    }

    public static void appendQuotedString(StringBuilder out, String value) {
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    @Override
    public String toString() {
        return _queryBuilder.toString();
    }
}
