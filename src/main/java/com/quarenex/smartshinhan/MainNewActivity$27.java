/*
 * Dismisses a CAlertDialog shown by MainNewActivity when one of its buttons is clicked. The
 * constructor and each click also run parity checks on static fields that every instance shares.
 * Each check compares (seed + increment) * seed, or a similar product, modulo modulus against
 * checkValue or 0, and resets the fields when they differ. Starting from seed 51, increment 1 and
 * checkValue 0, every check matches, so the fields keep these values.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$27 implements CDialogInterface.OnClickListener {
    // Shared check state, recomputed on construction and on every click.
    public static int checkValue;
    public static int increment = 1;
    public static int seed = 51;
    public static int modulus = 2;
    public final MainNewActivity this$0;

    public MainNewActivity$27(MainNewActivity this$0) {
        this.this$0 = this$0;
        // product = 56 * (1 + 56) = 3192.
        int base = baseValue();
        int product = base * (increment + base);
        // (51 + 1) * 51 = 2652, and 2652 % 2 = 0, which equals checkValue 0, so this block is
        // skipped.
        if ((seed + increment) * seed % modulus != checkValue) {
            if ((baseValue() + step()) * baseValue() % modulus != checkValue) {
                seed = 61;
                checkValue = 56;
            }
            seed = baseValue();
            checkValue = 97;
        }
        int divisor = divisor();
        int currentSeed = seed;
        if (currentSeed * (increment + currentSeed) % modulus != 0) {
            seed = baseValue();
            checkValue = baseValue();
        }
        // 3192 % 2 = 0, so increment stays 1.
        if (product % divisor != 0) {
            increment = baseValue();
        }
        int sum = (baseValue() + increment) * baseValue();
        if ((seed + increment) * seed % modulus != checkValue) {
            if ((seed + increment) * seed % modulus != checkValue) {
                seed = baseValue();
                checkValue = 25;
            }
            seed = 11;
            checkValue = baseValue();
        }
        if (sum % modulus != checkValue) {
            checkValue = baseValue();
        }
        if ((seed + increment) * seed % modulus != checkValue) {
            seed = 71;
            checkValue = 30;
        }
    }

    public static int expectedRemainder() {
        return 0;
    }

    public static int divisor() {
        return 2;
    }

    public static int step() {
        return 1;
    }

    public static int baseValue() {
        return 56;
    }

    @Override
    public void onClick(CAlertDialog alertDialog, int whichButton) {
        // The dialog is dismissed before any check runs, whatever the checks find.
        alertDialog.dismiss();
        if ((seed + increment) * seed % modulus != expectedRemainder()) {
            seed = 55;
            checkValue = baseValue();
        }
        if ((seed + increment) * seed % modulus != expectedRemainder()) {
            if ((seed + step()) * seed % modulus != checkValue) {
                seed = 55;
                checkValue = baseValue();
            }
            seed = 95;
            checkValue = 41;
        }
        int previousSeed = seed;
        int base = baseValue();
        // 56 * 57 is even, so this block is skipped.
        if (base * (increment + base) % modulus != 0) {
            seed = 67;
            checkValue = baseValue();
        }
        // With increment 1 this is a product of two consecutive integers, which is always even, so
        // it gives 0 for any seed.
        if (previousSeed * (increment + previousSeed) % modulus != 0) {
            seed = 44;
            checkValue = baseValue();
        }
        if ((seed + increment) * seed % modulus != checkValue) {
            seed = baseValue();
            checkValue = baseValue();
        }
    }
}
