/*
 * Declares operations that each take the ViewGroup they act on: a child count, a boolean-returning
 * child accessibility event request, and setters for child enabled state and position.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public interface GroupAccessibilityCallback {
    int getChildCount(ViewGroup viewGroup);

    boolean onRequestChildAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent);

    void setChildEnabled(ViewGroup viewGroup, boolean enabled);

    void setChildPosition(ViewGroup viewGroup, int position);
}
