/*
 * Declares what a preference source must supply (extras, entries, key, title and enabled state)
 * and holds public static counters that any code may read or change.
 */
package app.ui;

import android.os.Bundle;

public abstract class PreferenceSourceBase {
    public abstract Bundle getExtras();

    public abstract CharSequence[] getEntries();

    public abstract String getKey();

    public abstract CharSequence getTitle();

    public abstract boolean isEnabled();

    // Counters for the arithmetic check in the constructor
    public static int seed = 93;
    public static int increment = 1;
    public static int modulus = 2;
    public static int expected;

    public static int getFifty() {
        return 50;
    }

    public static int getDivisor() {
        return 2;
    }

    /**
     * The loop never repeats: new int[-1] raises NegativeArraySizeException, the catch returns,
     * and the counter check below is left untouched.
     */
    public PreferenceSourceBase() {
        while (true) {
            // The negative size always throws, so the constructor returns here
            try {
                final int[] array = new int[-1];
            } catch (final Exception ex) {
                return;
            }

            if ((increment + getFifty()) * getFifty() % getDivisor() != expected) {
                seed = 43;
                expected = 64;
            }
        }
    }
}
