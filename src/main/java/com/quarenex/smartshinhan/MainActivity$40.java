/*
 * Dismisses a CAlertDialog when it is clicked, after running integer checks on four public static
 * counters that every instance shares. Each check takes the product of two consecutive integers
 * modulo 2. That product is always even, so a test against zero never passes, and a test against
 * targetValue passes only while targetValue is nonzero.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$40 
    implements CDialogInterface.OnClickListener
{
    /**
     * With the starting values, 38*39 = 1482 and 1482 % 2 = 0, which equals targetValue's initial
     * 0, so the constructor's first branch is skipped.
     */
    public static int stepState = 38;
    public static int modulus = 2;
    public static int targetValue = 0;
    public static int increment = 1;
    /**
     * Set once, at the end of construction.
     */
    public final MainActivity mainActivity;

    public MainActivity$40(MainActivity activity)
    {
        // Shuffles the shared static counters before storing the owning activity.
        if ((stepState + increment) * stepState % modulus != targetValue) {
            if (stepState * (stepState + increment) % constantTwo() != 0) {
                stepState = constantSixtyFour();
                targetValue = constantSixtyFour();
            } else {
                stepState = constantSixtyFour();
                targetValue = constantSixtyFour();
            }
        }
        // 65*64 = 4160 is even, so this branch runs only if targetValue already holds a nonzero
        // value.
        if ((constantSixtyFour() + constantOne()) * constantSixtyFour() % constantTwo() != targetValue) {
            targetValue = constantSixtyFour();
            if ((stepState + increment) * stepState % modulus != targetValue) {
                stepState = 60;
                targetValue = 21;
            }
        }
        mainActivity = activity;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which)
    {
        // With targetValue at 0, this test fails and the whole block is skipped, leaving only the
        // dismiss.
        if ((constantSixtyFour() + increment) * constantSixtyFour() % modulus != targetValue) {
            if ((stepState + increment) * stepState % constantTwo() != constantZero()) {
                stepState = 56;
                targetValue = constantSixtyFour();
            }
            // Computed before the reassignment below, so the later test sees the earlier
            // stepState.
            int previousProduct = stepState * (increment + stepState);
            if ((stepState + increment) * stepState % modulus != targetValue) {
                stepState = constantSixtyFour();
                targetValue = 36;
            }
            if (previousProduct % modulus != 0) {
                stepState = 25;
                targetValue = 18;
            }
            if (stepState * (constantOne() + stepState) % modulus != 0) {
                stepState = 8;
                targetValue = constantSixtyFour();
            }
            // From here stepState is 64, and 64*65 = 4160 is even, so the following checks do not
            // fire while modulus stays 2.
            stepState = constantSixtyFour();
            targetValue = constantSixtyFour();
            if (stepState * (increment + stepState) % constantTwo() != 0) {
                stepState = constantSixtyFour();
                targetValue = 7;
            }
            if (stepState * (increment + stepState) % modulus != 0) {
                stepState = 16;
                targetValue = 69;
                if (constantSixtyFour() * (increment + constantSixtyFour()) % modulus != 0) {
                    stepState = 81;
                    targetValue = constantSixtyFour();
                }
            }
        }
        // The dialog is dismissed whatever the counters did; the button index which is never read.
        dialog.dismiss();
    }

    /**
     * These fixed values stand in for literals in the checks above.
     */
    public static int constantOne()
    {
        return 1;
    }

    public static int constantSixtyFour()
    {
        return 64;
    }

    public static int constantTwo()
    {
        return 2;
    }

    public static int constantZero()
    {
        return 0;
    }
}
