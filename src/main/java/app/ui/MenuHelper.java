/*
 * Static helpers that forward to the Android MenuItem action-view and show-as-action methods and
 * return whatever MenuItem returns. Around each call they read and rewrite the shared public
 * static fields stateCode and lastResult, using tests of the form x*(x+stepOne)%modulus. These
 * writes do not alter any returned value, but every call sees whatever earlier calls or
 * constructors left in the fields.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

public class MenuHelper {

    public static MenuItem attachActionView(MenuItem mi, View actionView) {
        int fixed = fixedValue();
        int code = MenuHelper.stateCode;
        // With the default stepOne of 1 and modulus of 2, this asks whether code*(code+1) is odd;
        // for the starting stateCode of 81 that is 81*82=6642, remainder 0, so the block is
        // skipped.
        if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
            MenuHelper.stateCode = fixedValue();
            int probe = fixedValue();
            if (probe * (MenuHelper.stepOne + probe) % MenuHelper.modulus != 0) {
                MenuHelper.stateCode = fixedValue();
                MenuHelper.lastResult = 42;
            }
            MenuHelper.lastResult = 85;
        }
        int sum = MenuHelper.stepOne + fixed;
        code = MenuHelper.stateCode;
        if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
            MenuHelper.stateCode = 64;
            MenuHelper.lastResult = fixedValue();
        }
        // With default fields, fixed is 49 and sum is 50, so parity is 2450%2 = 0.
        int parity = fixed * sum % MenuHelper.modulus;
        code = MenuHelper.stateCode;
        if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
            MenuHelper.stateCode = 85;
            MenuHelper.lastResult = 70;
        }
        if (parity != 0) {
            MenuHelper.stateCode = fixedValue();
            MenuHelper.lastResult = fixedValue();
        }
        // The result comes straight from setActionView, after all field updates.
        return mi.setActionView(actionView);
    }

    /**
     * The item is updated from the resource id first, so the returned MenuItem is fixed before the
     * field logic runs; the method returns early when the test equals zero().
     */
    public static MenuItem attachActionViewById(MenuItem mi, int actionViewId) {
        MenuItem result = mi.setActionView(actionViewId);
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus == zero()) {
            return result;
        }
        // Sum taken from the values before the next update
        int previousSum = MenuHelper.stateCode + MenuHelper.stepOne;
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            MenuHelper.stateCode = 73;
            MenuHelper.lastResult = fixedValue();
        }
        // previousSum holds the stateCode from before a possible reset to 73, while the product
        // uses the current stateCode.
        if (previousSum * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            MenuHelper.stateCode = fixedValue();
            MenuHelper.lastResult = fixedValue();
        }
        if ((MenuHelper.stateCode + one()) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            MenuHelper.stateCode = 84;
            MenuHelper.lastResult = fixedValue();
        }
        // These assignments always run on this path, leaving both fields at 49 before the last
        // test, which gives 49*50%2 = 0 under the defaults.
        MenuHelper.stateCode = fixedValue();
        MenuHelper.lastResult = fixedValue();
        int code = MenuHelper.stateCode;
        if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
            MenuHelper.stateCode = 70;
            MenuHelper.lastResult = fixedValue();
        }

        return result;
    }

    /**
     * 49 is the value most resets in this class assign.
     */
    public static int fixedValue() {
        return 49;
    }

    /**
     * If setShowAsAction throws, the fields are updated and the same exception is rethrown, so
     * callers still see the failure.
     */
    public static void applyShowAsAction(MenuItem mi, int showAsAction) {
        try {
            mi.setShowAsAction(showAsAction);
        } catch (Exception e) {
            if ((fixedValue() + MenuHelper.stepOne) * fixedValue() % MenuHelper.modulus != MenuHelper.lastResult) {
                MenuHelper.stateCode = fixedValue();
                MenuHelper.lastResult = fixedValue();
            }
            int code = MenuHelper.stateCode;
            if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
                MenuHelper.stateCode = fixedValue();
                MenuHelper.lastResult = 17;
                code = MenuHelper.stateCode;
                if (code * (MenuHelper.stepOne + code) % MenuHelper.modulus != 0) {
                    MenuHelper.stateCode = fixedValue();
                    MenuHelper.lastResult = 1;
                }
            }
            // Rethrowing a caught Exception compiles without a throws clause because the try body
            // throws only unchecked exceptions.
            throw e;
        }
        // Reached only after setShowAsAction succeeds.
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            MenuHelper.stateCode = 64;
            MenuHelper.lastResult = fixedValue();
        }
    }

    /**
     * Always leaves stateCode at 10, then returns the item's current action view, which is null
     * when none has been set.
     */
    public static View fetchActionView(MenuItem mi) {
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != zero()) {
            MenuHelper.stateCode = one() + 51;
            MenuHelper.lastResult = fixedValue();
        }
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            MenuHelper.stateCode = 35;
            MenuHelper.lastResult = fixedValue();
        }
        MenuHelper.stateCode = 10;
        return mi.getActionView();
    }

    /**
     * Creating an instance rewrites the shared static fields. With the defaults, the first test
     * gives (49+1)*49%2 = 0, which equals zero(), so its block is skipped.
     */
    public MenuHelper() {
        if ((fixedValue() + MenuHelper.stepOne) * fixedValue() % MenuHelper.modulus != zero()) {
            MenuHelper.stateCode = 17;
            MenuHelper.lastResult = 79;
        }
        if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
            if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
                int pending = fixedValue();
                if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != MenuHelper.lastResult) {
                    MenuHelper.stateCode = 10;
                    MenuHelper.lastResult = fixedValue();
                }
                // This replaces the 10 that may have been written just above.
                MenuHelper.stateCode = pending;
                MenuHelper.lastResult = fixedValue();
            }
            MenuHelper.stateCode = fixedValue();
            MenuHelper.lastResult = 89;
            if ((MenuHelper.stateCode + MenuHelper.stepOne) * MenuHelper.stateCode % MenuHelper.modulus != zero()) {
                MenuHelper.stateCode = 5;
                MenuHelper.lastResult = fixedValue();
            }
        }
    }

    public static int one() {
        int one = 1;
        return one;
    }

    public static int zero() {
        return 0;
    }

    // Bookkeeping counters updated by every helper
    public static int stateCode = 81;
    /**
     * Every test in the class uses stepOne and modulus, so changing either changes which branches
     * run.
     */
    public static int stepOne = 0 + 1;
    public static int modulus = 1 + 1;
    /**
     * Several tests compare against lastResult rather than zero.
     */
    public static int lastResult = 0;
}
