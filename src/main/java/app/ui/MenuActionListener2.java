/*
 * Declares two callbacks that take a MenuItem and return a boolean.
 */
package app.ui;

import android.view.MenuItem;

public interface MenuActionListener2 {

	boolean onMenuItemClicked(MenuItem item);

	boolean onMenuItemSelected(MenuItem item);
}
