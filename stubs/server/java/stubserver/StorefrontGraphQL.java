/*
 * Part of the stand-in for Shopify's Storefront GraphQL API (see StorefrontApi): a small GraphQL engine. Parses the
 * document the Mobile Buy SDK writes (one query or mutation with directives, fields with aliases and arguments:
 * strings, numbers, booleans, enums, lists, nested input objects; inline fragments) and executes its selection set
 * against an object graph of maps: a map is a GraphQL object whose "__typename" names its type, a value that is a
 * Resolver is a field computed from its arguments, lists are lists. Only the selected fields are answered.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class StorefrontGraphQL {
    /** A field computed from its arguments (enum values arrive as strings, integers as Long). */
    interface Resolver {
        Object resolve(Map<String, Object> args);
    }

    /** The failure of one field: reported in "errors" with its location and path, the field becomes null. */
    static final class FieldError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        FieldError(String message) {
            super(message);
        }
    }

    private static final class SyntaxError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int line, column;

        SyntaxError(String message, int[] at) {
            super(message + " at [" + at[0] + ", " + at[1] + "]");
            line = at[0];
            column = at[1];
        }
    }

    record Field(String alias, String name, Map<String, Object> args, List<Object> selections, int[] at) {
        String key() {
            return alias != null ? alias : name;
        }
    }

    record InlineFragment(String typeCondition, List<Object> selections) {}

    record Operation(String type, Map<String, Object> directives, List<Object> selections) {}

    /** The interfaces the types of the object graph implement, for "... on <interface>". */
    private static final Map<String, Set<String>> INTERFACES = Map.of(
            "Node", Set.of("Checkout", "Customer", "MailingAddress", "Order", "ProductVariant", "CheckoutLineItem", "AppliedGiftCard"),
            "DiscountApplication", Set.of("DiscountCodeApplication", "ManualDiscountApplication", "ScriptDiscountApplication"));

    /** Parses and runs a document; returns the GraphQL response {"data": .., "errors": [..]}. */
    static Map<String, Object> run(String document, Function<Operation, Map<String, Object>> rootOf) {
        Map<String, Object> response = new LinkedHashMap<>();
        List<Map<String, Object>> errors = new ArrayList<>();
        try {
            Operation operation = new StorefrontGraphQL(document).operation();
            Field root = new Field(null, "data", Map.of(), operation.selections(), new int[] {1, 1});
            response.put("data", select(rootOf.apply(operation), List.of(root), errors, new ArrayList<>()));
        } catch (SyntaxError e) {
            errors.add(error(e.getMessage(), new int[] {e.line, e.column}, null));
        }
        if (!errors.isEmpty()) response.put("errors", errors);
        return response;
    }

    // ---------------------------------------------------------------- parsing

    private final String s;
    private int i;

    private StorefrontGraphQL(String document) {
        s = document;
    }

    private Operation operation() {
        String type = "query";
        Map<String, Object> directives = Map.of();
        if (!peek('{')) {
            type = name();
            if (!type.equals("query") && !type.equals("mutation")) throw error("Parse error on \"" + type + "\" (IDENTIFIER)");
            if (peekName()) name();
            directives = directives();
        }
        Operation operation = new Operation(type, directives, selectionSet());
        // A document may hold just one operation here, and any text after it fails, such as a
        // second operation or a fragment definition; the GraphQL specification allows several
        // operations, picked by operationName, and named fragments.
        if (skip() < s.length()) throw error("Parse error on \"" + s.charAt(i) + "\": one operation per request");
        return operation;
    }

    private int[] position(int at) {
        int line = 1, column = 1;
        for (int k = 0; k < Math.min(at, s.length()); k++) {
            if (s.charAt(k) == '\n') { line++; column = 1; } else column++;
        }
        return new int[] {line, column};
    }

    private SyntaxError error(String message) {
        return new SyntaxError(message, position(i));
    }

    /** Skips white space, commas and comments; returns the position. */
    private int skip() {
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '#') while (i < s.length() && s.charAt(i) != '\n') i++;
            else if (Character.isWhitespace(c) || c == ',') i++;
            else break;
        }
        return i;
    }

    private boolean peek(char c) {
        return skip() < s.length() && s.charAt(i) == c;
    }

    private boolean eat(char c) {
        if (!peek(c)) return false;
        i++;
        return true;
    }

    private void expect(char c) {
        if (!eat(c)) throw error("Parse error: expected '" + c + "'" + (i < s.length() ? ", found '" + s.charAt(i) + "'" : " before the end"));
    }

    private boolean peekName() {
        return skip() < s.length() && (Character.isLetter(s.charAt(i)) || s.charAt(i) == '_');
    }

    private String name() {
        if (!peekName()) throw error("Parse error: expected a name" + (i < s.length() ? ", found '" + s.charAt(i) + "'" : " before the end"));
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
        return s.substring(start, i);
    }

    private Map<String, Object> directives() {
        Map<String, Object> directives = new LinkedHashMap<>();
        while (eat('@')) directives.put(name(), peek('(') ? arguments() : Map.of());
        return directives;
    }

    private List<Object> selectionSet() {
        expect('{');
        List<Object> selections = new ArrayList<>();
        while (!eat('}')) {
            if (skip() >= s.length()) throw error("Parse error: unclosed selection set");
            if (s.startsWith("...", i)) {
                i += 3;
                // Only inline fragments parse; a named fragment spread, which the GraphQL
                // specification allows, fails here.
                if (!name().equals("on")) throw error("Parse error: only inline fragments (... on Type) are supported");
                String type = name();
                directives();
                selections.add(new InlineFragment(type, selectionSet()));
                continue;
            }
            int[] at = position(i);
            String alias = null, name = name();
            if (eat(':')) {
                alias = name;
                name = name();
            }
            Map<String, Object> args = peek('(') ? arguments() : Map.of();
            // Directives on fields and fragments are parsed and then dropped, so @skip and
            // @include change nothing here, unlike the GraphQL specification, where they decide
            // whether the selection runs.
            directives();
            selections.add(new Field(alias, name, args, peek('{') ? selectionSet() : null, at));
        }
        return selections;
    }

    private Map<String, Object> arguments() {
        expect('(');
        Map<String, Object> args = new LinkedHashMap<>();
        while (!eat(')')) {
            String name = name();
            expect(':');
            args.put(name, value());
        }
        return args;
    }

    private Object value() {
        if (skip() >= s.length()) throw error("Parse error: expected a value");
        char c = s.charAt(i);
        // A block string in triple quotes, which the specification allows, is not recognized: its
        // opening quotes read as an empty string.
        if (c == '"') return string();
        if (c == '$') throw error("Parse error: variables are not supported, write values inline");
        if (c == '[') {
            i++;
            List<Object> list = new ArrayList<>();
            while (!eat(']')) list.add(value());
            return list;
        }
        if (c == '{') {
            i++;
            Map<String, Object> object = new LinkedHashMap<>();
            while (!eat('}')) {
                String name = name();
                expect(':');
                object.put(name, value());
            }
            return object;
        }
        if (c == '-' || Character.isDigit(c)) {
            int start = i++;
            while (i < s.length() && "0123456789.eE+-".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            try {
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error("Parse error on bad number \"" + number + "\"");
            }
        }
        String word = name();
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null : word;
    }

    private String string() {
        StringBuilder out = new StringBuilder();
        i++;
        while (true) {
            if (i >= s.length() || s.charAt(i) == '\n') throw error("Parse error: unterminated string");
            char c = s.charAt(i++);
            if (c == '"') return out.toString();
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = s.charAt(i++);
            switch (e) {
                case 'n' -> out.append('\n');
                case 't' -> out.append('\t');
                case 'r' -> out.append('\r');
                case 'b' -> out.append('\b');
                case 'f' -> out.append('\f');
                case 'u' -> {
                    out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                }
                // Any other escaped character is kept as itself, whereas the specification allows
                // only the escapes for quote, backslash, slash, b, f, n, r, t and u, and rejects
                // the rest as a syntax error.
                default -> out.append(e);
            }
        }
    }

    // ---------------------------------------------------------------- execution

    private static Map<String, Object> error(String message, int[] at, List<Object> path) {
        Map<String, Object> error = new LinkedHashMap<>(), location = new LinkedHashMap<>();
        location.put("line", at[0]);
        location.put("column", at[1]);
        error.put("message", message);
        error.put("locations", List.of(location));
        if (path != null) error.put("path", new ArrayList<>(path));
        return error;
    }

    /** The fields of the selection sets that apply to the type; same-key fields merged, so resolved once. */
    private static Map<String, Field> fields(List<Object> selections, String type, Map<String, Field> into) {
        for (Object selection : selections) {
            if (selection instanceof InlineFragment f) {
                if (f.typeCondition().equals(type) || INTERFACES.getOrDefault(f.typeCondition(), Set.of()).contains(type)) {
                    fields(f.selections(), type, into);
                }
            } else if (selection instanceof Field f) {
                // Same-key fields merge without the specification's check that they share name and
                // arguments: the first field's name and arguments win, and a later one that
                // differs is dropped rather than the document being rejected.
                into.merge(f.key(), f, (a, b) -> {
                    if (a.selections() == null || b.selections() == null) return a;
                    List<Object> both = new ArrayList<>(a.selections());
                    both.addAll(b.selections());
                    return new Field(a.alias(), a.name(), a.args(), both, a.at());
                });
            }
        }
        return into;
    }

    private static Map<String, Object> select(Map<String, Object> object, List<Field> from, List<Map<String, Object>> errors, List<Object> path) {
        String type = String.valueOf(object.get("__typename"));
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Field f : from) fields(f.selections(), type, fields);
        Map<String, Object> result = new LinkedHashMap<>();
        for (Field field : fields.values()) {
            path.add(field.key());
            Object value = null;
            if (field.name().equals("__typename")) {
                value = type;
            } else if (!object.containsKey(field.name())) {
                // An unknown field gives an error and null while its siblings still run and "data"
                // stays in the response; under the specification such a validation error stops the
                // request before execution, and the response has no "data".
                errors.add(error("Field '" + field.name() + "' doesn't exist on type '" + type + "'", field.at(), null));
            } else {
                try {
                    value = object.get(field.name());
                    if (value instanceof Resolver resolver) value = resolver.resolve(field.args());
                    value = complete(value, field, errors, path);
                } catch (FieldError e) {
                    // The failed field alone becomes null; with no schema, there is no propagation
                    // of the null to the parent, which the specification requires when the field
                    // is non-null.
                    errors.add(error(e.getMessage(), field.at(), path));
                    value = null;
                }
            }
            path.remove(path.size() - 1);
            result.put(field.key(), value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Object complete(Object value, Field field, List<Map<String, Object>> errors, List<Object> path) {
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                path.add(k);
                out.add(complete(list.get(k), field, errors, path));
                path.remove(path.size() - 1);
            }
            return out;
        }
        if (value instanceof Map<?, ?> map) {
            if (field.selections() == null) {
                throw new FieldError("Field must have selections (field '" + field.name() + "' returns " + map.get("__typename")
                        + " but has no selections)");
            }
            return select((Map<String, Object>) map, List.of(field), errors, path);
        }
        if (field.selections() != null && value != null) throw new FieldError("Selections can't be made on scalars (field '" + field.name() + "')");
        return value;
    }
}
