/*
 * Pairs a service's component name with its binder, and on each construction compares shared
 * static counters against an arithmetic condition, overwriting two of them when it fails.
 */
package app.ui;

import android.content.ComponentName;
import android.os.IBinder;

public class ServiceBinding {

    public final ComponentName component;
    public final IBinder binder;

    public ServiceBinding(ComponentName component, IBinder binder) {
        this.component = component;
        this.binder = binder;
        // Resets the shared counters when their arithmetic check no longer holds
        if ((multiplier + increment) * multiplier % divisor != remainder) {
            // With the initial values, (7 + 1) * 7 = 56 and 56 % 2 = 0, which matches the default
            // remainder of 0, so this branch runs only after these public statics are changed.
            multiplier = 3;
            remainder = 66;
        }
    }

    public static int getDefaultStep() {
        return 1;
    }

    public static int getMaxRetries() {
        return 20;
    }
    public static int divisor = 2;
    public static int remainder;
    public static int increment = 1;
    public static int multiplier = 7;
}
