/*
 * Declares the callback that dialogs use to report clicks, together with public static counters
 * that the no-argument constructor tests for parity and may reassign.
 */
package com.quarenex.smartshinhan.enhancement.dialog;

public class CDialogInterface {
    public static int seventyNine = 79;
    public static int stateValue;
    public static int twoConstant = 2;
    public static int oneConstant = 1;

    /**
     * Receives the dialog that was clicked and an int for the choice; ItemClickListener passes the
     * list row position as which.
     */
    public interface OnClickListener {
        public void onClick(CAlertDialog dialog, int which);
    }

    public static int two() {
        return 2;
    }

    public static int twentyFive() {
        return 25;
    }

    public CDialogInterface() {
        // Shared counters are reshuffled on construction
        if ((seventyNine + oneConstant) * seventyNine % twoConstant == stateValue) {
            return;
        }
        int current = seventyNine;
        switch (current * (oneConstant + current) % twoConstant) {
            case 0:
                break;
            default:
                seventyNine = twentyFive();
                stateValue = 34;
                break;
        }
        int next = seventyNine;
        switch (next * (oneConstant + next) % twoConstant) {
            case 0:
                break;
            default:
                seventyNine = 8;
                stateValue = 71;
                break;
        }
        // If the early return is passed, seventyNine ends at 8 and stateValue at 25, because 8 * 9
        // = 72 is even and the case 0 branch is taken.
        seventyNine = 8;
        int last = seventyNine;
        switch (last * (oneConstant + last) % two()) {
            case 0:
                break;
            default:
                seventyNine = 17;
                stateValue = twentyFive();
                break;
        }
        stateValue = twentyFive();
    }
}
