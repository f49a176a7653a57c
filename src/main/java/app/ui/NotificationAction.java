/*
 * Abstract base for notification content, whose subclasses supply the title, action entries,
 * content PendingIntent, extras Bundle and flags. Its constructor only adjusts four public static
 * counters shared across all subclasses.
 */
package app.ui;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class NotificationAction {
    public static int step = 1;
    public static int modulus = 2;
    public static int seed = 71;
    public static int state = 0;

    public NotificationAction() {
        // Bookkeeping on the shared counters only; nothing else depends on the outcome here.
        if (getFiftyFive() * (step + getFiftyFive()) % getTwo() != 0) {
            seed = getFiftyFive();
            state = 38;
        }
        if (seed * (step + seed) % modulus != 0) {
            seed = getFiftyFive();
            if (getFiftyFive() * (getOne() + getFiftyFive()) % modulus != 0) {
                seed = getFiftyFive();
                state = 65;
            }
            // After step becomes 3, (seed + 3) * seed stays even because seed and seed + 3 differ
            // in parity, so while modulus is 2 the next test reduces to 0 versus state.
            step = 3;
            if ((seed + step) * seed % modulus != state) {
                seed = getFiftyFive();
                state = 2;
            }
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftyFive() {
        return 55;
    }

    public static int getOne() {
        return 1;
    }

    public abstract CharSequence getTitle();

    public abstract PreferenceSourceBase[] getActions();

    public abstract PendingIntent getContentIntent();

    public abstract Bundle getExtras();

    public abstract int getFlags();

}
