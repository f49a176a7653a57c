/*
 * Handles a click on a custom alert dialog by closing it, then marking the activity's first button
 * selected and clearing the selection on every other button. The constructor and each loop pass
 * also run arithmetic checks on shared static integers and overwrite those integers when a check
 * fails. The checks decide none of the button states. The outer activity reference is stored only
 * after the constructor's checks finish.
 */
package com.quarenex.smartshinhan;

import android.widget.Button;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$44 implements CDialogInterface.OnClickListener {
    /**
     * These fields are static, so every instance and every click reads and changes the same
     * values.
     */
    public static int stateValue = 80;
    public static int expectedValue;
    public static int modulus = 2;
    public static int stepValue = 1;
    public final MainActivity this$0;

    public MainActivity$44(MainActivity activity) {
        int first = stateValue + getOne();
        // With the starting values 80, 1 and 2 and an expected value of 0, this computes (80+1)*80
        // % 2 = 0. That matches, so no field changes. While the modulus is 2, n*(n+1) is always
        // even, so these checks pass.
        if ((stateValue + stepValue) * stateValue % modulus != expectedValue) {
            stateValue = 75;
            expectedValue = getSixtySeven();
        }
        if (first * stateValue % modulus != getZero()) {
            int saved = stateValue;
            if ((stateValue + stepValue) * stateValue % modulus != getZero()) {
                stateValue = 68;
                expectedValue = 63;
            }
            if (saved * (stepValue + saved) % modulus != 0) {
                stateValue = 74;
                stepValue = 36;
            }
            stateValue = 55;
            modulus = getSixtySeven();
        }
        int current = stateValue;
        int sum = stepValue + current;
        if ((stateValue + stepValue) * stateValue % modulus != expectedValue) {
            stateValue = 34;
            expectedValue = getSixtySeven();
        }
        if (current * sum % modulus != 0) {
            stateValue = 59;
            expectedValue = getSixtySeven();
        }
        // The outer activity reference is set last, so it is assigned only after every check above
        // has run.
        this$0 = activity;
    }

    public static int getSixtySeven() {
        return 67;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
        // The button count is read once, and each pass fetches the array again through the
        // activity's accessor. If there are no buttons, the loop does nothing beyond the dismissal
        // above.
        int count = MainActivity.getButtons(this$0).length;
        // Selects the first button and clears the others
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                if ((stateValue + getOne()) * stateValue % modulus != expectedValue) {
                    stateValue = getSixtySeven();
                    expectedValue = getSixtySeven();
                }
                Button[] buttons = MainActivity.getButtons(this$0);
                int constant = getSixtySeven();
                // With stepValue 1, this gives 67*68 = 4556, and 4556 % 2 = 0, so the reset below
                // is skipped.
                int firstCheck = constant * (stepValue + constant) % modulus;
                int current = stateValue;
                if (current * (stepValue + current) % modulus != 0) {
                    stateValue = 79;
                    expectedValue = 55;
                    current = stateValue;
                    if (current * (stepValue + current) % getTwo() != 0) {
                        stateValue = 76;
                        expectedValue = getSixtySeven();
                    }
                }
                int other = getSixtySeven();
                int secondCheck = other * (stepValue + other) % getTwo();
                if ((stateValue + stepValue) * stateValue % modulus != expectedValue) {
                    stateValue = getSixtySeven();
                    expectedValue = 7;
                }
                if (secondCheck != 0) {
                    stateValue = 67;
                    expectedValue = getSixtySeven();
                }
                current = stateValue;
                if (current * (stepValue + current) % modulus != 0) {
                    stateValue = 8;
                    expectedValue = getSixtySeven();
                }
                if (firstCheck != 0) {
                    stateValue = getSixtySeven();
                    expectedValue = 52;
                }
                // Index 0 is selected whatever the checks above produced.
                buttons[i].setSelected(true);
            } else {
                MainActivity activity = this$0;
                if ((stateValue + stepValue) * stateValue % modulus != expectedValue) {
                    stateValue = 64;
                    expectedValue = getSixtySeven();
                    if ((stateValue + stepValue) * stateValue % modulus != expectedValue) {
                        stateValue = getSixtySeven();
                        expectedValue = 60;
                    }
                }
                // Every index after the first is cleared, which leaves exactly one selected button
                // when the array is non-empty.
                MainActivity.getButtons(activity)[i].setSelected(false);
            }
        }
    }
}
