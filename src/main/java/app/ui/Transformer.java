/*
 * Declares a single-method interface that returns a NotificationBuilder for a given one.
 */
package app.ui;

public interface Transformer {
    NotificationBuilder apply(NotificationBuilder builder);
}
