/*
 * Supplies notification actions for a style and builds one from a title, intent, extras and
 * inputs.
 */
package app.ui;

import android.app.PendingIntent;
import android.os.Bundle;

public interface ActionProvider {
	NotificationAction[] getActions(int style);
	NotificationAction createAction(int id, CharSequence title, PendingIntent intent, Bundle extras, PreferenceSourceBase[] inputs);
}
