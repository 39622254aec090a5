/*
 * Declares an empty public class in the app.integration package.
 */
package app.integration;

/**
 * With no members, only Java's implicit public no-argument constructor exists.
 */
public class Placeholder {
}
