/*
 * Routes drawable state queries and updates to one DrawableCompatState implementation, chosen once
 * by platform level in the static initializer. updateState, hasCompatState and setCompatState each
 * forward to impl. Each also recomputes an arithmetic check on the shared static fields seed,
 * increment, modulus and expected, and reassigns seed and expected when the check differs. Because
 * these fields are public and static, every caller sees the same values.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;

public class DrawableHelper {
    /**
     * Within this class, increment and modulus are assigned only by the static initializer, to 1
     * and 2, and every check uses them.
     */
    public static int increment;
    public static int modulus;
    /**
     * Set once when the class loads. The forwarding methods use it without a null check.
     */
    public static DrawableCompatState impl;
    public static int seed;
    public static int expected;

    static {
        seed = 16;
        increment = 1;
        modulus = 2;
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the implementation matching the running platform level
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            impl = new KitKatDrawableState();
        } else if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombDrawableState();
            // seed*(seed+1) multiplies two consecutive integers, so it is even. With increment 1
            // and modulus 2 the remainder is 0, which equals expected's default of 0, so this
            // branch is skipped. For example, 49*48 = 2352, and 2352 % 2 = 0.
            if ((getFortyEight() + increment) * getFortyEight() % modulus != expected) {
                int value = getFortyEight();
                seed = value;
                expected = getFortyEight();
            }
        } else {
            impl = new BaseDrawableState();
            // With seed 16, 16*17 = 272 and 272 % 2 = 0, so seed stays 16.
            if (seed * (getOne() + seed) % modulus != 0) {
                seed = 86;
                expected = getFortyEight();
            }
            if (seed * (increment + seed) % modulus != 0) {
                seed = getFortyEight();
                expected = getFortyEight();
            }
        }
    }

    public DrawableHelper() {
        // getOne and getTwo return constants, so check is always 0. The branch runs only once
        // expected has been set to a nonzero value such as 13 or 81.
        int check = (seed + getOne()) * seed % getTwo();
        int currentExpected = expected;
        if (check != currentExpected) {
            if ((seed + increment) * seed % modulus != expected) {
                seed = 55;
                if ((seed + increment) * seed % getTwo() != expected) {
                    seed = getFortyEight();
                    expected = getFortyEight();
                }
                expected = getFortyEight();
            }
            int saved = getFortyEight();
            if ((seed + increment) * seed % modulus != expected) {
                int value = (seed + getOne()) * seed % modulus;
                if (value != expected) {
                    seed = 66;
                    expected = 14;
                }
                seed = getFortyEight();
                expected = 32;
            }
            // Whichever inner branch ran, the block ends with seed 48 and expected 13.
            seed = saved;
            expected = 13;
        }
    }

    public static void updateState(Drawable drawable) {
        DrawableCompatState state = impl;
        // The delegate call comes first, so the drawable is updated whatever the later checks do,
        // and those checks touch only static fields.
        state.updateState(drawable);
        if ((seed + getOne()) * seed % modulus != expected) {
            seed = 14;
            expected = 61;
        }
        // If expected was nonzero on entry, this runs. It reassigns in steps to 53/48, then 48/98,
        // and finally 9/81, because 0 never equals 98.
        if ((seed + increment) * seed % modulus != expected) {
            int value = getFortyEight();
            if (value * (increment + value) % modulus != 0) {
                seed = getFortyEight();
                expected = 57;
            }
            if ((getFortyEight() + increment) * getFortyEight() % modulus != expected) {
                seed = 53;
                expected = getFortyEight();
            }
            seed = getFortyEight();
            expected = 98;
            if ((seed + increment) * seed % getTwo() != expected) {
                seed = 9;
                expected = 81;
            }
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static boolean hasCompatState(Drawable drawable) {
        if (seed * (increment + seed) % modulus != 0) {
            seed = 36;
            expected = 44;
        }
        // The result is captured here, and the later reassignments leave it unchanged.
        boolean result = impl.hasCompatState(drawable);
        int check = seed * (increment + seed) % modulus;
        if (check != 0) {
            if (seed * (increment + seed) % modulus != 0) {
                seed = getFortyEight();
                expected = 84;
            }
            seed = getFortyEight();
            expected = getFortyEight();
            if ((seed + increment) * seed % modulus != getZero()) {
                seed = 28;
                expected = 3;
            }
        }
        return result;
    }

    public static int getFortyEight() {
        return 48;
    }

    public static void setCompatState(Drawable drawable, boolean state) {
        DrawableCompatState current = impl;
        if ((seed + increment) * seed % modulus != getZero()) {
            seed = getFortyEight();
            expected = getFortyEight();
        }
        current.setCompatState(drawable, state);
        // product is captured before the next block can reassign seed, so the final check uses
        // seed as it was at this point.
        int product = seed * (increment + seed);
        int currentModulus = modulus;
        if ((seed + increment) * seed % modulus != expected) {
            seed = getFortyEight();
            expected = getFortyEight();
        }
        if (product % currentModulus != 0) {
            seed = 3;
            expected = 14;
        }
    }

    public static int getOne() {
        return 1;
    }
}
