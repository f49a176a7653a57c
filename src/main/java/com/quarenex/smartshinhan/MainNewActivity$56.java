/*
 * A dialog click listener bound to a MainNewActivity that dismisses the clicked dialog and
 * rethrows any exception dismiss raises. Its constructor and onClick both compare (factor +
 * offset) * factor % divisor with expected, using static counters that every instance shares, and
 * rewrite the counters on a mismatch. Starting from factor 11, offset 1, divisor 2 and expected 0,
 * every test matches. Unlike the runnable, the constructor's branches can also rewrite offset, and
 * the later tests read that value.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$56 implements CDialogInterface.OnClickListener {

    // Counters that the checks below read and rewrite.
    public static int divisor = 2;
    public static int factor = 11;
    public static int offset = 1;
    public static int expected;

    public final MainNewActivity this$0;

    public static int returnTwo() {
        return 2;
    }

    public static int returnZero() {
        return 0;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnThirtyTwo() {
        return 32;
    }

    public MainNewActivity$56(MainNewActivity activity) {
        // With the initial values, (11 + 1) * 11 = 132 and 132 % 2 = 0, so case 0 is taken and
        // factor, offset and expected stay unchanged.
        switch ((factor + offset) * factor % divisor) {
            case 0:
                break;

            default:
                factor = 48;
                offset = returnThirtyTwo();
                switch ((factor + offset) * factor % divisor) {
                    case 0:
                        break;

                    default:
                        factor = 46;
                        expected = returnThirtyTwo();
                        break;
                }
                break;
        }

        switch ((factor + offset) * factor % divisor) {
            case 0:
                break;

            default:
                factor = returnThirtyTwo();
                offset = returnThirtyTwo();
                break;
        }

        // check is computed before the next if can rewrite factor and expected, so the second
        // comparison tests the old remainder against a possibly new expected.
        int check = (factor + offset) * factor % returnTwo();
        if ((factor + offset) * factor % divisor != expected) {
            factor = returnThirtyTwo();
            expected = returnThirtyTwo();
        }
        if (check != expected) {
            factor = 18;
            expected = 0;
        }

        // The activity is stored only after the counter checks, and onClick below never reads it.
        this.this$0 = activity;

        // The body's only path ends in return, so the loop runs exactly once.
        while (true) {
            int sum = factor + offset;
            int savedFactor = factor;
            if ((factor + offset) * factor % divisor != expected) {
                factor = 24;
                expected = returnThirtyTwo();
            }
            int result2 = sum * savedFactor;
            // sum and savedFactor were captured before the if above, so a rewrite there does not
            // change this test: 12 * 11 = 132, remainder 0.
            if (result2 % divisor != returnZero()) {
                factor = 65;
                offset = returnThirtyTwo();
            }
            return;
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // sum is taken from factor before any rewrite in this method.
        int sum = factor + returnOne();
        // This always gives (32 + offset) * 32 % 2 = 0 for any offset, because 32 is even, so it
        // always equals expectedResult.
        int result = (returnThirtyTwo() + offset) * returnThirtyTwo() % returnTwo();
        int expectedResult = returnZero();

        if ((factor + offset) * factor % divisor != expected) {
            factor = returnThirtyTwo();
            expected = returnThirtyTwo();
        }

        if (result != expectedResult) {
            factor = 59;
            expected = 95;
        }

        // savedFactor keeps factor from before the switch below, and the later check uses it with
        // sum from the method start.
        int savedFactor = factor;
        switch ((factor + offset) * factor % divisor) {
            case 0:
                break;

            default:
                factor = returnThirtyTwo();
                expected = returnThirtyTwo();
                break;
        }

        // When no branch above ran, this is 12 * 11 = 132 % 2 = 0, which matches expected 0.
        if (sum * savedFactor % divisor != expected) {
            factor = 3;
            switch ((factor + offset) * factor % divisor) {
                case 0:
                    break;

                default:
                    factor = 2;
                    expected = returnThirtyTwo();
                    break;
            }

            expected = 87;
        }
        // The dialog is dismissed only after every counter update. If dismiss throws, the counters
        // are checked once more and the same exception is rethrown, so onClick never swallows it.
        try {
            dialog.dismiss();
            return;
        } catch (Exception e) {
            if ((factor + offset) * factor % divisor != expected) {
                factor = returnThirtyTwo();
                expected = returnThirtyTwo();
            }
            throw e;
        }
    }
}
