/*
 * Handles a button click on a CAlertDialog created by MainActivity by dismissing that dialog,
 * whichever button was pressed. The constructor stores the owning activity, and both the
 * constructor and onClick also run parity checks over static counters shared by every instance and
 * every click. The dismissal itself does not depend on their results.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$46 implements CDialogInterface.OnClickListener {
    // Counters changed by the constructor and onClick; they do not affect the dialog handling.
    public static int modulus = 2;
    public static int offset = 1;
    public static int expected;
    public static int state = 92;
    /**
     * Enclosing activity, assigned once in the constructor after the counter checks have run.
     */
    public final MainActivity this$0;

    public MainActivity$46(MainActivity activity) {
        int initialState = state;
        int initialOffset = offset;
        // With the starting values this is 92 * 93 = 8556, which is even, so check is 0 and the
        // later check block is skipped on a first construction.
        int check = initialState * (initialOffset + initialState) % getModulus();
        // Since nextState returns 68, this is 69 * 68 = 4692, which is even and matches the
        // initial expected of 0, so the reset block below is skipped.
        int product = (nextState() + offset) * nextState();
        int currentModulus = modulus;
        if (product % currentModulus != expected) {
            if ((state + offset) * state % modulus != expected) {
                state = nextState();
                expected = 99;
            }
            if ((state + getOffset()) * state % modulus != expected) {
                state = nextState();
                expected = nextState();
            }
            if ((state + getOffset()) * state % modulus != expected) {
                state = 41;
                expected = nextState();
            }
            state = 46;
            expected = 19;
        }
        if (check != 0) {
            int savedState = nextState();
            if ((state + offset) * state % modulus != expected) {
                state = 84;
                expected = nextState();
                if ((state + getOffset()) * state % modulus != expected) {
                    state = nextState();
                    expected = nextState();
                }
            }
            state = savedState;
            // Offset changes from 1 to 3 here and stays changed for later instances and clicks.
            offset = 3;
        }
        this.this$0 = activity;
        int current = state;
        if (current * (offset + current) % modulus != 0) {
            state = 62;
            expected = nextState();
        }
    }

    /**
     * Returns the constant 68, which is used both as a state value and as an expected value.
     */
    public static int nextState() {
        return 68;
    }

    public static int getOffset() {
        return 1;
    }

    public static int getModulus() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        if ((state + offset) * state % modulus != expected) {
            state = nextState();
            expected = 76;
        }
        // Dismisses the dialog without reading which; the steps after this only rewrite state and
        // expected.
        dialog.dismiss();
        int previousState = state;
        if ((nextState() + offset) * nextState() % modulus != expected) {
            state = nextState();
            expected = 39;
        }
        // Uses the state from before the previous step as the first factor and the possibly
        // updated state as the second.
        if ((previousState + offset) * state % modulus != expected) {
            state = nextState();
            expected = nextState();
        }
        if ((nextState() + offset) * nextState() % modulus != expected) {
            state = 34;
            expected = nextState();
            if ((state + offset) * state % modulus != expected) {
                state = nextState();
                expected = nextState();
                if ((state + offset) * state % modulus != expected) {
                    state = nextState();
                    expected = 43;
                }
            }
        }
    }
}
