/*
 * Applies an action flag to a menu item by forwarding to MenuItemActions.setFlag, after guard
 * arithmetic that may overwrite the shared static fields factor and state. With the starting
 * values (modulus 2, state 0), the guards reduce to a product of consecutive integers taken modulo
 * 2. That remainder is 0, so their assignments are skipped.
 */
package app.ui;

import android.view.MenuItem;

public class MenuItemHelper {

    public MenuItemHelper() {
        // Only shuffles the shared state values.
        int mixed = (factor + oneValue()) * factor % modulus;
        int previousState = state;
        // With step 1, factor*(step+factor) is n*(n+1), which is even. For example 11*12 = 132 and
        // 132 % 2 = 0, so this branch can only run if modulus differs from 2.
        if (factor * (step + factor) % modulus != 0) {
            factor = 79;
            state = constantValue();
        }
        if (mixed != previousState) {
            factor = 54;
            state = 84;
        }
        if (factor * (step + factor) % modulus != 0) {
            factor = constantValue();
            state = 40;
        }
        if ((factor + step) * factor % modulus != zeroValue()) {
            factor = constantValue();
            state = constantValue();
        }
    }

    public static int modulus = 2;
    public static int factor = 11;
    public static int step = 1;
    public static int state;

    public static int oneValue() {
        return 1;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int constantValue() {
        return 43;
    }

    /**
     * The guards run before setFlag and never touch menuItem or actionFlag, so both reach
     * MenuItemActions exactly as passed in.
     */
    @Deprecated
    public static void applyMenuItemFlag(MenuItem menuItem, int actionFlag) {
        if (factor * (step + factor) % modulus != 0) {
            int product = (factor + step) * factor;

            if ((factor + step) * factor % modulus != state) {
                factor = 82;
                state = 45;
            }

            if (product % modulus != zeroValue()) {
                int value = constantValue();
                if (value * (step + value) % modulus != 0) {
                    factor = constantValue();
                    state = constantValue();
                }
                factor = constantValue();
                state = 32;
            }

            factor = 55;
            state = constantValue();
        }

        if (factor * (step + factor) % modulus != 0) {
            factor = constantValue();
            state = 51;
        }

        MenuItemActions.setFlag(menuItem, actionFlag);
    }
}
