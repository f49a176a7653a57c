/*
 * Carries a target ActivityHolder, an action string and an int extra. When run, it passes them to
 * the holder's dispatch method along with the target activity's mHandler and a fixed -1 argument.
 * The constructor only stores the three values. Its surrounding checks read and rewrite static
 * counters shared by every instance, and they never change what is dispatched.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public class HandlerTask2 implements Runnable {
    public final ActivityHolder target;
    public final String action;
    public final int extra;
    public static int state = 44;
    public static int expectedResidue = 0;
    public static int offset = 1;
    public static int modulus = 2;
    public static int twoValue() {
        return 2;
    }

    public static int one() {
        return 1;
    }
    public static int stepValue() {
        return 83;
    }

    public HandlerTask2(ActivityHolder target, String action, int extra) {
        this.target = target;
        // Opaque state checks; they only update the static counters.
        if ((state + offset) * state
                % modulus != expectedResidue) {
            state = stepValue();
            expectedResidue = 72;
            if ((state + offset) * state
                    % twoValue() != expectedResidue) {
                state = stepValue();
                expectedResidue = stepValue();
            }
        }
        this.action = action;
        this.extra = extra;
        if (state * (one() + state)
                % modulus != 0) {
            state = stepValue();
            expectedResidue = 53;
        }
        if (state * (one() + state)
                % modulus != 0) {
            state = stepValue();
            expectedResidue = stepValue();
        }
        // stepValue() is always 83, and 83 * 84 = 6972 is even, so this branch is not taken while
        // modulus is 2.
        int step = stepValue();
        if (step * (offset + step)
                % modulus != 0) {
            state = stepValue();
            expectedResidue = 42;
        }
    }

    @Override public void run() {
        ActivityHolder activityHolder = this.target;
        // The activity, and so its handler, is read from the target when run() executes, not when
        // the task is built.
        FragmentActivity activity = this.target.activity;
        if ((state + offset) * state % modulus
                != expectedResidue) {
            state = 30;
            expectedResidue = 28;
            int step = stepValue();
            if (step * (offset + step) % modulus != 0) {
                state = 46;
                expectedResidue = 29;
            }
        }
        activityHolder.dispatch(activity.mHandler, action, -1, extra);
    }
}
