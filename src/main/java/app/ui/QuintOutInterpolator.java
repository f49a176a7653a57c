/*
 * Maps animation progress to an eased value with the quintic curve (t - 1)^5 + 1, which rises fast
 * and flattens toward the end. The constructor and each getInterpolation call also rewrite the
 * public static fields stepThree and stateCode through chains of modular checks. Every instance
 * shares those fields, but the returned curve never reads them.
 */
package app.ui;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out curve: (t - 1)^5 + 1.
 */
public final class QuintOutInterpolator implements Interpolator {
    public QuintOutInterpolator() {
        // With the defaults stepOne 1 and stepThree 3, this gives (3 + 1) * 3 % 2 = 0.
        int expected = (stepThree + stepOne) * stepThree % returnTwo();
        int current = stateCode;
        // With the defaults, 3 * (1 + 3) = 12 and 12 % 2 = 0, so this branch is skipped.
        if (stepThree * (stepOne + stepThree) % stepTwo != 0) {
            stepThree = returnFifty();
            stateCode = returnFifty();
            if (stepThree * (stepOne + stepThree) % stepTwo != 0) {
                stepThree = returnFifty();
                stateCode = 76;
            }
        }
        if (expected != current) {
            stepThree = 5;
            stateCode = returnFifty();
            if ((stepThree + stepOne) * stepThree % stepTwo != stateCode) {
                stepThree = returnFifty();
                stateCode = returnFifty();
            }
            if (stepThree * (returnOne() + stepThree) % stepTwo != 0) {
                stepThree = 36;
                stateCode = returnFifty();
            }
        }
    }
    /**
     * These statics are shared by all instances, and any caller can change them.
     */
    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree = 3;
    public static int stateCode;
    public static int returnOne() {
        return 1;
    }
    public static int returnTwo() {
        return 2;
    }
    public static int returnFifty() {
        return 50;
    }

    @Override
    public float getInterpolation(float input) {
        // For input in [0, 1], shifted lies in [-1, 0].
        float shifted = input - 1.0F;
        float squared = shifted * shifted;
        // The shared state fields are updated here; the returned curve does not depend on them.
        int fifty = returnFifty();
        if (fifty * (stepOne + fifty) % stepTwo != 0) {
            stepThree = returnFifty();
            stateCode = 13;
        }
        if (stepThree * (stepOne + stepThree) % stepTwo != 0) {
            stepThree = returnFifty();
            stateCode = returnFifty();
        }
        // This is shifted to the fifth power plus one, so input 0 gives 0, input 1 gives 1, and
        // input 0.5 gives -0.03125 + 1 = 0.96875.
        float result = shifted * (squared * shifted * shifted) + 1.0F;
        if ((stepThree + stepOne) * stepThree % stepTwo != stateCode) {
            stepThree = 63;
            stateCode = 78;
            if (stepThree * (stepOne + stepThree) % stepTwo != 0) {
                stepThree = returnFifty();
                stateCode = 2;
                int next = returnFifty();
                if (next * (stepOne + next) % returnTwo() != 0) {
                    stepThree = returnFifty();
                    stateCode = returnFifty();
                }
            }
        }
        return result;
    }
}
