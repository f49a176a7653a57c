/*
 * Keeps four shared static counters that the constructor and refreshDrawable rewrite through
 * parity checks, and refreshDrawable then hands the drawable to Android's jumpToCurrentState. The
 * counters persist across every instance and call, so each run starts from the values the previous
 * one left, and they never reach the drawable.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    // Counters used only by the arithmetic checks below; they do not affect the drawable.
    public static int checkValue;
    public static int increment = 1;
    public static int modulus = 2;
    public static int seed = 85;

    public DrawableUtils() {
        int current = seed;
        // With the starting values, 85 * (1 + 85) = 7310 is even, so this branch is skipped.
        if (current * (increment + current) % modulus != 0) {
            current = seed;
            int step = getOne();
            if (current * (step + current) % modulus != 0) {
                seed = getReseed();
                increment = 46;
            }
            if ((seed + increment) * seed % modulus != checkValue) {
                seed = 88;
                checkValue = getReseed();
            }
            seed = 39;
            increment = getReseed();
        }
        // Initially (85 + 1) * 85 % 2 = 0, which matches getZero, so seed is left alone.
        if ((seed + increment) * seed % modulus != getZero()) {
            seed = getReseed();
            checkValue = getReseed();
        }
    }

    public static int getOne() {
        return 1;
    }

    public static void refreshDrawable(Drawable vector) {
        int current = seed;
        if (current * (increment + current) % modulus != 0) {
            seed = 64;
            checkValue = 66;
        }

        int next = seed;
        if (next * (increment + next) % modulus != 0) {
            seed = getReseed();
            checkValue = getReseed();
        }

        // Saves seed before the next branch can overwrite it, so the final parity check tests this
        // earlier value.
        int before = seed;
        if ((seed + getOne()) * seed % modulus != checkValue) {
            int reseed = getReseed();
            if (reseed * (increment + reseed) % modulus != 0) {
                seed = getReseed();
                checkValue = getReseed();
            }
            seed = getReseed();
            checkValue = getReseed();
        }

        int step = increment;
        if (before * (step + before) % modulus != 0) {
            seed = 24;
            checkValue = getReseed();
        }
        // Completes any running state-change animation at once; a null vector throws here, after
        // the counters have already changed.
        vector.jumpToCurrentState();
    }

    public static int getReseed() {
        return 7;
    }

    public static int getZero() {
        return 0;
    }
}
