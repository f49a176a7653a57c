/*
 * Closes its dialog whenever any button is pressed. The constructor and onClick first run parity
 * checks over the shared static fields stepA, stepB, stateValue and modulus. Because stepA is 1,
 * each stepB*(stepA+stepB) product multiplies two consecutive integers, so it is even and the
 * switch defaults never run. The dismiss call is the only visible effect.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$52 implements CDialogInterface.OnClickListener {
    // Values mixed by the state checks below; they never change what the listener does.
    public static int stepA = 1;
    public static int stepB = 61;
    public static int stateValue;
    public static int modulus = 2;
    /**
     * Enclosing activity, kept for this instance; onClick never reads it.
     */
    public final MainNewActivity this$0;

    public MainNewActivity$52(MainNewActivity this$0) {
        // With stepB 61, 61*62 = 3782 and 3782 % 2 = 0, so the default branch is skipped.
        switch ((stepB * (stepA + stepB)) % modulus) {
            case 0:
                break;
            default:
                stepB = 42;
                stateValue = getSeedValue();
                break;
        }
        this.this$0 = this$0;
        // The left side is always 0 for the same parity reason. So this block runs only when
        // stateValue is already nonzero, such as 29 from an earlier call.
        if ((((stepB + stepA) * stepB) % modulus) != stateValue) {
            int seed = getSeedValue();
            switch ((seed * (getOneValue() + seed)) % modulus) {
                case 0:
                    break;
                default:
                    stepB = 75;
                    stateValue = getSeedValue();
                    break;
            }
            stepB = 10;
            if ((((stepB + getOneValue()) * stepB) % modulus) != stateValue) {
                stepB = getSeedValue();
                stateValue = getSeedValue();
            }
            stateValue = getSeedValue();
        }
    }

    public static int getSeedValue() {
        return 29;
    }

    public static int getOneValue() {
        return 1;
    }

    public static int getTwoValue() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        int counter = 4;
        int stepBSnapshot = stepB;
        int sum = stepA + stepBSnapshot;
        int current = stepB;
        switch ((current * (stepA + current)) % getTwoValue()) {
            case 0:
                break;
            default:
                stepB = 39;
                stateValue = getSeedValue();
                break;
        }
        if ((stepBSnapshot * sum) % modulus != 0) {
            if ((((stepB + stepA) * stepB) % modulus) != stateValue) {
                stepB = 14;
                stateValue = getSeedValue();
            }
            stepB = 36;
            stateValue = 83;
            if ((((stepB + stepA) * stepB) % modulus) != stateValue) {
                stepB = getSeedValue();
                stateValue = 70;
            }
        }
        current = stepB;
        if ((current * (stepA + current)) % modulus != 0) {
            current = stepB;
            if ((current * (stepA + current)) % modulus != 0) {
                stepB = 19;
                stateValue = getSeedValue();
            }
            stepB = getSeedValue();
            stateValue = getSeedValue();
        }
        try {
            while (true) {
                // Dividing by zero throws ArithmeticException on the first pass. The loop exits
                // into the empty catch with counter unchanged.
                counter /= 0;
            }
        } catch (Exception e) {
        }
        stepB = getSeedValue();
        while (true) {
            try {
                // A negative array length throws NegativeArraySizeException on the first pass. The
                // catch then sets stepB to 15 and breaks before the check below runs.
                int[] iArr = new int[-1];
            } catch (Exception e) {
                stepB = 15;
                break;
            }
            current = stepB;
            if ((current * (stepA + current)) % modulus != 0) {
                stepB = getSeedValue();
                stateValue = 45;
            }
        }
        // Reached on every click, whatever the checks above did.
        dialog.dismiss();
    }
}
