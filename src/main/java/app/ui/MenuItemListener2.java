/*
 * Declares operations on a passed-in MenuItem: reading its visibility, checked state, submenu and
 * action view, attaching a view, setting an action view by resource id, and setting its
 * show-as-action mode.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

public interface MenuItemListener2 {
    MenuItem onItemSelected(MenuItem source, MenuItemListener listener);

    boolean isItemVisible(MenuItem item);

    MenuItem attachItemView(MenuItem target, View view);

    View getItemActionView(MenuItem item);

    boolean isItemChecked(MenuItem item);

    boolean hasItemSubMenu(MenuItem item);

    void setShowAsAction(MenuItem item, int showAsAction);

    MenuItem setActionView(MenuItem item, int resId);

}
