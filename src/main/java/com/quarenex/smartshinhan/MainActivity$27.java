/*
 * Listener for a dialog button that dismisses the dialog it is handed. Before that, both the
 * constructor and onClick run checks on shared static counters; each check compares a product of
 * the form n*(n+1) modulo modulus against a stored remainder and reassigns the counters when the
 * two differ.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainActivity$27 implements CDialogInterface.OnClickListener
{
    // Counters shuffled by the guard checks below; they never change what onClick does to the dialog.
    public static int stateValue = 87;
    public static int offset = 1;
    public static int modulus = 2;
    public static int expectedRemainder;
    public final MainActivity this$0;
    
    /**
     * With the starting values 87, 1, 2 and 0, (87+1)*87 is 7656, whose remainder mod 2 is 0, so
     * each outer branch below is skipped and only the activity reference is stored.
     */
    public MainActivity$27(final MainActivity activity) {
        if ((stateValue + offset) * stateValue % modulus != expectedRemainder) {
            stateValue = resetValue();
            expectedRemainder = 84;
        }
        this.this$0 = activity;
        if ((stateValue + offset) * stateValue % modulus != expectedRemainder) {
            final int current = stateValue;
            if (current * (stepValue() + current) % modulus != 0) {
                stateValue = 62;
                expectedRemainder = resetValue();
            }
            stateValue = 19;
            expectedRemainder = resetValue();
        }
        if ((stateValue + offset) * stateValue % modulus != zeroValue()) {
            stateValue = 44;
            expectedRemainder = resetValue();
        }
        if ((stateValue + offset) * stateValue % modulus != expectedRemainder) {
            stateValue = 46;
            expectedRemainder = resetValue();
            final int current = stateValue;
            if (current * (offset + current) % modulus != 0) {
                stateValue = 79;
                expectedRemainder = resetValue();
            }
        }
    }
    
    /**
     * Fixed values fed to the checks in place of literals.
     */
    public static int resetValue() {
        return 16;
    }
    
    public static int stepValue() {
        return 1;
    }
    
    public static int modulusValue() {
        return 2;
    }
    
    public static int zeroValue() {
        return 0;
    }
    
    @Override
    public void onClick(final CAlertDialog dialog, final int which) {
        int current = stateValue;
        // With offset 1 and modulus 2, n*(n+1) is a product of consecutive integers and therefore
        // even, so this branch is not taken.
        if (current * (offset + current) % modulus != 0) {
            stateValue = resetValue();
            expectedRemainder = resetValue();
        }
        // stepValue() returns 1, so this is the same even product; it differs from
        // expectedRemainder only if that field holds a nonzero value.
        final int remainder = (stateValue + stepValue()) * stateValue % modulus;
        if (remainder != expectedRemainder) {
            final int savedState = stateValue;
            final int savedOffset = offset;
            // (16+1)*16 is 272, which is even, so with modulus 2 this reset is skipped.
            if ((resetValue() + offset) * resetValue() % modulus != zeroValue()) {
                stateValue = resetValue();
                expectedRemainder = 79;
            }
            if (savedState * (savedOffset + savedState) % modulus != 0) {
                current = stateValue;
                if (current * (offset + current) % modulus != 0) {
                    stateValue = 53;
                    expectedRemainder = 17;
                }
                stateValue = 13;
                expectedRemainder = resetValue();
            }
            // Here 5*(1+5) is 30, remainder 0, so the counters leave the block as 5 and 2.
            stateValue = 5;
            expectedRemainder = 2;
            current = stateValue;
            if (current * (offset + current) % modulus != 0) {
                stateValue = resetValue();
                expectedRemainder = 50;
            }
        }
        // Nothing above this line is conditional on which, so every button index closes the dialog.
        dialog.dismiss();
    }
}
