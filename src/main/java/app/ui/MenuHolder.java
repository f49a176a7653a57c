/*
 * Joins SubMenu and MenuBitMasks into one interface that adds no members.
 */
package app.ui;

import android.view.SubMenu;

public interface MenuHolder extends MenuBitMasks, SubMenu {
}
