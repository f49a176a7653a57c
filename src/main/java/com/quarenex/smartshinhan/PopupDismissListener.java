/*
 * Closes the clicked dialog, runs parity tests on shared static counters, then saves the popup
 * image ID from the global init info to the app preferences. All instances share offset, divisor,
 * state and pendingResult, and both the constructor and onClick may rewrite them. The tests do not
 * change the dismissal or the stored ID.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import app.AppPreferences;

/**
 * Dismisses the dialog, then stores the popup image ID from the app's init info in the app's
 * preferences.
 */
public class PopupDismissListener implements CDialogInterface.OnClickListener {
    // Opaque counters that are only read and rewritten by the arithmetic below.
    public static int offset = getOne();
    public static int divisor = getTwo();
    public static int state = 54;
    public static int pendingResult;
    /**
     * Used only to reach its base context when onClick fetches the preferences singleton.
     */
    private final MainActivity activity;

    public PopupDismissListener(MainActivity activity) {
        this.activity = activity;
        // With the starting values offset 1 and divisor 2, (94 + 1) * 94 = 8930, and 8930 % 2 is
        // 0, so the branch is skipped and only the activity is stored.
        if ((getNinetyFour() + offset) * getNinetyFour() % divisor != getZero()) {
            offset = 3;
            int ninetyFour = getNinetyFour();
            if (ninetyFour * (offset + ninetyFour) % divisor != 0) {
                offset = getNinetyFour();
                int current = state;
                if (current * (offset + current) % divisor != 0) {
                    state = 43;
                    pendingResult = getNinetyFour();
                }
            }
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getNinetyFour() {
        return 94;
    }

    @Override // com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface.OnClickListener
    public void onClick(CAlertDialog dialog, int which) {
        dialog.dismiss();
        int current = state;
        // With offset 1, state * (state + 1) multiplies consecutive integers, so the product is
        // even and % 2 gives 0; for state 54, 54 * 55 = 2970 and the block is skipped.
        if (current * (offset + current) % divisor != 0) {
            state = getNinetyFour();
            pendingResult = getNinetyFour();
            int updated = state;
            if (updated * (offset + updated) % divisor != 0) {
                state = 9;
                pendingResult = 87;
            }
        }
        // Same test reordered: (54 + 1) * 54 = 2970, remainder 0, so with the starting values
        // control goes straight to the preference write.
        if ((state + offset) * state % divisor != getZero()) {
            int previous = state;
            if ((state + offset) * state % divisor != getZero()) {
                state = getNinetyFour();
                pendingResult = 25;
            }
            if (previous * (offset + previous) % divisor != 0) {
                if ((state + offset) * state % divisor != pendingResult) {
                    int latest = state;
                    if (latest * (offset + latest) % divisor != 0) {
                        state = 78;
                        pendingResult = getNinetyFour();
                    }
                    state = 2;
                    pendingResult = getNinetyFour();
                }
                state = getNinetyFour();
                pendingResult = 77;
            }
            state = getNinetyFour();
            int latest = state;
            if (latest * (offset + latest) % getTwo() != 0) {
                state = getNinetyFour();
                pendingResult = getNinetyFour();
            }
            pendingResult = getNinetyFour();
        }
        AppPreferences preferences = AppPreferences.getInstance(this.activity.getBaseContext());
        // Reads appInitInfo.appPopupInfo at click time, so that chain must already be filled in
        // when the button is pressed.
        preferences.setSavedImgPopupId(SmartShinhanDefine.appInitInfo.appPopupInfo.imgPopupID);
    }
}
