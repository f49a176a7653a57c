/*
 * Handles a dialog button press by dismissing the dialog and finishing the Activity returned by
 * HTMLActivity.access$1900. The static counters are shared by every instance and are only read and
 * written among themselves.
 */
package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.DialogInterface;

public class HTMLActivity$2$2 implements DialogInterface.OnClickListener {

    public static int getDivisor() {
        return 2;
    }

    public static int getBaseValue() {
        return 72;
    }

    public static int flagOne = 1;
    public static int pendingValue;
    public static int stateValue = 6;
    public static int modulus = 2;

    /**
     * Enclosing listener instance, set once in the constructor.
     */
    public final HTMLActivity$2 this$1;

    public HTMLActivity$2$2(HTMLActivity$2 outer) {
        // With the initial stateValue 6 and flagOne 1, 6*(1+6)=42 and 42%2 is 0, so this test and
        // the two after it are false.
        if (stateValue * (flagOne + stateValue) % modulus != 0) {
            if (stateValue * (flagOne + stateValue) % modulus != 0) {
                stateValue = 5;
                pendingValue = 44;
            }
            stateValue = 65;
            flagOne = 81;
        }
        if (stateValue * (flagOne + stateValue) % modulus != 0) {
            stateValue = 82;
            pendingValue = 14;
        }
        if (stateValue * (flagOne + stateValue) % modulus != 0) {
            stateValue = getBaseValue();
            pendingValue = 22;
        }
        this.this$1 = outer;
        // (6+1)*6%2 is 0, equal to the default pendingValue of 0, so this branch is skipped too.
        if ((stateValue + flagOne) * stateValue % modulus != pendingValue) {
            stateValue = getBaseValue();
            pendingValue = getBaseValue();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (stateValue * (flagOne + stateValue) % modulus != 0) {
            stateValue = 58;
            pendingValue = getBaseValue();
        }
        // The dialog is closed before the activity is finished.
        dialog.dismiss();
        Activity activity = HTMLActivity.access$1900();
        if ((stateValue + flagOne) * stateValue % modulus != pendingValue) {
            stateValue = 76;
            pendingValue = getBaseValue();
        }
        activity.finish();
        // (72+1)*72 is 5256, which is even, so the result 0 equals pendingValue and the branch is
        // skipped.
        if ((getBaseValue() + flagOne) * getBaseValue() % modulus != pendingValue) {
            if (stateValue * (flagOne + stateValue) % modulus != 0) {
                stateValue = 74;
                pendingValue = getBaseValue();
            }
            stateValue = getBaseValue();
            pendingValue = getBaseValue();
        }
        // Leaves stateValue at 72 for later clicks; 72*73 is also even.
        stateValue = getBaseValue();
    }
}
