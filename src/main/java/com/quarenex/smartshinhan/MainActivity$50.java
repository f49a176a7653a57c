/*
 * Handles a click on a CAlertDialog shown by MainActivity by dismissing it, whatever button index
 * is passed. The constructor and onClick first run parity tests on the shared static fields step,
 * modulus, expected and counter. These tests only reassign those fields and never change whether
 * the dialog is dismissed.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$50 implements CDialogInterface.OnClickListener {
    public static int step = 1;
    public static int modulus = 2;
    public static int expected;
    public static int counter = 76;
    /**
     * Enclosing activity, assigned after the constructor's counter checks; onClick does not read
     * it.
     */
    public final MainActivity this$0;

    public MainActivity$50(MainActivity activity) {
        // Arithmetic checks on the shared counters; they only update the counters themselves.
        int seed = counter;
        // With step 1 and modulus 2, seed*(seed+1) multiplies consecutive integers and so is even,
        // e.g. 76*77 = 5852, giving remainder 0; this branch runs only if other code has changed
        // step or modulus.
        if (seed * (step + seed) % modulus != 0) {
            seed = counter;
            if (seed * (step + seed) % modulus != 0) {
                counter = 37;
                expected = 28;
            }
            if ((baseValue() + step) * baseValue() % modulus != expected) {
                counter = 74;
                expected = baseValue();
            }
            int saved = baseValue();
            if ((counter + step) * counter % modulus != expected) {
                int previous = counter;
                if ((counter + unitValue()) * counter % modulus != expected) {
                    counter = 10;
                    expected = baseValue();
                }
                if (previous * (unitValue() + previous) % modulus != 0) {
                    counter = 3;
                    expected = baseValue();
                }
                int base = baseValue();
                if (base * (step + base) % modulus != 0) {
                    counter = 97;
                    expected = 38;
                }
                counter = 28;
                expected = baseValue();
            }
            counter = saved;
            step = 18;
        }
        this$0 = activity;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int baseValue() {
        return 82;
    }

    public static int unitValue() {
        return 1;
    }

    public static int divisorValue() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        int seed = counter;
        // Since 82 is even, (82+step)*82 is even for any step, so with modulus 2 this fires only
        // when expected is nonzero.
        if ((baseValue() + step) * baseValue() % modulus != expected) {
            counter = baseValue();
            expected = 39;
        }
        if (seed * (step + seed) % modulus != 0) {
            counter = baseValue();
            expected = baseValue();
        }
        int current = counter;
        if (current * (step + current) % divisorValue() != 0) {
            counter = 69;
            expected = 42;
        }
        int sum = counter + step;
        // If expected was set to 39 above, 83*82 % 2 = 0 differs from 39, so counter ends at 82
        // and expected at 25; with expected 0 the block is skipped.
        if (sum * counter % divisorValue() != expected) {
            if ((baseValue() + step) * baseValue() % modulus != expected) {
                counter = baseValue();
                expected = baseValue();
            }
            counter = baseValue();
            expected = 25;
        }
        // Dismissal happens on every click, regardless of which and of the counter values.
        dialog.dismiss();
    }
}
