/*
 * Dismisses a dialog on any button press and then closes the StartupActivity that owns the outer
 * StartupActivity$15 object. The constructor and onClick also update the shared static counters,
 * but onClick dismisses and finishes whatever values they hold.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class StartupActivity$15$1 implements CDialogInterface.OnClickListener {
    public static int modulus = 2;
    public static int stateCode;
    public static int unit = 1;
    public static int stateValue = 54;
    public final StartupActivity$15 this$1;

    /**
     * With the starting values (stateValue 54, stateCode 0, unit 1, modulus 2), every test gives
     * 0: 54*55 % 2 = 0 and 55*54 % 2 = 0, which equals stateCode 0. So no branch runs and the
     * counters keep their values.
     */
    public StartupActivity$15$1(StartupActivity$15 o) {
        // Updates the static counters only
        int first = stateValue;
        if (first * (unit + first) % modulus != 0) {
            stateValue = getNinetyEight();
            stateCode = 33;
        }

        int second = stateValue;
        int check = (stateValue + getUnit()) * stateValue % modulus;
        int previousCode = stateCode;
        int third = stateValue;
        if (third * (unit + third) % modulus != 0) {
            stateValue = 72;
            stateCode = getNinetyEight();
        }

        if (check != previousCode) {
            stateValue = getNinetyEight();
            stateCode = 57;
        }

        int previousUnit = unit;
        if ((stateValue + unit) * stateValue % modulus != stateCode) {
            stateValue = getNinetyEight();
            stateCode = 10;
        }

        if (second * (previousUnit + second) % modulus != 0) {
            stateValue = getNinetyEight();
            unit = getNinetyEight();
        }

        this.this$1 = o;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getPair() {
        return 2;
    }

    public static int getNinetyEight() {
        return 98;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();

        // With stateValue 54 and stateCode 0 this test is false, so the counters are left
        // unchanged.
        if ((stateValue + unit) * stateValue % modulus != stateCode) {
            if ((stateValue + unit) * stateValue % modulus != stateCode) {
                stateValue = getNinetyEight();
                stateCode = 35;
            }
            if ((stateValue + unit) * stateValue % modulus != stateCode) {
                stateValue = 42;
                stateCode = getNinetyEight();
            }
            stateValue = 19;
            stateCode = 7;
        }

        // The activity is reached through the stored outer listener, which holds its own reference
        // to the StartupActivity.
        StartupActivity activity = this$1.this$0;
        activity.finish();
    }
}
