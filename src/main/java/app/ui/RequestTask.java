/*
 * Adapts a view's accessibility callbacks onto a NodeProviderHolder. Most calls pass straight
 * through with the same arguments and return value. Node-provider lookup and node-info setup
 * instead convert between a raw Object and wrapper types.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards every accessibility callback to the wrapped delegate.
 */
public class RequestTask implements AccessibilityDelegate {
   public static int one = 1;
   public final ViewEventHandler2 bridge;
   /**
    * Final and set once in the constructor, so every callback reaches the same holder.
    */
   public final NodeProviderHolder delegate;
   public static int state = 99;
   public static int phase;
   public static int modulus = 2;

   public static int getNine() {
      return 9;
   }

   public static int getTwo() {
      return 2;
   }

   public static int getZero() {
      return 0;
   }

   public static int getOne() {
      return 1;
   }

   /**
    * Neither argument is checked for null; a null holder fails on the first forwarded callback.
    */
   public RequestTask(ViewEventHandler2 bridge, NodeProviderHolder delegate) {
      this.bridge = bridge;
      this.delegate = delegate;
   }

   @Override
   public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
      delegate.onInitializeAccessibilityEvent(view, event);
   }

   @Override
   public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
      delegate.onPopulateAccessibilityEvent(view, event);
   }

   @Override
   public Object getAccessibilityNodeProvider(View view) {
      // The holder returns a MenuEvent wrapper; a null wrapper gives null, otherwise its payload
      // is returned as the raw provider.
      MenuEvent provider = delegate.getMenuEvent(view);
      if (provider == null) {
         return null;
      }
      return provider.getPayload();
   }

   @Override
   public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
      return delegate.dispatchPopulateAccessibilityEvent(view, event);
   }

   @Override
   public void setNodeInfo(View view, Object info) {
      // Each call wraps the untyped info in a new NodeInfoCompat, so the holder works with the
      // wrapper rather than the raw object.
      delegate.initializeNodeInfo(view, new NodeInfoCompat(info));
   }

   @Override
   public void sendAccessibilityEvent(View view, AccessibilityEvent event) {
      delegate.sendAccessibilityEvent(view, event);
   }

   @Override
   public boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
      return delegate.onRequestSendAccessibilityEvent(group, view, event);
   }

   @Override
   public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
      // The holder's boolean is returned unchanged, so it alone decides whether the action counts
      // as handled.
      return delegate.performAccessibilityAction(view, action, arguments);
   }

   @Override
   public void sendAccessibilityEventForIndex(View view, int eventType) {
      delegate.sendAccessibilityEventForIndex(view, eventType);
   }
}
