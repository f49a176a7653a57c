/*
 * Contract for creating an icon drawable from an activity and preparing or applying icons to
 * items.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public interface IconProvider {

    Drawable createIcon(Activity activity);

    Object prepareIcon(Object item, Activity activity, int idp);

    Object applyIcon(Object item, Activity activity, Drawable icon, int idp);
}
