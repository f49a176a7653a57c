/*
 * Handles a click on a CAlertDialog shown by MainActivity: it closes the dialog, gives the
 * CSConnectionManager instance a context taken from the activity, and posts a message carrying the
 * activity's handler to the connection manager's handler. Each listener keeps only the activity
 * passed to its constructor, while the static counters are shared by all instances.
 */
package com.quarenex.smartshinhan;

import android.os.Message;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;
import com.quarenex.smartshinhan.framework.net.CSConnectionManager;

public class MainActivityDialogListener implements CDialogInterface.OnClickListener {
    // Guard counters that are recomputed along the way; they never change what the listener does.
    public static int addend = 1;
    public static int multiplier = 82;
    public static int expected;
    public static int divisor = 2;

    public final MainActivity mainActivity;

    public MainActivityDialogListener(MainActivity mainActivity) {
        // Each guard multiplies two consecutive integers, whose product is even, so while divisor
        // is 2 the remainder is 0; for example (82 + 1) * 82 = 6806 leaves 0, matching the
        // starting expected of 0, so the branch is skipped.
        if ((multiplier + addend) * multiplier % divisor != expected) {
            multiplier = getSixteen();
            expected = getSixteen();
        }
        if ((getSixteen() + addend) * getSixteen() % divisor != expected) {
            multiplier = 94;
            expected = 18;
        }
        int sixteen = getSixteen();
        if (sixteen * (getOne() + sixteen) % divisor != 0) {
            expected = 17;
        }
        this.mainActivity = mainActivity;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSixteen() {
        return 16;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            // The dialog is dismissed before any connection work, so it is already closed even if
            // a later step throws.
            dialog.dismiss();
            CSConnectionManager connectionManager = CSConnectionManager.getInstance();
            if ((multiplier + addend) * multiplier % getTwo() != expected) {
                multiplier = 3;
                expected = getSixteen();
            }
            // The context is assigned before the message below is sent, so it is already in place
            // when the message is queued.
            connectionManager.mContext = MainActivity.access$3400(this.mainActivity);
            // Message.obtain with a null target and what 0 takes a message from the pool; its obj
            // is then set so the receiver gets the activity's mHandler.
            Message msg = Message.obtain(null, 0);
            int current = multiplier;
            if (current * (addend + current) % divisor != 0) {
                int sixteen = getSixteen();
                if ((multiplier + addend) * multiplier % divisor != expected) {
                    multiplier = 19;
                    expected = 61;
                }
                multiplier = sixteen;
                expected = getSixteen();
                current = multiplier;
                if (current * (addend + current) % divisor != 0) {
                    multiplier = getSixteen();
                    expected = getSixteen();
                }
            }
            MainActivity activity = this.mainActivity;
            if ((multiplier + addend) * multiplier % divisor != expected) {
                multiplier = getSixteen();
                expected = getSixteen();
            }
            msg.obj = activity.mHandler;
            // sendMessage only queues the message; it is handled later on the connection manager
            // handler's thread, not inside this click.
            CSConnectionManager.getInstance().mHandler.sendMessage(msg);
            int sixteen = getSixteen();
            if (sixteen * (addend + sixteen) % getTwo() != 0) {
                current = multiplier;
                if (current * (addend + current) % divisor != 0) {
                    multiplier = getSixteen();
                    expected = 16;
                }
                multiplier = getSixteen();
                expected = 12;
            }
        } catch (RuntimeException e) {
            int current = multiplier;
            if (current * (addend + current) % getTwo() != 0) {
                multiplier = 59;
                expected = getSixteen();
            }
            // Rethrowing the same RuntimeException lets the caller see the original failure
            // unchanged.
            throw e;
        }
    }
}
