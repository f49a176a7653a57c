/*
 * Accessibility delegate for a DrawerLayout's children that builds each node through the base
 * delegate, then may detach the node from its host.
 */
package app.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegate2 {
  public final DrawerLayout drawerLayout;

  public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
    this.drawerLayout = drawerLayout;
  }

  @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeHolder info) {
    // The base setup runs first so that clearing the source below overrides it.
    super.onInitializeAccessibilityNodeInfo(host, info);
    // Children left out of accessibility get their node cleared.
    if (!DrawerLayout.access$300(host)) {
      info.setSource(null);
    }
  }
}
