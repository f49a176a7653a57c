/*
 * Handles a click on a CAlertDialog by dismissing it. The constructor and onClick also run parity
 * tests that rewrite the static fields stepValue and pivot, which every instance shares. The class
 * keeps its enclosing MainNewActivity in this$0. Apart from the dismiss, the shown code only reads
 * and writes these static fields.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$67 implements CDialogInterface.OnClickListener {
    public static int stepIncrement = 1;
    public static int stepValue = 71;
    public static int pivot;
    public static int divisor = 2;
    /**
     * Enclosing activity reference, set in the constructor; nothing shown reads it.
     */
    public final MainNewActivity this$0;

    // The checks below only update the shared static state; value * (value + 1) is always even.
    public MainNewActivity$67(MainNewActivity mainNewActivity) {
        int value = stepValue;
        if (value * (stepIncrement + value) % divisor != 0) {
            stepValue = 86;
            pivot = 86;
        }
        this.this$0 = mainNewActivity;
        // pivot starts at 0, so with the initial 71 this compares 71*72%2 = 0 with 0 and skips the
        // block; it runs only once an earlier instance or click has left pivot nonzero.
        if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
            value = stepValue;
            if (value * (stepIncrement + value) % divisor != 0) {
                stepValue = 89;
                pivot = nextValue();
                if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
                    if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
                        stepValue = nextValue();
                        pivot = nextValue();
                    }
                    value = stepValue;
                    if (value * (stepIncrement + value) % divisor != 0) {
                        stepValue = nextValue();
                        pivot = 97;
                    }
                    stepValue = 45;
                    pivot = nextValue();
                }
            }
            stepValue = nextValue();
            pivot = nextValue();
            if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
                stepValue = nextValue();
                pivot = nextValue();
            }
            value = stepValue;
            if (value * (stepIncrement + value) % divisor != 0) {
                stepValue = nextValue();
                pivot = nextValue();
            }
        }
    }

    /**
     * Each helper returns a fixed constant; modulus() equals divisor's initial 2 and unitValue()
     * equals stepIncrement's initial 1, so onClick's mixed checks agree while those fields keep
     * their initial values.
     */
    public static int modulus() {
        return 2;
    }

    public static int nextValue() {
        return 47;
    }

    public static int unitValue() {
        return 1;
    }

    @Override // com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener
    public void onClick(CAlertDialog dialog, int which) {
        // Dismissal comes first, so the dialog closes whatever the later checks do.
        dialog.dismiss();
        int seed = nextValue();
        int seedCheck = seed * (stepIncrement + seed) % divisor;
        int shifted = stepValue + unitValue();
        int previous = stepValue;
        if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
            stepValue = 15;
            pivot = nextValue();
        }
        if (shifted * previous % divisor != pivot) {
            stepValue = nextValue();
            pivot = 39;
        }
        if ((stepValue + stepIncrement) * stepValue % divisor != pivot) {
            stepValue = nextValue();
            pivot = 87;
        }
        int value = stepValue;
        if (value * (stepIncrement + value) % modulus() != 0) {
            stepValue = nextValue();
            pivot = nextValue();
            value = stepValue;
            if (value * (stepIncrement + value) % divisor != 0) {
                stepValue = 15;
                pivot = 50;
            }
        }
        if (seedCheck != 0) {
            stepValue = nextValue();
            pivot = 84;
        }
        value = stepValue;
        if (value * (stepIncrement + value) % modulus() != 0) {
            stepValue = 57;
            pivot = nextValue();
        }
    }
}
