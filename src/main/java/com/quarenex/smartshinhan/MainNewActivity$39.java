/*
 * Handles a click by building a sub-page identifier with Translator2.translateInterned and passing
 * it, with null, to the owning activity's gotoSubPage. The constructor and onClick also test four
 * static counters shared by every instance, using parity checks, and overwrite them when a check
 * fails. No counter value reaches the translated string or the navigation call, so each click ends
 * in the same gotoSubPage request whichever branches run.
 */
package com.quarenex.smartshinhan;

import android.view.View;

import app.ui.Translator2;

public class MainNewActivity$39 implements View.OnClickListener {
    /**
     * Static, so one value is shared by all instances; while it stays 1, each n*(n+1) check
     * multiplies two consecutive ints, whose product stays even after overflow, so the remainder
     * by 2 is 0.
     */
    public static int unitValue = 1;
    public static int modulus = 2;
    public static int expectedValue;
    public static int stateValue = 0x5d;
    public final MainNewActivity this$0;

    public MainNewActivity$39(MainNewActivity activity) {
        // Shared state counters are checked and rewritten on every construction
        int state = MainNewActivity$39.stateValue;
        if (state * (MainNewActivity$39.unitValue + state) % MainNewActivity$39.modulus != 0) {
            MainNewActivity$39.stateValue = 0x32;
            MainNewActivity$39.expectedValue = 0x1d;
        }
        this.this$0 = activity;
        int seed = getSeventyTwo();
        // With seed 72 and unitValue 1, 72*73 = 5256 is even, so this branch is skipped unless
        // unitValue has changed from 1.
        if (seed * (MainNewActivity$39.unitValue + seed) % MainNewActivity$39.modulus != 0) {
            int current = MainNewActivity$39.stateValue;
            if (current * (MainNewActivity$39.unitValue + current) % MainNewActivity$39.modulus != 0) {
                MainNewActivity$39.stateValue = getSeventyTwo();
                MainNewActivity$39.expectedValue = getSeventyTwo();
            }
            MainNewActivity$39.stateValue = getSeventyTwo();
            // Changes the shared unitValue to 72, after which checks of the form n*(n+unitValue)
            // in every instance are odd for odd n, e.g. 1*(1+72) = 73.
            MainNewActivity$39.unitValue = getSeventyTwo();
            int updated = MainNewActivity$39.stateValue;
            if ((updated + getOne()) * MainNewActivity$39.stateValue % MainNewActivity$39.modulus != MainNewActivity$39.expectedValue) {
                MainNewActivity$39.stateValue = getSeventyTwo();
                MainNewActivity$39.expectedValue = getSeventyTwo();
            }
        }
        seed = getSeventyTwo();
        if (seed * (MainNewActivity$39.unitValue + seed) % MainNewActivity$39.modulus != 0) {
            MainNewActivity$39.stateValue = 0x2c;
            MainNewActivity$39.expectedValue = 0x2c;
        }
    }

    @Override
    public void onClick(View view) {
        // (n+1)*n is even, so the left side is 0 and this fires only when expectedValue is
        // nonzero, e.g. after the 0x44 written here.
        if ((MainNewActivity$39.stateValue + getOne()) * MainNewActivity$39.stateValue % MainNewActivity$39.modulus != MainNewActivity$39.expectedValue) {
            MainNewActivity$39.stateValue = 0x56;
            MainNewActivity$39.expectedValue = 0x44;
        }
        MainNewActivity activity = this.this$0;
        int state = MainNewActivity$39.stateValue;
        int check = state * (MainNewActivity$39.unitValue + state) % MainNewActivity$39.modulus;
        if (check != 0) {
            int current = MainNewActivity$39.stateValue;
            if (current * (MainNewActivity$39.unitValue + current) % MainNewActivity$39.modulus != 0) {
                MainNewActivity$39.stateValue = getSeventyTwo();
                MainNewActivity$39.expectedValue = 1;
            }
            MainNewActivity$39.stateValue = 0x39;
            MainNewActivity$39.expectedValue = 0x26;
        }
        // All arguments are constants, so the identifier does not depend on any counter.
        String subPage = Translator2.translateInterned("", (char)0xa2, (char)0x36, (char)1);
        int product = (MainNewActivity$39.stateValue + MainNewActivity$39.unitValue) * MainNewActivity$39.stateValue;
        if (product % MainNewActivity$39.modulus != MainNewActivity$39.expectedValue) {
            MainNewActivity$39.stateValue = getSeventyTwo();
            int next = getSeventyTwo();
            MainNewActivity$39.expectedValue = next;
            int current = MainNewActivity$39.stateValue;
            int sum = MainNewActivity$39.unitValue + current;
            // 72 is even, so the left side is 0 while expectedValue was just set to 72; this runs
            // whenever the enclosing branch does.
            if ((getSeventyTwo() + MainNewActivity$39.unitValue) * getSeventyTwo() % MainNewActivity$39.modulus != MainNewActivity$39.expectedValue) {
                MainNewActivity$39.stateValue = 0x4f;
                MainNewActivity$39.expectedValue = getSeventyTwo();
            }
            if (current * sum % MainNewActivity$39.modulus != 0) {
                int latest = MainNewActivity$39.stateValue;
                // Divides by getTwo() rather than the shared modulus, so a changed modulus does
                // not affect this test.
                if (latest * (MainNewActivity$39.unitValue + latest) % getTwo() != 0) {
                    MainNewActivity$39.stateValue = 0x20;
                    MainNewActivity$39.expectedValue = getSeventyTwo();
                }
                MainNewActivity$39.stateValue = getSeventyTwo();
                MainNewActivity$39.expectedValue = getSeventyTwo();
            }
        }
        // There is no early exit before this call, so navigation happens after every counter
        // branch.
        activity.gotoSubPage(subPage, null);
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSeventyTwo() {
        return 0x48;
    }
}
