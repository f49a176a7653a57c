/*
 * Declares accessibility callbacks that are forwarded to a delegate held only as an Object.
 * Callers create the delegate with newAccessibilityDelegate, then pass it back with the host view
 * on each later call.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityDelegateBridge {

    Object newAccessibilityDelegate();

    void sendAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

    void notifyAccessibilityState(Object delegate, View host, int eventType);

    void dispatchAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

    void onInitializeAccessibilityNodeInfo(Object delegate, View host, NodeInfoCompat info);

    MenuEvent getAccessibilityNodeInfo(Object delegate, View host);

    boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args);

    boolean onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

    void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event);

    boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event);

    /**
     * Unlike the other methods, this takes a NodeProviderHolder instead of the raw delegate
     * Object, and it takes no host view.
     */
    Object getAccessibilityNodeProvider(NodeProviderHolder delegate);
}
