/*
 * Declares an empty final class with no members.
 */
package app.parser;

public final class PlaceholderHolder {
}
