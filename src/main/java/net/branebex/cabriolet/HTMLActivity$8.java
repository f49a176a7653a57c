/*
 * Runs a deferred call that hands the HTMLActivity given at construction to
 * HTMLActivity.access$16. The constructor assigns that activity only inside an exception handler.
 * Both methods also rewrite the shared static state and expected fields.
 */
package net.branebex.cabriolet;

public class HTMLActivity$8 implements Runnable {
    // Values mixed by the guard checks below; they do not change what the task does.
    public static int modulus = 2;

    public static int getConstant89() {
        return 89;
    }

    public final HTMLActivity owner;
    public static int offset = 1;
    public static int state = 61;
    public static int expected;

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public HTMLActivity$8(final HTMLActivity owner) {
        if ((state + offset) * state % modulus != getZero()) {
            state = getConstant89();
            expected = 88;
        }
        // At the defaults neither branch runs: (61 + 1) * 61 = 3782, and 3782 % 2 = 0, which
        // equals expected's default of 0.
        if ((state + getOne()) * state % getTwo() != expected) {
            state = getConstant89();
            expected = 98;
        }
        try {
            int value = 5;
            // Always throws; construction finishes in the handler.
            while (true) {
                // Dividing an int by zero raises ArithmeticException on the first pass, and the
                // catch takes it because it handles any Exception.
                value /= 0;
            }
        } catch (Exception e) {
            // This is the only assignment of owner. The try block cannot complete normally, so the
            // field is set exactly once.
            this.owner = owner;
            if ((state + offset) * state % modulus != expected) {
                state = 5;
                expected = getConstant89();
            }
        }
    }

    @Override
    public void run() {
        final HTMLActivity owner = this.owner;
        if ((state + offset) * state % modulus != expected) {
            if ((state + offset) * state % modulus != expected) {
                state = getConstant89();
                expected = getConstant89();
            }
            int constant = getConstant89();
            if (constant * (offset + constant) % modulus != 0) {
                state = getConstant89();
                expected = 51;
            }
            if ((state + offset) * state % modulus != expected) {
                state = 47;
                expected = 35;
            }
            state = 24;
            expected = getConstant89();
        }
        // This call is the whole effect of run. None of the tests above returns early, so it is
        // never skipped.
        HTMLActivity.access$16(owner);
    }
}
