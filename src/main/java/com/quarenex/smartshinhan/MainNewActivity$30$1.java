/*
 * A Runnable that starts the animation held by its enclosing MainNewActivity$30 instance on an
 * ImageView taken from the outer MainNewActivity. The constructor and run() also run arithmetic
 * checks over shared static counters. Each check multiplies a state by the state plus checkStep
 * and takes the remainder by the modulus; a mismatch rewrites checkState and checkTarget. The
 * animation starts after the checks whatever their outcome.
 */
package com.quarenex.smartshinhan;

import android.widget.ImageView;

public class MainNewActivity$30$1 implements Runnable {
    // Counters for the state checks run in the constructor and in run()
    public static int checkModulus = 2;
    /**
     * Starts at 0 and changes only when a check fails; the comparisons against it expect a
     * remainder of 0.
     */
    public static int checkTarget;
    public static int checkStep = 1;
    public static int checkState = 12;
    public final MainNewActivity$30 this$1;

    public MainNewActivity$30$1(MainNewActivity$30 col) {
        int seed = checkState;
        // A number times one more than itself is even, so 12 gives 12*13=156, and 156 % 2 is 0,
        // which skips the branch.
        int check = (seed * (checkStep + seed)) % constantTwo();
        if (check != 0) {
            checkState = constantFortySix();
            checkTarget = 75;
        }
        this.this$1 = col;
        if (((checkState + constantOne()) * checkState) % checkModulus != constantZero()) {
            checkState = constantFortySix();
            checkTarget = 86;
        }
        int current = checkState;
        // While checkStep is 1 and checkModulus is 2, every remainder is 0 and checkTarget stays
        // 0, so none of these branches fire and checkState stays 12.
        if (((checkState + checkStep) * checkState) % checkModulus != checkTarget) {
            checkState = constantFortySix();
            checkTarget = constantFortySix();
        }
        if ((current * (checkStep + current)) % checkModulus != 0) {
            checkState = constantFortySix();
            checkTarget = constantFortySix();
            int state = checkState;
            int one = constantOne();
            if (((state + one) * checkState) % checkModulus != constantZero()) {
                checkState = constantFortySix();
                checkTarget = 73;
            }
        }
        if (((checkState + checkStep) * checkState) % checkModulus != checkTarget) {
            checkState = constantFortySix();
            checkTarget = 45;
        }
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantFortySix() {
        return 46;
    }

    @Override
    public void run() {
        // this$1 is the enclosing instance passed to the constructor, and its this$0 is the
        // activity.
        MainNewActivity mainActivity = this.this$1.this$0;
        int seed = checkState;
        int check = ((checkState + checkStep) * checkState) % constantTwo();
        if (check != checkTarget) {
            checkState = 16;
            checkTarget = 48;
        }
        int current = checkState;
        if ((current * (checkStep + current)) % checkModulus != 0) {
            checkState = constantFortySix();
            checkTarget = 66;
        }
        if ((seed * (checkStep + seed)) % checkModulus != 0) {
            checkState = constantFortySix();
            checkTarget = 40;
            current = checkState;
            if ((current * (checkStep + current)) % checkModulus != 0) {
                checkState = 69;
                checkTarget = 1;
            }
        }
        // Fetched through the activity's static accessor; the checks that follow do not touch the
        // view.
        ImageView imageView = MainNewActivity.access$3300(mainActivity);
        current = checkState;
        if ((current * (checkStep + current)) % checkModulus != 0) {
            checkState = constantFortySix();
            checkTarget = constantFortySix();
        }
        if (((checkState + checkStep) * checkState) % checkModulus != checkTarget) {
            checkState = constantFortySix();
            checkTarget = 84;
        }
        int product = (checkState + checkStep) * checkState;
        current = checkState;
        if ((current * (checkStep + current)) % checkModulus != 0) {
            checkState = constantFortySix();
            checkTarget = 26;
        }
        // Uses the product taken before the preceding check, so a rewrite of checkState there does
        // not change this remainder.
        if (product % checkModulus != checkTarget) {
            checkState = 56;
            checkTarget = 17;
        }
        // val$anim comes from the enclosing instance, and this call runs whatever values the
        // checks have set.
        imageView.startAnimation(this.this$1.val$anim);
    }
}
