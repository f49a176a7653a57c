/*
 * Base listener whose callbacks are empty except on hide; construction and hiding test seed times
 * (seed plus increment) modulo modulus and reset the shared statics when the test fails.
 */
package app.ui;

import android.view.View;

public abstract class PanelCallback implements ViewStateListener2
{
    // Counters shared by all instances and updated by the callbacks.
    public static int expected;
    public static int increment = 1;
    public static int modulus = 2;
    public static int seed = 74;

    /**
     * With the defaults, (74 + 1) * 74 = 5550 and 5550 % 2 = 0 equals expected, so neither branch
     * runs.
     */
    public PanelCallback() {
        int current = seed;
        // Uses the seed read before the first branch can change it.
        int product = current * (increment + current);
        int divisor = modulus;
        if ((seed + increment) * seed % modulus != expected) {
            seed = getNineteen();
            expected = getNineteen();
        }
        if (product % divisor != 0) {
            seed = 94;
            increment = getNineteen();
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getNineteen() {
        return 19;
    }

    public static int getTwo() {
        return 2;
    }

    @Override
    public void onViewShown(final View view) {
    }

    @Override
    public void onViewScrolled(final View view, final float n) {
    }

    @Override
    public void onViewHidden(final View view) {
        int current = seed;
        // While increment is 1 and modulus 2, this is a product of consecutive integers and so
        // even, and the resets are skipped.
        if ((current * (increment + current) % modulus) != 0) {
            seed = 91;
            expected = getNineteen();
            int updated = seed;
            if ((updated * (increment + updated) % modulus) != 0) {
                seed = 26;
                expected = 14;
            }
        }
    }

    @Override
    public void onStateChanged(final int n) {
    }
}
