/*
 * Dismisses a CAlertDialog when one of its buttons is clicked, after running chains of checks on
 * static counters shared by every instance. Each check computes a product such as n*(n+step) %
 * modulus and rewrites seed and expected when the result is nonzero or differs from expected. With
 * the starting values (modulus 2, step 1, expected 0) every check finds an even product and
 * matches, because two consecutive ints always multiply to an even number, even after overflow.
 * Unless other code writes the counters, they stay put and dismissing the dialog is the only
 * visible effect.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$42 implements CDialogInterface.OnClickListener {

    // Counters driving the parity checks below; they are rewritten on every construction and click.
    public static int modulus = 2;
    public static int seed = 89;
    /**
     * Defaults to 0; the click comparisons test even products against it, so any nonzero value
     * stored here makes them rewrite the counters.
     */
    public static int expected;
    public static int step = 1;

    public final MainActivity owner;

    public MainActivity$42(MainActivity owner) {
        int current = seed;
        if (current * (step + current) % modulus != 0) {
            seed = returnThirtySeven();
            expected = returnThirtySeven();
        }
        int first = seed;
        // Uses returnOne() in place of step, so this stays n*(n+1) % modulus; for seed 89 that is
        // 8010 % 2 = 0, and the nested block that would switch modulus to 90 and step to 72 is
        // skipped.
        if (first * (returnOne() + first) % modulus != 0) {
            int sum = seed + step;
            int product = sum * seed % returnTwo();
            if (product != expected) {
                seed = returnThirtySeven();
                expected = returnThirtySeven();
                int next = seed;
                if (next * (step + next) % returnTwo() != 0) {
                    seed = returnThirtySeven();
                    expected = returnThirtySeven();
                }
            }
            seed = 79;
            modulus = 90;
            int checked = seed;
            if (checked * (step + checked) % modulus != 0) {
                int pending = returnThirtySeven();
                int again = seed;
                if (again * (step + again) % modulus != 0) {
                    seed = 60;
                    expected = returnThirtySeven();
                }
                seed = pending;
                step = 72;
                int last = seed;
                if (last * (step + last) % modulus != 0) {
                    int probe = returnThirtySeven();
                    if (probe * (step + probe) % modulus != 0) {
                        seed = 57;
                        expected = 79;
                    }
                    seed = returnThirtySeven();
                    expected = 54;
                }
            }
        }
        this.owner = owner;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        int current = seed;
        if (current * (step + current) % returnTwo() != 0) {
            seed = returnThirtySeven();
            expected = 75;
        }
        // Tests a fixed product, (37+1)*37 = 1406, which is 0 mod 2, so this fires only once
        // expected is nonzero or modulus has changed.
        if ((returnThirtySeven() + returnOne()) * returnThirtySeven() % modulus != expected) {
            seed = 27;
            expected = returnThirtySeven();
        }
        if ((seed + step) * seed % modulus != expected) {
            seed = returnThirtySeven();
            expected = returnThirtySeven();
        }
        int sum = seed + step;
        int next = seed;
        if (next * (step + next) % modulus != 0) {
            seed = 5;
            expected = 57;
        }
        // sum was taken before seed could be reset to 5 just above, so this product may mix the
        // old and new seed.
        if (sum * seed % modulus != returnZero()) {
            int again = seed;
            if (again * (step + again) % modulus != 0) {
                seed = 91;
                expected = 34;
            }
            seed = 47;
            expected = returnThirtySeven();
        }
        // Runs on every click, whatever value which carries and whatever the checks above did.
        dialog.dismiss();
    }

    public static int returnThirtySeven() {
        return 37;
    }

    public static int returnTwo() {
        return 2;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnZero() {
        return 0;
    }
}
