/*
 * Contract for building intents from a component name, or from action and data strings.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

public interface IntentFactory {

    Intent createMainIntent(ComponentName component);

    Intent createLaunchIntent(ComponentName component);

    Intent createActionIntent(String action, String data);
}
