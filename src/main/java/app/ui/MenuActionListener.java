/*
 * Callback contract for menu item selection and menu title normalization.
 */
package app.ui;

import android.view.MenuItem;

public interface MenuActionListener {
    String normalizeTitle(CharSequence title);

    void onMenuItemSelected(MenuItem item, MenuArgs args);
}
