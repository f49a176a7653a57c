/*
 * Declares accessors for an AccessibilityEvent's type and its items by position, plus a setter.
 */
package app.ui;

import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityEventListener {
    int getEventType(AccessibilityEvent e);

    Object getEventItem(AccessibilityEvent e, int position);

    void setEventItem(AccessibilityEvent e, Object data);
}
