/*
 * Listener for selection and long press of a MenuItem, each method returning a boolean.
 */
package app.ui;

import android.view.MenuItem;

public interface MenuItemListener {
    boolean onMenuItemLongPressed(MenuItem menuItem);

    boolean onMenuItemSelected(MenuItem menuItem);
}
