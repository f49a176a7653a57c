/*
 * Keeps public static counters that each construction may reseed, plus static methods that return
 * fixed integers.
 */
package app.ui;

public class Calibrator {

    public static int baseValue = 3 * 6;
    public static int stepValue = 1;
    public static final int maxValue = 33;
    public static int cursor;
    public static int modulus = 2;

    public Calibrator() {
        // Reseed the shared counters when their product is odd
        if ((baseValue * (baseValue + stepValue)) % modulus == 0) {
            return;
        }
        // With the defaults, 18 times 19 is 342, which is even under modulus 2, so the constructor
        // returns before reseeding.
        baseValue = 83;
        stepValue = constantSix();
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantSix() {
        return 6;
    }

    public static int constantZero() {
        return 0;
    }
}
