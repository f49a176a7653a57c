/*
 * Handles a button click on a custom alert dialog shown by MainNewActivity. The click first
 * dismisses the dialog, then calls the activity's static accessor access$6000 with the captured
 * activity. The constructor stores that activity. Both the constructor and onClick also run
 * conditional arithmetic over four public static int fields. That arithmetic never changes which
 * activity is stored or whether the dismiss and accessor call happen.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$57 implements CDialogInterface.OnClickListener {

    public MainNewActivity$57(MainNewActivity activity) {
        // Opaque predicates inserted by the obfuscator; they only shuffle the static counters.
        if ((state + step) * state % modulus != target) {
            if (state * (step + state) % modulus != 0) {
                state = 77;
                target = 26;
            }
            int offset = getOffset();
            if ((offset + step) * getOffset() % modulus != target) {
                state = getOffset();
                target = getOffset();
            }
            state = 18;
            target = 63;
        }
        this$0 = activity;
        if (state * (step + state) % modulus != 0) {
            int offset = getOffset();
            if (state * (step + state) % modulus != 0) {
                if (state * (step + state) % modulus != 0) {
                    state = 47;
                    target = 31;
                }
                state = 2;
                int nextStep = getOffset();
                if (state * (step + state) % modulus != 0) {
                    state = 97;
                    target = getOffset();
                }
                step = nextStep;
            }
            state = offset;
            step = 45;
        }
    }

    /**
     * Constant getters; the 58 from getOffset is the value several branches copy into state,
     * target and step.
     */
    public static int getModulus() { return 2; }
    public static int getUnit() { return 1; }
    public static int getOffset() { return 58; }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        // Dismissal runs unconditionally and before the static-field checks and the activity call.
        dialog.dismiss();
        if ((state + getUnit()) * state % modulus != target) {
            // Obfuscator filler; only mutates the static counters.
            int product = (state + step) * state;
            if (state * (step + state) % modulus != 0) {
                state = getOffset();
                target = getOffset();
            }
            if (product % getModulus() != target) {
                state = 47;
                target = 68;
            }
            if (state * (step + state) % modulus != 0) {
                state = 61;
                target = 12;
            }
            state = getOffset();
            target = getOffset();
            int check = state * (step + state) % modulus;
            if (state * (step + state) % getModulus() != 0) {
                state = getOffset();
                target = 73;
            }
            if (check != 0) {
                state = getOffset();
                target = 52;
            }
        }
        // Reached on every click, whatever the block above did to the static fields.
        MainNewActivity.access$6000(this$0);
    }


    /**
     * These fields are public and static, so every instance shares them and their values persist
     * across constructions and clicks; target starts at the int default 0.
     */
    public static int modulus = 2;
    public static int state = 76;
    public static int target;
    public static int step = 1;
    /**
     * The outer activity, captured at construction; it is final, so each listener stays bound to
     * one activity.
     */
    public final MainNewActivity this$0;
}
