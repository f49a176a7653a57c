/*
 * Dismisses a CAlertDialog on click, after stepping its own static counters through parity checks
 * like those of the neighbouring listener. Starting from seed 20, step 1, modulus 2 and expected
 * 0, every comparison sees an even product and matches. The constructor therefore changes nothing,
 * and a click leaves seed at 93 through its unconditional assignments.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$43 implements CDialogInterface.OnClickListener {

    // Counters driving the parity checks below; they are rewritten on every construction and click.
    public static int modulus = 2;
    public static int expected;
    public static int seed = 20;
    public static int step = 1;

    public final MainActivity owner;

    public static int returnNinetyThree() {
        return 93;
    }

    public static int returnZero() {
        return 0;
    }

    public MainActivity$43(MainActivity owner) {
        this.owner = owner;
        int current = seed;
        if (current * (step + current) % modulus != 0) {
            seed = returnNinetyThree();
            expected = 88;
        }
        if ((seed + step) * seed % modulus != expected) {
            seed = returnNinetyThree();
            expected = returnNinetyThree();
        }
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        if ((seed + step) * seed % modulus != expected) {
            seed = returnNinetyThree();
            expected = returnNinetyThree();
        }
        if ((seed + step) * seed % modulus != returnZero()) {
            seed = 14;
            expected = returnNinetyThree();
        }
        // (93+1)*93 = 8742 is even, so this matches while expected is 0.
        if ((returnNinetyThree() + step) * returnNinetyThree() % modulus != expected) {
            seed = 35;
            expected = returnNinetyThree();
        }
        seed = 80;
        // This replaces the 80 stored just above, so seed ends each click at 93.
        seed = returnNinetyThree();
        if ((seed + step) * seed % modulus != expected) {
            seed = returnNinetyThree();
            expected = returnNinetyThree();
        }
        seed = returnNinetyThree();
        dialog.dismiss();
    }
}
