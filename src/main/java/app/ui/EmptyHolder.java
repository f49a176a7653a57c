/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.ui;

public class EmptyHolder {
}
