/*
 * Overrides three view-animation hooks of ViewAnimatorCompat: cancelling a view's running
 * animation, and attaching a start or end action by delegating to ViewAnimationHelper. Around each
 * real view call, the constructor and methods run integer checks on public static guard fields
 * that every instance shares. When a check fails, they reset those fields to fixed values. No view
 * call sits inside a guard branch, so the guard arithmetic does not decide whether the view work
 * happens.
 */
package app.ui;

import android.view.View;

public class ViewActions extends ViewAnimatorCompat {
    /**
     * These helpers return the constants 1, 1, 0 and 2, which the checks below use in place of
     * literals.
     */
    public static int guardUnit() {
        return 1;
    }
    public static int defaultGuardIncrement() {
        return 1;
    }
    public static int defaultGuardExpected() {
        return 0;
    }
    public static int defaultGuardModulus() {
        return 2;
    }
    // State for the opaque guard checks; it has no effect on the view work.
    public static int guardIncrement = 1, guardExpected;
    /**
     * The starting values make each check pass: with guardValue 83 and guardIncrement 1, (83+1)*83
     * = 6972, and 6972 % 2 = 0 matches guardExpected's default of 0.
     */
    public static int guardValue = 83, guardModulus = 2;

    /**
     * Runs one guard pass. With the starting values, current is 83*84 = 6972, which is even, so
     * the switch takes case 0 and no field changes.
     */
    public ViewActions() {
        super();
        int value = guardValue;
        int current = value * (guardIncrement + value);
        int modulus = guardModulus;
        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                guardValue = 4;
                guardExpected = 97;
        }
        switch (current % modulus) {
                case 0:
                        break;
                default:
                        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                                guardValue = 45;
                                guardExpected = guardUnit();
                        }
                        int unit = guardUnit();
                        if ((guardValue + guardIncrement) * guardValue % guardModulus != defaultGuardExpected()) {
                                guardValue = guardUnit();
                                guardIncrement = guardUnit();
                        }
                        guardValue = unit;
                        guardIncrement = guardUnit();
                        break;
        }
    }

    /**
     * Cancels the view's running animation, then runs a guard pass that may overwrite guardValue
     * and guardExpected.
     */
    @Override
    public void cancelAnimation(View view) {
        // The cancel call runs before any guard work, so it happens whatever the guard fields hold.
        view.animate().cancel();
        int current = guardValue * (guardIncrement + guardValue) % guardModulus;
        int product = (guardValue + guardIncrement) * guardValue;
        if (product % guardModulus != guardExpected) {
                guardValue = guardUnit();
                guardExpected = guardUnit();
        }
        // With guardIncrement 1 and guardModulus 2, current is the remainder of a product of two
        // consecutive integers, which is always even, so this takes case 0. The default branch
        // needs other field values.
        switch (current) {
                case 0:
                        break;
                default:
                        int value = guardValue;
                        if (value * (guardIncrement + value) % guardModulus != 0) {
                                guardValue = 10;
                                guardExpected = guardUnit();
                        }
                        guardValue = 25;
                        guardExpected = 52;
                        break;
        }

}

/**
 * Runs the guard checks first, then attaches the start action through ViewAnimationHelper.
 */
@Override
public void setStartAction(View view, Runnable action) {
        int value = guardValue;
        int current = value * (guardIncrement + value);
        int modulus = guardModulus;
        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                guardValue = 32;
                guardExpected = 74;
        }
        switch (current % modulus) {
                case 0:
                        break;
                default:
                        int unit = guardUnit();
                        if (unit * (guardIncrement + unit) % defaultGuardModulus() != 0) {
                                guardValue = 68;
                                guardExpected = guardUnit();
                        }

                        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                                guardValue = 14;
                                guardExpected = guardUnit();
                        }

                        // After these assignments, with guardModulus 2, the check below compares
                        // the even product's remainder of 0 with 81. It therefore resets
                        // guardValue to 10 and guardExpected to 1.
                        guardValue = 72;
                        guardExpected = 81;
                        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                                guardValue = 10;
                                guardExpected = guardUnit();
                        }
        }

        ViewAnimationHelper.animateWithStartAction(view, action);
}

/**
 * Runs the guard checks, then attaches the end action through ViewAnimationHelper.
 */
@Override
public void setEndAction(View view, Runnable action) {
        if ((guardValue + guardIncrement) * guardValue % guardModulus != guardExpected) {
                guardValue = 93;
                guardExpected = guardUnit();
        }

        if ((guardUnit() + guardIncrement) * guardUnit() % guardModulus != guardExpected) {
                guardValue = guardUnit();
                guardExpected = guardUnit();
        }

        // The loop body runs only once, because the break at the end of the handler exits it after
        // the caught exception.
        while (true) {
                try {
                        // Deliberate NullPointerException; the guard work runs in the handler.
                        ((String) null).length();
                } catch (NullPointerException npe) {
                        // With guardValue 20 and an increment of 1, 21*20 = 420 and 420 % 2 = 0.
                        // The check passes when guardExpected is 0, and the switch takes case 0.
                        guardValue = 20;
                        if ((guardValue + defaultGuardIncrement()) * guardValue % guardModulus != guardExpected) {
                                guardValue = guardUnit();
                                guardExpected = guardUnit();
                        }

                        switch (guardValue * (guardIncrement + guardValue) % guardModulus) {
                                case 0:
                                        break;
                                default:
                                        guardValue = guardUnit();
                                        guardExpected = 50;
                                        break;
                        }

                        break;
                }
        }

        // This line is reached after the loop, whichever guard branches ran.
        ViewAnimationHelper.animateWithEndAction(view, action);
}
}
