/*
 * Static wrapper around PendingIntent.getActivities that bundles an array of intents into one
 * pending intent.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentHelper {

    public PendingIntentHelper() {
    }

    /**
     * Arguments pass straight through; the platform starts the intents as one back stack with the
     * last on top.
     */
    public static PendingIntent createActivities(Context context, int requestCode,
                                                 Intent[] intents, int flags) {
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }
}
