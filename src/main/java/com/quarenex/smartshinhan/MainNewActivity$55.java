/*
 * A Runnable bound to a MainNewActivity. When run, it calls the activity's access$5800 helper and
 * then calls openPrivateMenu on the object that access$5900 returns. Around those two calls it
 * compares (factor + offset) * factor % divisor with expected, using static counters that every
 * instance shares. With the initial values each comparison matches, so no rewrite branch runs. The
 * constructor must run first, because it stores the activity that run uses.
 */
package com.quarenex.smartshinhan;

public class MainNewActivity$55 implements Runnable {

    // Counters that the checks below read and rewrite.
    public static int divisor = 2;
    public static int expected;
    public static int offset = 1;
    public static int factor = 40;

    /**
     * The constructor sets this as its last step, after the counter checks, and run passes it to
     * both activity calls.
     */
    public final MainNewActivity this$0;

    public MainNewActivity$55(MainNewActivity activity) {
        // With offset 1 and divisor 2, (factor + 1) * factor multiplies two consecutive integers,
        // so it is even and the remainder is 0. For factor 40: 41 * 40 = 1640, remainder 0, which
        // equals the initial expected 0, so the whole block is skipped.
        if ((factor + offset) * factor % divisor != expected) {
            if ((factor + offset) * factor % divisor != expected) {
                factor = 67;
                expected = returnSixteen();
                switch (factor * (offset + factor) % divisor) {
                    case 0:
                        break;

                    default:
                        factor = returnSixteen();
                        expected = 90;
                        break;
                }
            }
            if ((factor + offset) * factor % divisor != expected) {
                factor = returnSixteen();
                expected = 62;
            }
            if ((factor + offset) * factor % divisor != expected) {
                factor = 6;
                expected = returnSixteen();
            }
            factor = 50;
            expected = 19;
            if ((factor + offset) * factor % divisor != expected) {
                factor = returnSixteen();
                expected = returnSixteen();
            }
        }
        this.this$0 = activity;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnTwo() {
        return 2;
    }

    public static int returnSixteen() {
        return 16;
    }

    @Override
    public void run() {
        if ((factor + offset) * factor % divisor != expected) {
            factor = 35;
            expected = returnSixteen();
        }
        // The activity helper runs before the switches below, and the menu opens only at the end
        // of run.
        MainNewActivity.access$5800(this.this$0);

        switch ((factor + offset) * factor % divisor) {
            case 0:
                break;

            default:
                factor = returnSixteen();
                expected = 59;
                break;
        }
        switch ((factor + returnOne()) * factor % divisor) {
            case 0:
                break;

            default:
                factor = returnSixteen();
                expected = 60;
                break;
        }

        // This is the same test written with returnOne and returnTwo, which return 1 and 2, the
        // initial offset and divisor.
        if ((factor + returnOne()) * factor % returnTwo() != expected) {
            factor = returnSixteen();
            expected = returnSixteen();
            int savedFactor = factor;
            int sum = offset + savedFactor;
            switch ((factor + offset) * factor % divisor) {
                case 0:
                    break;

                default:
                    factor = returnSixteen();
                    expected = returnSixteen();
                    break;
            }
            // savedFactor and sum were captured before the switch above, so this test uses 16 * 17
            // = 272 (remainder 0) even if that switch rewrote factor.
            switch (savedFactor * sum % returnTwo()) {
                case 0:
                    break;

                default:
                    factor = returnSixteen();
                    expected = 78;
                    break;
            }
        }

        MainNewActivity.access$5900(this.this$0).openPrivateMenu();
    }
}
