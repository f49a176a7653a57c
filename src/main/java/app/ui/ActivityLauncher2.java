/*
 * Starts a batch of activities from a Context with a caller-supplied options bundle. The
 * constructor and launchActivities first run arithmetic that only rewrites the public static
 * counters. startActivities still receives the caller's arguments unchanged, so what gets launched
 * never depends on the counters or on call order.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher2 {
    public static int phaseOne = 1;
    public static int phaseTwo = 9;
    public static int savedState;
    public static int modulus = 2;

    /**
     * With the initial values (phaseOne 1, phaseTwo 9, savedState 0, modulus 2), the first test
     * gives 90 % 2 = 0, which matches savedState, and both switches take case 0, so a first
     * construction changes no field.
     */
    public ActivityLauncher2() {
        // Opaque arithmetic on the static counters; it has no effect on callers.
        if ((phaseTwo + phaseOne) * phaseTwo % modulus != savedState) {
            phaseTwo = 62;
            savedState = getFifty();
        }
        int current = phaseTwo;
        switch (current * (phaseOne + current) % getTwo()) {
            case 0:
                break;
            default:
                phaseTwo = getFifty();
                phaseOne = getFifty();
                break;
        }
        int fifty = getFifty();
        int one = phaseOne;
        switch (fifty * (one + fifty) % modulus) {
            case 0:
                break;
            default:
                phaseOne = getFifty();
                break;
        }
        switch (0) {
            case 0:
                return;
            default:
                break;
        }
        // Never reached.
        int again = phaseTwo;
        if (again * (phaseOne + again) % modulus != 0) {
            phaseTwo = 21;
            if ((phaseTwo + getOne()) * phaseTwo % modulus != savedState) {
                phaseTwo = 45;
                savedState = getFifty();
            }
            phaseOne = 29;
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getFifty() {
        return 50;
    }

    public static int getZero() {
        return 0;
    }

    public static void launchActivities(Context context, Intent[] intents, Bundle bundle)
    {
        // This is computed before the block below so the final comparison uses the counters as
        // they were on entry; with the initial values it is (9 + 1) * 9 % 2 = 0.
        int check = (phaseTwo + phaseOne) * phaseTwo % modulus;
        // The product has 50 as a factor, so it is even for any phaseOne, even after overflow, and
        // its remainder by 2 is always 0.
        if ((getFifty() + phaseOne) * getFifty() % getTwo() != getZero())
        {
            int current = phaseTwo;
            switch (current * (phaseOne + current) % modulus)
            {
                case 0:
                    break;
                default:
                    phaseTwo = 42;
                    savedState = 43;
                    break;
            }
            phaseTwo = getFifty();
            savedState = 34;
            int fifty = getFifty();
            switch (fifty * (phaseOne + fifty) % getTwo())
            {
                case 0:
                    break;
                default:
                    phaseTwo = 15;
                    savedState = getFifty();
                    break;
            }
        }
        if (check != savedState)
        {
            phaseTwo = getFifty();
            savedState = getFifty();
        }

        // Android starts the intents as a stack in array order, the last ending on top; the bundle
        // carries the launch options.
        context.startActivities(intents, bundle);
    }
}
