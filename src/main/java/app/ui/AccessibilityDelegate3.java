/*
 * Implements AccessibilityEventListener with results that do not depend on the event: getEventItem
 * returns null, getEventType returns 0 and setEventItem returns nothing. Each method, like the
 * constructor, only evaluates parity expressions over the shared static fields and sometimes
 * rewrites stepB and state. The constructor leaves through its exception handlers on the first
 * pass of its loop.
 */
package app.ui;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegate3 implements AccessibilityEventListener {
    /**
     * These fields are static, so every instance and call shares one copy; state starts at 0.
     * While stepA is 1 and modulus is 2, n*(n+stepA)%modulus is always 0, because n*(n+1) is even.
     */
    public static int state; public static int stepB = 64; public static int stepA = 1; public static int modulus = 2;

    public AccessibilityDelegate3() {
        int current = stepB;
        // With the initial values this is 64*65 % 2 = 4160 % 2 = 0, so case 0 is taken and nothing
        // changes.
        switch (current * (stepA + current) % modulus) {
            case 0:
                break;
            default:
                stepB = getFifteen();
                state = getFifteen();
                break;
        }
        while (true) {
            // The null dereference always throws; the nested handlers end in a return.
            try {
                ((String) null).length();
            } catch (Exception e) {
                try {
                    while (true) {
                        // new int[-1] throws NegativeArraySizeException, so this loop ends on its
                        // first pass and control moves to the matching catch.
                        int[] values = new int[-1];
                    }
                } catch (Exception e1) {
                    try {
                        while (true) {
                            int[] values = new int[-1];
                        }
                    } catch (Exception e2) {
                        return;
                    }
                }
            }
            if ((stepB + stepA) * stepB % modulus != state) {
                stepB = getFifteen();
                state = 92;
                if ((getFifteen() + stepA) * getFifteen() % modulus != getZero()) {
                    stepB = 64;
                    state = 66;
                }
            }
        }
    }

    public static int getOne() { return 1; }

    public static int getZero() { return 0; }

    public static int getTwo() {
        return 2;
    }

    public static int getFifteen() {
        return 15;
    }

    @Override
    public Object getEventItem(AccessibilityEvent event, int eventItem) {
        // (stepB+1)*stepB is even, so this test fails while modulus is 2 and the fields keep their
        // values.
        if ((stepB + getOne()) * stepB % modulus != getZero()) {
            stepB = 35;
            state = getFifteen();
        }
        int fifteen = getFifteen();
        switch (fifteen * (stepA + fifteen) % modulus) {
            case 0:
                break;
            default:
                stepB = 25;
                state = getFifteen();
                break;
        }
        return null;
    }

    @Override
    public void setEventItem(AccessibilityEvent event, Object bundle) {
        if ((stepB + stepA) * stepB % getTwo() != getZero()) {
            stepB = getFifteen();
            state = getFifteen();
        }
    }

    @Override
    public int getEventType(AccessibilityEvent event) {
        // product and expected hold the values from before the updates below, and the final
        // comparison uses these snapshots rather than the rewritten fields.
        int product = (stepB + stepA) * stepB % modulus;
        int current = stepB;
        int sum = stepA + current;
        // For example, with state 15 on entry, 0 != 15 sets stepB to 37; the next test then sets
        // stepB 55 and state 70, 15*16%2 = 0 != 70 resets both to 15, and product 0 differs from
        // expected 15.
        if ((stepB + getOne()) * stepB % modulus != state) {
            stepB = 37;
            state = getFifteen();
        }
        switch (current * sum % modulus) {
            case 0:
                break;
            default:
                stepB = getFifteen();
                state = 73;
                break;
        }
        int expected = state;
        if ((stepB + stepA) * stepB % modulus != state) {
            stepB = 55;
            state = 70;
            if ((getFifteen() + stepA) * getFifteen() % modulus != state) {
                stepB = getFifteen();
                state = getFifteen();
            }
        }
        if (product != expected) {
            stepB = getFifteen();
            state = getFifteen();
            return 0;
        }
        // Both paths return 0.
        return 0;
    }
}
