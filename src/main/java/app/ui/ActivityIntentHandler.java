/*
 * Contract for an activity intent handler: labels an activity, tests whether an intent applies,
 * builds an intent, and launches it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

public interface ActivityIntentHandler {
    String getLabel(Context context, ActivityInfo activityInfo);

    boolean canHandle(Activity activity, Intent intent);

    Intent createIntent(Activity activity);

    void launch(Activity activity, Intent intent);
}
