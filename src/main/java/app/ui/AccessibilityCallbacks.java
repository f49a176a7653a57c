/*
 * Declares the hooks a view can hand its accessibility work to, covering the lifecycle of an event
 * from setup through dispatch and filtering, plus node setup and visibility changes.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Callbacks for accessibility events of a view.
 */
public interface AccessibilityCallbacks {
    void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

    void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

    /**
     * The node info is typed as a plain Object, so each implementation must cast it to the type it
     * expects.
     */
    void onInitializeNodeInfo(View host, Object info);

    boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

    void onSendAccessibilityEvent(View host, AccessibilityEvent event);

    boolean onFilterEvent(View host, AccessibilityEvent event);

    void onVisibilityChanged(View changedView, int visibility);
}
