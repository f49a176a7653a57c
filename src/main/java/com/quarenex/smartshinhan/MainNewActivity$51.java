/*
 * Acts as the click handler for a dialog whose only visible effect is closing it, and the clicked
 * index is never read. Around the dismiss call it runs parity checks on static guard fields shared
 * by every instance. With guardStep 1 and guardModulus 2, all of those checks come out even, so
 * none of the rewrite branches runs.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$51 implements CDialogInterface.OnClickListener {

    // Guard counters: they are only rewritten by self-checking arithmetic and never change what the dialog does.
    public static int guardStep = 1;
    public static int guardSeed = 84;
    public static int guardResult;
    public static int guardModulus = 2;
    public final MainNewActivity this$0;

    public MainNewActivity$51(MainNewActivity mainNewActivity) {
        // Starting from seed 84, (84 + 1) * 84 = 7140, and 7140 % 2 = 0 matches the default
        // guardResult of 0, so nothing is rewritten.
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = getSeedReset();
            guardResult = 75;
        }
        this.this$0 = mainNewActivity;
        int seedReset = getSeedReset();
        if (seedReset * (getOne() + seedReset) % guardModulus != 0) {
            guardSeed = getSeedReset();
            guardResult = 0;
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getSeedReset() {
        return 88;
    }

    public static int getModulus() {
        return 2;
    }

    @Override // com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener
    public void onClick(CAlertDialog dialog, int which) {
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardResult) {
            guardSeed = getSeedReset();
            guardResult = 77;
        }
        // Dismissal happens whatever the guard checks decide, since no branch returns early or
        // throws.
        dialog.dismiss();
        int seedReset = getSeedReset();
        int one = getOne();
        if ((getSeedReset() + guardStep) * getSeedReset() % guardModulus != guardResult) {
            if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
                guardSeed = getSeedReset();
                int nextSeed = getSeedReset();
                if (nextSeed * (guardStep + nextSeed) % guardModulus != 0) {
                    guardSeed = 43;
                    guardResult = getSeedReset();
                }
                guardResult = 48;
            }
            guardSeed = 85;
            guardResult = getSeedReset();
        }
        int sum = seedReset + one;
        // sum is 88 + 1 = 89, and 89 * 88 = 7832 is even, so remainder is 0 and the block below is
        // skipped.
        int remainder = sum * getSeedReset() % guardModulus;
        int zero = getZero();
        if (remainder != zero) {
            if (guardSeed * (guardStep + guardSeed) % getModulus() != 0) {
                guardSeed = getSeedReset();
                guardResult = 55;
            }
            guardSeed = 79;
            guardResult = getSeedReset();
        }
        if (guardSeed * (guardStep + guardSeed) % guardModulus != 0) {
            guardSeed = 5;
            guardResult = getSeedReset();
        }
    }
}
