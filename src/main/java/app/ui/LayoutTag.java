/*
 * Declares an empty public interface in app.ui with no methods to implement.
 */
package app.ui;

public interface LayoutTag {
}
