/*
 * Handles a pick from a keyword list dialog. The click closes the dialog, takes the String at the
 * chosen index from the list given to the constructor, writes it with setText into the view that
 * MainActivity.access$600 returns, and starts a keyword search with it. Around these steps the
 * static counters are tested and reassigned, but with their starting values every test is false,
 * so none of them change.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.util.ArrayList;

public class MainActivity$26 implements CDialogInterface.OnClickListener {
    public final MainActivity this$0;
    public final ArrayList val$listMatchKeywords;
    // Shared counters that are only shuffled around; the dialog result never depends on them.
    public static int stateCursor = 32;
    public static int stateTarget;
    public static int modulus = 2;
    public static int stepOffset = 1;

    public MainActivity$26(MainActivity mainActivity, ArrayList arrayList) {
        this.this$0 = mainActivity;
        // n*(n+1) multiplies two consecutive integers, so it is always even. While stepOffset is 1
        // and modulus is 2, this test and the ones like it are false; from the start, 32*33 = 1056
        // and 1056 % 2 = 0.
        if (stateCursor * (stepOffset + stateCursor) % modulus != 0) {
            stateCursor = getSeedValue();
            stateTarget = getSeedValue();
        }
        // (32+1)*32 % 2 = 0, which equals the default stateTarget of 0, so this branch is skipped
        // as well.
        if ((stateCursor + stepOffset) * stateCursor % modulus != stateTarget) {
            stateCursor = 15;
            stateTarget = 17;
        }
        int cursor = stateCursor;
        int product = cursor * (stepOffset + cursor);
        int offset = stepOffset;
        int seed = getSeedValue();
        if (seed * (stepOffset + seed) % modulus != 0) {
            stateCursor = 57;
            stateTarget = getSeedValue();
            int nextSeed = getSeedValue();
            if (nextSeed * (stepOffset + nextSeed) % modulus != 0) {
                stateCursor = getSeedValue();
                stateTarget = 79;
            }
        }
        // stateCursor still equals cursor here, so this is again a product of consecutive integers
        // modulo 2, giving 0, which matches stateTarget.
        if ((cursor + offset) * stateCursor % modulus != stateTarget) {
            if ((stateCursor + getUnitValue()) * stateCursor % modulus != stateTarget) {
                stateCursor = getSeedValue();
                stateTarget = 84;
            }
            stateCursor = 95;
            stateTarget = getSeedValue();
        }
        if (product % modulus != 0) {
            stateCursor = getSeedValue();
            stepOffset = 64;
        }
        // Kept for onClick, which reads the entry at the clicked index.
        this.val$listMatchKeywords = arrayList;
    }

    public static int getSeedValue() {
        return 87;
    }

    public static int getRadix() {
        return 2;
    }

    public static int getUnitValue() {
        return 1;
    }

    @Override
    public void onClick(CAlertDialog dialog, int i) {
        int seed = getSeedValue();
        if (seed * (stepOffset + seed) % modulus != 0) {
            stateCursor = getSeedValue();
            stateTarget = getSeedValue();
        }
        if (stateCursor * (stepOffset + stateCursor) % modulus != 0) {
            int product = (stateCursor + stepOffset) * stateCursor;
            if (product % getRadix() != stateTarget) {
                stateCursor = 16;
                stateTarget = getSeedValue();
            }
            stateCursor = getSeedValue();
            stateTarget = 10;
        }
        dialog.dismiss();
        // i must be a valid index into the list and that entry must be a String; otherwise get or
        // the cast throws after the dialog is already dismissed.
        String keyword = (String) this.val$listMatchKeywords.get(i);
        int check = (stateCursor + stepOffset) * stateCursor % modulus;
        int target = stateTarget;
        if (stateCursor * (stepOffset + stateCursor) % modulus != 0) {
            stateCursor = getSeedValue();
            stateTarget = getSeedValue();
        }
        if (check != target) {
            stateCursor = getSeedValue();
            int nextTarget = getSeedValue();
            if ((stateCursor + stepOffset) * stateCursor % modulus != stateTarget) {
                stateCursor = getSeedValue();
                stateTarget = getSeedValue();
            }
            stateTarget = nextTarget;
        }
        MainActivity.access$600(this.this$0).setText(keyword);
        if ((stateCursor + stepOffset) * stateCursor % modulus != stateTarget) {
            stateCursor = getSeedValue();
            stateTarget = getSeedValue();
        }
        // The search uses the same keyword that was just written into the view.
        this.this$0.startKeywordSearch(keyword);
    }
}
