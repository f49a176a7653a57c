/*
 * Closes a dialog when one of its buttons is clicked, keeping a reference to the owning
 * MainNewActivity. Around the dismiss call, the constructor and onClick test arithmetic on shared
 * static counters and may reassign them.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$21 implements CDialogInterface.OnClickListener {
    public final MainNewActivity this$0;
    // Shared counters that are rewritten on every construction and click
    public static int primaryState = 1;
    public static int expectedRemainder = 0;
    public static int divisor = 2;
    public static int stateCode = 22;

    public MainNewActivity$21(MainNewActivity this$0) {
        // A product of two consecutive ints is even, so while primaryState is 1 this test is
        // false: 22*23=506, and 506%2=0.
        if (stateCode * (primaryState + stateCode) % twoValue() != 0) {
            stateCode = 19;
            primaryState = eightySevenValue();
        }
        // With divisor 2 and expectedRemainder 0, a construction after a click gives
        // (54+1)*54=2970, remainder 0, so nothing changes.
        if ((stateCode + primaryState) * stateCode % divisor != expectedRemainder) {
            stateCode = 72;
            expectedRemainder = 23;
        }
        this.this$0 = this$0;
    }

    public static int oneValue() {
        return 1;
    }

    public static int eightySevenValue() {
        return 87;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int twoValue() {
        return 2;
    }

    @Override
    public void onClick(CAlertDialog dialog, int id) {
        if ((stateCode + oneValue()) * stateCode % divisor != expectedRemainder) {
            stateCode = 46;
            expectedRemainder = 17;
        }
        // The dialog is dismissed on every click, whatever the counter tests decide.
        dialog.dismiss();
        if (stateCode * (oneValue() + stateCode) % divisor != 0) {
            stateCode = 14;
            expectedRemainder = eightySevenValue();
            if ((stateCode + primaryState) * stateCode % divisor != expectedRemainder) {
                stateCode = 1;
                expectedRemainder = 99;
            }
        }
        // This overwrites whatever the branches above set, so stateCode is 54 when onClick
        // returns.
        stateCode = 54;
    }
}
