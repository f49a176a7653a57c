/*
 * Listens for button clicks on a custom alert dialog owned by MainNewActivity and closes that
 * dialog whichever button was pressed. Both the constructor and onClick first run parity
 * arithmetic over shared public static fields, which can only rewrite those fields. The stored
 * activity reference is not read by onClick.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$69 implements CDialogInterface.OnClickListener {
    /**
     * These fields are shared by every instance. With sIncrement 1 and sModulus 2, each test of
     * the form seed * (seed + 1) % 2 multiplies two consecutive integers, so the result is even
     * and the remainder is 0.
     */
    public static int sSeed = 88;
    public static int sIncrement = 1;
    public static int sModulus = 2;
    public static int sRemainder;
    public final MainNewActivity this$0;

    public MainNewActivity$69(MainNewActivity activity) {
        // Opaque checks that only update the static counters
        if (sSeed * (sIncrement + sSeed) % sModulus != 0) {
            sSeed = 63;
            sRemainder = seedValue();
        }

        // With the starting values, (88 + 1) * 88 = 7832, and 7832 % 2 = 0 equals the default
        // sRemainder of 0, so this block is skipped while sRemainder stays 0.
        int product = (sSeed + sIncrement) * sSeed;
        int modulus = sModulus;
        if (product % modulus != sRemainder) {
            int localSeed = seedValue();
            int check = (sSeed + sIncrement) * sSeed % sModulus;
            int expected = remainderValue();
            if (check != expected) {
                int innerSeed = seedValue();
                if ((seedValue() + sIncrement) * seedValue() % sModulus != sRemainder) {
                    sSeed = seedValue();
                    sRemainder = seedValue();
                }
                int increment = sIncrement;
                int sum = seedValue() + sIncrement;
                int innerProduct = sum * seedValue();
                int seed = sSeed;
                if (seed * (sIncrement + seed) % sModulus != 0) {
                    sSeed = 81;
                    sRemainder = 2;
                }
                // If reached, seedValue() gives (30 + 1) * 30 = 930, and 930 % 2 = 0.
                if (innerProduct % sModulus != sRemainder) {
                    sSeed = 28;
                    sRemainder = seedValue();
                }
                int innerCheck = innerSeed * (increment + innerSeed);
                if (innerCheck % sModulus != 0) {
                    sSeed = seedValue();
                    sRemainder = seedValue();
                }
                sSeed = 0;
                sRemainder = seedValue();
            }
            sSeed = localSeed;
            sRemainder = 27;
        }

        // Keeps the owning activity for this listener.
        this$0 = activity;

        int seed = sSeed;
        if (seed * (sIncrement + seed) % sModulus != 0) {
            sSeed = 96;
            sRemainder = seedValue();
        }
    }

    /**
     * Returns the fixed value 30, which several branches copy into sSeed and sRemainder.
     */
    public static int seedValue() {
        return 30;
    }

    public static int incrementValue() {
        return 1;
    }

    public static int modulusValue() {
        return 2;
    }

    public static int remainderValue() {
        return 0;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // Opaque checks that only update the static counters
        int seed = sSeed;
        // If sSeed is 93, then 93 * 94 = 8742, which is even, so this test also yields 0.
        if (seed * (incrementValue() + seed) % sModulus != 0) {
            sSeed = 93;
            sRemainder = seedValue();
            int nextSeed = sSeed;
            int product = nextSeed * (sIncrement + nextSeed);
            if (product % sModulus != 0) {
                sSeed = 14;
                sRemainder = seedValue();
            }
        }

        seed = sSeed;
        if (seed * (sIncrement + seed) % sModulus != 0) {
            sSeed = seedValue();
            sRemainder = seedValue();
            seed = sSeed;
            if (seed * (sIncrement + seed) % sModulus != 0) {
                sSeed = 90;
                sRemainder = seedValue();
                int nextSeed = sSeed;
                if (nextSeed * (sIncrement + nextSeed) % modulusValue() != 0) {
                    sSeed = seedValue();
                    sRemainder = seedValue();
                }
            }
        }

        seed = sSeed;
        if (seed * (sIncrement + seed) % sModulus != 0) {
            sSeed = 25;
            sRemainder = seedValue();
        }

        // The dialog is dismissed for every value of which, because no step above reads it or
        // returns early.
        dialog.dismiss();
    }
}
