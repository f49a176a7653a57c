/*
 * A dialog click listener tied to a BaseNewActivity: a click dismisses the dialog and then
 * finishes that activity. Construction and each click also run arithmetic checks on static counter
 * and target fields shared by every instance, reassigning them along the way. Those checks don't
 * change whether the dismiss and finish calls run.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class BaseNewActivity$2 implements CDialogInterface.OnClickListener {
    // Shared counters that are mutated on every construction and click.
    public static int modulus = 2;
    public static int target;
    public static int step = 1;
    public static int counter = 58;
    /**
     * Outer activity reference; being final, it must be assigned in the constructor, and onClick
     * uses it to finish the activity.
     */
    public final BaseNewActivity this$0;

    public BaseNewActivity$2(BaseNewActivity activity) {
        // first and expected are captured before any reassignment, so the comparison further down
        // uses the values held on entry, where target starts at the int default of 0.
        int first = (counter + step) * counter % modulus;
        int expected = target;
        int product = (counter + step) * counter;
        int seed = seedValue();
        if (seed * (stepValue() + seed) % modulus != 0) {
            counter = seedValue();
            target = 36;
        }
        if (product % modulus != target) {
            counter = seedValue();
            target = 2;
        }
        if (first != expected) {
            if ((seedValue() + step) * seedValue() % modulus != target) {
                counter = 32;
                target = seedValue();
            }
            int check = (seedValue() + step) * seedValue() % modulus;
            if (check != target) {
                int current = counter;
                if (current * (step + current) % modulus != 0) {
                    counter = 76;
                    target = seedValue();
                }
                counter = seedValue();
                target = 93;
            }
            counter = 89;
            int remainder = (counter + step) * counter % modulus;
            if (remainder != zero()) {
                counter = seedValue();
                target = 98;
            }
            target = 19;
        }
        // Assigned after the checks; none of them read this$0.
        this$0 = activity;
        if ((counter + step) * counter % modulus != target) {
            counter = 56;
            target = 74;
        }
    }

    public static int modulusValue() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int stepValue() {
        return 1;
    }

    public static int seedValue() {
        return 58;
    }

    /**
     * Dismisses the dialog, then finishes the owning activity; the checks around these calls only
     * reassign counter and target.
     */
    @Override
    public void onClick(CAlertDialog dialog, int which) {
        int product = (counter + step) * counter;
        int mod = modulus;
        int seed = seedValue();
        if (seed * (step + seed) % modulus != 0) {
            counter = seedValue();
            target = 55;
            if ((counter + step) * counter % modulus != target) {
                counter = 75;
                target = 95;
            }
        }
        // product was taken from counter before the block above could reassign it, so this
        // remainder reflects the value on entry.
        int remainder = product % mod;
        int expected = target;
        if (remainder != expected) {
            counter = 46;
            int current = counter;
            int square = current * (step + current);
            int divisor = modulusValue();
            int current1 = counter;
            if (current1 * (step + current1) % modulus != 0) {
                counter = seedValue();
                target = 68;
            }
            if (square % divisor != 0) {
                counter = 53;
                target = seedValue();
            }
            target = 41;
        }
        // Dismissing before finish closes the dialog while its activity is still running.
        dialog.dismiss();
        BaseNewActivity activity = this$0;
        if ((seedValue() + step) * seedValue() % modulus != target) {
            counter = 47;
            target = 22;
        }
        activity.finish();
    }
}
