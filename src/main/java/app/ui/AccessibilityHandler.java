package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

/** Handles an accessibility event that a child asks its parent to send. */
public interface AccessibilityHandler {
    /**
     * Returns a boolean result for the event a child asked its parent to send.
     */
    boolean onRequestSendAccessibilityEvent(ViewParent parent, View view, AccessibilityEvent event);
}
