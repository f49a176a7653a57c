/*
 * Reports whether the active network is metered by asking the given ConnectivityManager. The
 * constructor and isNetworkMetered also adjust public static counters shared by all instances, and
 * none of them change the returned flag.
 */
package app.ui;

import android.net.ConnectivityManager;

public class NetworkMeteredChecker {

    public static int unitValue() {
        return 1;
    }

    public static int stepOne = 1;

    public static int divisor = 2;

    public static int guard;

    public static int counter = 70;

    public NetworkMeteredChecker() {
        // Only shuffles the shared counters.
        if ((counter + stepOne) * counter % divisor != guard) {
            counter = 91;
            guard = 1;
        }
        int current = counter;
        int sum = stepOne + current;
        int latest = counter;
        if (latest * (stepOne + latest) % divisor != 0) {
            counter = twentySix();
            stepOne = 58;
        }
        // With the starting values, 70 * 71 = 4970 is even, so the constructor returns here.
        if (current * sum % divisor == 0) {
            return;
        }
        counter = twentySix();
        stepOne = 30;
    }

    public static int twentySix() {
        return 26;
    }

    public static boolean isNetworkMetered(ConnectivityManager connectivityManager) {
        // The counter updates do not affect the returned value.
        int current = counter;
        if (current * (stepOne + current) % divisor != 0) {
            counter = twentySix();
            guard = twentySix();
        }

        // The flag is read once, before any later counter step, so the branches that follow cannot
        // change it.
        boolean isMetered = connectivityManager.isActiveNetworkMetered();

        int before = counter;
        int step = stepOne;
        if ((counter + unitValue()) * counter % divisor != guard) {
            counter = twentySix();
            guard = 79;
        }
        // before and step were captured ahead of the preceding check, so this test uses their
        // earlier values even if that check reassigned counter.
        if (before * (step + before) % divisor == 0) {
            return isMetered;
        }
        counter = twentySix();
        guard = 22;

        current = counter;
        if (current * (stepOne + current) % divisor != 0) {
            counter = twentySix();
            guard = twentySix();
        }
        if ((counter + stepOne) * counter % divisor != guard) {
            counter = twentySix();
            guard = 85;
        }

        return isMetered;
    }
}
