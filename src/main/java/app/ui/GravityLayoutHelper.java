/*
 * Places rectangles by Android gravity rules: each LayoutCallback method hands its arguments to a
 * Gravity method, which writes into the supplied Rect, or, for computeOffset, returns the value
 * with one flag bit cleared. Before delegating, the constructor and each method test the parity of
 * sums and products of the public static fields and reassign some of them. The fields are static,
 * so every instance reads and updates the same values. None of the fields feed into the arguments
 * passed to Gravity, so each result depends only on the method's parameters.
 */
package app.ui;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Forwards gravity calculations to {@link Gravity}.
 */
public class GravityLayoutHelper implements LayoutCallback {
    /**
     * valueA and stepSize feed the parity tests, modulus is their divisor (2), and expected starts
     * at 0 and is the remainder the tests compare against.
     */
    public static int valueA = 46;
    public static int modulus = 2;
    public static int expected;
    public static int stepSize = 1;

    /**
     * Constant helpers used in place of literals in the tests below; fiftyFour() is the value most
     * branches assign to valueA.
     */
    public static int two() { return 2; }
    public static int zero() { return 0; }
    public static int one() { return 1; }
    public static int fiftyFour() { return 54; }

    /**
     * With the starting values the first test computes 46 * 47 = 2162, which is even, so the
     * default branch is skipped; an odd product needs an odd valueA together with an even
     * stepSize.
     */
    public GravityLayoutHelper() {
        int current = valueA;
        switch ((current * (stepSize + current)) % two()) {
            case 0:
                break;
            default:
                // Taking this branch sets valueA to 19 and stepSize to 96, so the next test
                // computes 19 * 115 = 2185, which is odd, and then moves both fields to 54, where
                // 54 * 108 is even.
                valueA = 19;
                stepSize = 96;
                // The constant switch selects case 0, whose break leaves only the switch; the
                // break after it ends the loop, so the loop runs exactly once.
                while (true) {
                    switch (0) {
                        case 0:
                            break;
                        case 1:
                            continue;
                        default:
                            while (true) {
                                switch (1) {
                                    case 0:
                                        continue;
                                    case 1:
                                        break;
                                    default:
                                        continue;
                                }
                                break;
                            }
                    }
                    break;
                }
                // next rereads valueA after the assignments above, so this test uses 19 and 96
                // rather than the starting values.
                int next = valueA;
                switch ((next * (stepSize + next)) % modulus) {
                    case 0:
                        break;
                    default:
                        valueA = fiftyFour();
                        stepSize = fiftyFour();
                        while (true) {
                            switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    while (true) {
                                        switch (1) {
                                            case 0:
                                                continue;
                                            case 1:
                                                break;
                                            default:
                                                continue;
                                        }
                                        break;
                                    }
                            }
                            break;
                        }
                        break;
                }
                break;
        }
        // The remainder modulo 2 can only be -1, 0 or 1, so once expected holds a value such as 65
        // or 54 this test fails on every call.
        if (((valueA + stepSize) * valueA) % modulus != expected) {
            valueA = 76;
            expected = 65;
        }
        // An odd product here moves valueA to 54 and stepSize to 26, both even, so 54 * 80 makes
        // later tests start from an even product.
        switch ((valueA * (stepSize + valueA)) % modulus) {
            case 0:
                break;
            default:
                valueA = fiftyFour();
                stepSize = 26;
                break;
        }
    }

    /**
     * Places a width by height box inside container by gravity, shifted by offsetX and offsetY,
     * and writes the placed box to result; the field updates before the call do not change what
     * Gravity receives.
     */
    @Override
    public void applyLayout(int gravity, int width, int height, 
            Rect container, int offsetX, int offsetY, 
            Rect result, int availableWidth) {
        // After valueA becomes 54 the product (54 + stepSize) * 54 is even for any stepSize, so
        // the following tests see a remainder of 0.
        if (((valueA + stepSize) * valueA) % modulus != zero()) {
            valueA = fiftyFour();
            expected = 34;
        }
        // Both constant switches pick the case that only breaks the switch, so this loop makes a
        // single pass.
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                break;
                            case 1:
                                continue;
                            default:
                                continue;
                        }
                        break;
                    }
            }
            break;
        }
        // previous keeps valueA from before the switch so check mixes the old and new values, and
        // target snapshots expected before the next switch can reassign it.
        int previous = valueA;
        int current = valueA;
        switch ((current * (stepSize + current)) % modulus) {
            case 0:
                break;
            default:
                valueA = fiftyFour();
                expected = fiftyFour();
                break;
        }
        // With valueA 54, (54 + 1) * 54 = 2970 is even, so check is 0 and matches target only when
        // expected is 0.
        int check = ((previous + one()) * valueA) % modulus;
        int target = expected;
        current = valueA;
        // Adding one() instead of stepSize makes the product valueA * (valueA + 1), which is even
        // for any valueA, so with modulus 2 the default branch is not taken.
        switch ((current * (one() + current)) % modulus) {
            case 0:
                break;
            default:
                valueA = fiftyFour();
                expected = 83;
                break;
        }
        // Whatever the inner switch assigns, this block always leaves valueA at 54 and expected at
        // 98.
        if (check != target) {
            while (true) {
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                }
                break;
            }
            valueA = fiftyFour();
            current = valueA;
            switch ((current * (one() + current)) % modulus) {
                case 0:
                    break;
                default:
                    valueA = fiftyFour();
                    expected = 40;
                    break;
            }
            expected = 98;
        }
        // container is only read here; result receives the placed frame.
        Gravity.apply(gravity, width, height, container, offsetX, offsetY, result);
    }

    /**
     * Gravity.applyDisplay treats bounds as the display frame and adjusts container in place so it
     * lies within it.
     */
    @Override
    public void applyBounds(int gravity, Rect bounds, Rect container, 
            int availableWidth) {
        // Delegates to Gravity.applyDisplay
        switch ((valueA * (stepSize + valueA)) % modulus) {
            case 0:
                break;
            default:
                valueA = 16;
                expected = fiftyFour();
                break;
        }
        while (true) {
            switch (0) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
            }
            break;
        }
        // 54 is even, so this product is even for any stepSize and the test only asks whether
        // expected is 0.
        if (((fiftyFour() + stepSize) * fiftyFour()) % two() != expected) {
            valueA = 31;
            expected = fiftyFour();
        }
        // switch (1) selects case 1, which only breaks the switch, so this loop also runs once.
        while (true) {
            switch (1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (0) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
            }
            break;
        }
        Gravity.applyDisplay(gravity, bounds, container);
    }

    /**
     * Example: Gravity.START is RELATIVE_LAYOUT_DIRECTION combined with LEFT, so passing it
     * returns Gravity.LEFT; the tests below change only the static fields, never value.
     */
    @Override
    public int computeOffset(int value, int gravity) {
        // Drops the relative layout direction flag
        value = value & (~Gravity.RELATIVE_LAYOUT_DIRECTION);
        if (((valueA + stepSize) * valueA) % modulus != expected) {
            valueA = fiftyFour();
            expected = 99;
        }
        if (((valueA + stepSize) * valueA) % modulus != zero()) {
            valueA = 93;
            expected = fiftyFour();
        }
        // The inner test repeats the outer one with nothing changed in between, so it fires
        // whenever the block is entered, and the block ends with expected at 54 unless the switch
        // moves it to 65.
        if (((valueA + stepSize) * valueA) % modulus != expected) {
            if (((valueA + stepSize) * valueA) % modulus != expected) {
                valueA = fiftyFour();
                expected = 55;
            }
            valueA = 41;
            expected = fiftyFour();
            switch ((valueA * (stepSize + valueA)) % modulus) {
                case 0:
                    break;
                default:
                    valueA = fiftyFour();
                    expected = 65;
                    break;
            }
        }
        return value;
    }

    /**
     * Places a width by height box inside container by gravity, with no offsets, and writes it to
     * result.
     */
    @Override
    public void measureRects(int gravity, int width, int height, 
            Rect container, Rect result, int availableWidth) {
        // Gravity.apply
        if (((fiftyFour() + stepSize) * fiftyFour()) % modulus != expected) {
            valueA = 59;
            expected = 10;
        }
        if (((valueA + stepSize) * valueA) % modulus != zero()) {
            switch ((valueA * (stepSize + valueA)) % two()) {
                case 0:
                    break;
                default:
                    valueA = fiftyFour();
                    expected = 49;
                    break;
            }
            while (true) {
                switch (0) {
                    case 0:
                        break;
                    case 1:
                        continue;
                    default:
                        while (true) {
                            switch (0) {
                                case 0:
                                    break;
                                case 1:
                                    continue;
                                default:
                                    continue;
                            }
                            break;
                        }
                }
                break;
            }
            // Entering this block always ends with valueA 54 and expected 19, whatever the switch
            // above assigned.
            valueA = fiftyFour();
            expected = 19;
        }
        if (((valueA + stepSize) * valueA) % modulus != expected) {
            while (true) {
                switch (1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        while (true) {
                            switch (1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                }
                break;
            }
            valueA = fiftyFour();
            expected = 49;
        }
        Gravity.apply(gravity, width, height, container, result);
        // The loop makes one pass: after the parity test, switch (1) takes case 1 and returns, so
        // valueA may be 0 when the method ends.
        while (true) {
            if (((valueA + stepSize) * valueA) % modulus != expected) {
                valueA = 0;
                expected = fiftyFour();
            }
            switch (1) {
                case 0:
                    continue;
                case 1:
                    return;
                default:
                    continue;
            }
        }
    }
}
