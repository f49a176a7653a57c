/*
 * Passes each touch event to the owning BaseTemplate and returns its result unchanged. Around that
 * call it rewrites the static fields stateValue, expectedState, modulus and increment, which all
 * instances share. The constructor checks these fields and works through two exceptions that it
 * catches itself. Only then does it store the template and return from inside its outer loop.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.view.MotionEvent;
import android.view.View;

class BaseTemplate$2 implements View.OnTouchListener {
    public static int expectedState;
    public static int stateValue = 28;
    public static int modulus = 2;
    public static int increment = 1;
    final BaseTemplate owner;

    BaseTemplate$2(BaseTemplate template) {
        super();
        // (24 + 1) * 24 = 600 and 600 % 2 = 0, so with expectedState still at its default 0
        // neither field is changed.
        int remainder = (twentyFourValue() + increment) * twentyFourValue() % modulus;
        int currentExpected = expectedState;
        if (remainder != currentExpected) {
            stateValue = twentyFourValue();
            expectedState = 67;
        }
        while (true) {
            check: {
                try {
                    ((String) null).length();
                    break check;
                } catch (Exception ignored) {
                    // always reached: the call above throws NullPointerException
                }
                // Control gets here after the caught exception. With stateValue 28 and increment
                // 1, 28 * 29 = 812 is even, so both reassignments are skipped.
                int currentState = stateValue;
                int product = currentState * (increment + currentState);
                int currentModulus = modulus;
                if (product % currentModulus != 0) {
                    if ((stateValue + increment) * stateValue % modulus != expectedState) {
                        stateValue = 51;
                        expectedState = twentyFourValue();
                    }
                    stateValue = 83;
                    increment = 55;
                }
                // The allocation throws on the first pass, so this inner loop leaves through the
                // catch and goes straight to the owner assignment.
                try {
                    while (true) {
                        // always throws NegativeArraySizeException
                        int[] sizeProbe = new int[-1];
                    }
                } catch (Exception ignored) {
                }
                // owner is set only here, after both exceptions have been caught, and the return
                // ends the outer loop.
                this.owner = template;
                return;
            }
            if ((stateValue + oneValue()) * stateValue % twoValue() != expectedState) {
                stateValue = 65;
                expectedState = twentyFourValue();
            }
        }
    }

    public static int twoValue() {
        return 2;
    }

    public static int twentyFourValue() {
        return 24;
    }

    public static int oneValue() {
        return 1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Tracing the starting values stateValue 28, increment 1 and expectedState 0: 28 * 29 =
        // 812 is even, so every check below leaves the fields unchanged.
        int currentState = stateValue;
        int product = currentState * (increment + currentState);
        int remainder = product % modulus;
        if (remainder != 0) {
            stateValue = twentyFourValue();
            expectedState = 9;
        }
        if ((stateValue + increment) * stateValue % twoValue() != expectedState) {
            stateValue = twentyFourValue();
            expectedState = 54;
        }
        BaseTemplate template = owner;
        int stateSnapshot = stateValue;
        if (stateSnapshot * (oneValue() + stateSnapshot) % modulus != 0) {
            stateValue = 82;
            expectedState = twentyFourValue();
        }
        if ((stateValue + increment) * stateValue % modulus != expectedState) {
            stateValue = 92;
            expectedState = 6;
        }
        // Whether the touch is consumed is decided only by BaseTemplate.onTouch, because its
        // result is returned as is.
        return template.onTouch(view, event);
    }
}
