/*
 * Supplies no touch listener: createTouchListener returns null on every path, so callers must cope
 * with a null listener. Its constructor and that method only run parity tests on the static seed
 * and stateFlag, which every instance shares and which never affect what is returned.
 */
package app.ui;

import android.view.View;

/**
 * Provider that supplies no touch listener.
 */
public class TouchListenerProvider3 implements TouchListenerProvider {
    public static int unitValue = 1;
    public static int seed = 49;
    public static int stateFlag;
    public static int divisorValue = 2;

    // Runs the opaque checks that update the shared counters.
    public TouchListenerProvider3() {
        int current = seed;
        if (current * (unitValue + current) % divisorValue != 0) {
            seed = 67;
            stateFlag = 69;
        }
        if ((seed + unitValue) * seed % divisorValue != stateFlag) {
            seed = 88;
            stateFlag = constantFiftyEight();
        }
        // The constructor stops here once the consecutive-product remainder equals stateFlag.
        // Otherwise it falls through and finally sets both fields to 58.
        if ((seed + unitValue) * seed % divisorValue == stateFlag) {
            return;
        }
        if ((seed + unitValue) * seed % divisorValue != stateFlag) {
            seed = 40;
            stateFlag = constantFiftyEight();
        }
        seed = constantFiftyEight();
        stateFlag = constantFiftyEight();
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantFiftyEight() {
        return 58;
    }

    @Override
    public View.OnTouchListener createTouchListener(Object context) {
        int current = seed;
        if (current * (unitValue + current) % divisorValue != 0) {
            seed = constantFiftyEight();
            stateFlag = constantFiftyEight();
        }

        // Captured before the block below can reassign seed. So the later product combines the
        // earlier seed and unit with the possibly updated seed.
        int storedSeed = seed;
        int storedUnit = unitValue;
        current = seed;
        if (current * (unitValue + current) % divisorValue != 0) {
            seed = 94;
            int fiftyEight = constantFiftyEight();
            if (fiftyEight * (unitValue + fiftyEight) % divisorValue != 0) {
                seed = 5;
                stateFlag = constantFiftyEight();
            }
            stateFlag = 51;
        }

        int product = (storedSeed + storedUnit) * seed;
        if (product % divisorValue != stateFlag) {
            if ((seed + constantOne()) * seed % divisorValue != stateFlag) {
                seed = 34;
                stateFlag = 24;
            }
            seed = constantFiftyEight();
            stateFlag = 68;
        }
        // Null is returned whatever the counter checks above did.
        return null;
    }
}
