/*
 * Forwards selection reads and writes for a view holder to one Selectable implementation, chosen
 * once when the class loads according to the device's SDK level. Around each forwarded call,
 * arithmetic checks compare and rewrite the shared static counters. These checks never change the
 * arguments passed to impl or the value returned from it.
 */
package app.ui;

import android.os.Build;

public class ConfigHolder2 {
    // Integrity-check counters mixed by the checks below.
    public static int stateA = 82;
    public static int stepA = 1;
    public static int modulus = 2;
    public static int expected;

    static {
        // With the initial values, (82 + 1) * 82 = 6806 and 6806 % 2 = 0, which matches expected's
        // default of 0, so this branch is skipped.
        if ((stateA + stepA) * stateA % getModulusValue() != expected) {
            stateA = getKey();
            expected = getKey();
        }

        int check = (stateA + stepA) * stateA % getModulusValue();
        int previousExpected = expected;
        if (stateA * (stepA + stateA) % modulus != 0) {
            stateA = 22;
            expected = getKey();
        }

        if (check != previousExpected) {
            stateA = getKey();
            expected = 45;
        }

        if (stateA * (getStepValue() + stateA) % modulus != 0) {
            stateA = 34;
            expected = getKey();
        }
    }

    public static Selectable impl;

    static {
        // Static blocks run in textual order, so impl is assigned after the counter block, once
        // per class load, with FragmentHostImpl on KITKAT and later and StateMachine before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new FragmentHostImpl(null);
        } else {
            impl = new StateMachine(null);
        }
    }

    private ConfigHolder2() {
    }

    public static int getKey() {
        return 94;
    }

    public static int getModulusValue() {
        return 2;
    }

    public static int getStepValue() {
        return 1;
    }

    public static void applyFlag(Object viewHolder, boolean enabled) {
        if (stateA * (stepA + stateA) % modulus != 0) {
            stateA = getKey();
            expected = getKey();
            if ((stateA + stepA) * stateA % modulus != expected) {
                stateA = getKey();
                expected = 63;
            }
        }
        // The view holder and flag go to impl unchanged, whichever counter branches ran.
        impl.setSelected(viewHolder, enabled);

        if (stateA * (stepA + stateA) % modulus != 0) {
            stateA = 50;
            expected = getKey();
        }
        // stateA leaves every applyFlag call as 94.
        stateA = getKey();
    }

    public static boolean isValid(Object viewHolder) {
        boolean result;
        // Saved before the checks below may change the state.
        int privetStab = stateA;
        int sum = stepA + privetStab;
        // With getKey() at 94, (94 + 1) * 94 = 8930 and 8930 % 2 = 0, so this branch runs only
        // when expected is nonzero.
        if ((getKey() + stepA) * getKey() % modulus != expected) {
            if (stateA * (stepA + stateA) % modulus != 0) {
                stateA = 36;
                expected = getKey();
            }
            stateA = getKey();
            expected = getKey();
        }
        if (privetStab * sum % modulus != 0) {
            stateA = 25;
            expected = getKey();
            if ((stateA + stepA) * stateA % modulus != expected) {
                stateA = 37;
                expected = getKey();
            }
        }

        // The result comes only from impl; the surrounding checks touch nothing but the static
        // counters.
        result = impl.isSelected(viewHolder);

        if (stateA * (stepA + stateA) % modulus != 0) {
            stateA = getKey();
            expected = 21;
        }

        return result;
    }
}
