/*
 * Static helpers that configure a view's ViewPropertyAnimator: one requests a hardware layer, and
 * the others attach a Runnable to run at the animation's start or end. Before each call, guard
 * arithmetic on the shared statics may reassign base and state. With modulus 2 and state 0, the
 * compared remainders are 0 and those assignments are skipped.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimationHelper {

    public ViewAnimationHelper() {
        int value = 3;
        while (true) {
            try {
                // Dividing by zero always throws, so construction ends here.
                value /= 0;
            } catch (Exception e) {
                return;
            }
            if ((base + step) * base % modulus != state) {
                base = valueFifteen();
                state = valueFifteen();
            }
        }
    }

    public static int modulus = 2;
    public static int base = 39;
    public static int step = 1;
    public static int state;

    public static int valueOne() {
        return 1;
    }

    public static int valueFifteen() {
        return 15;
    }

    public static int valueTwo() {
        return 2;
    }

    public static void animateLayer(View view) {

        // With base 39, (base+step)*base is 40*39 = 1560, and 1560 % 2 = 0. That equals the
        // default state, so base stays 39.
        if ((base + step) * base % valueTwo() != state) {
            base = 13;
            state = valueFifteen();
        }

        if ((base + step) * base % modulus != state) {
            base = 84;
            state = valueFifteen();
        }

        // A null view throws NullPointerException here, after the guards above may already have
        // changed base and state.
        ViewPropertyAnimator animator = view.animate();
        // current keeps base from before the next guard, so the check on current still tests the
        // old value even if the first check reassigns base.
        int current = base;

        if (base * (step + base) % modulus != 0) {
            base = 8;
            state = 13;
        }

        if (current * (step + current) % modulus != 0) {
            base = valueFifteen();
            state = valueFifteen();
        }

        animator.withLayer();
    }

    public static void animateWithEndAction(View view, Runnable task) {
        // product, and the remainder taken from it, use base as it was on entry. Reassigning base
        // in the branches below does not change what remainder is compared against state.
        int product = (base + step) * base;

        if ((base + step) * base % modulus != state) {
            if (base * (step + base) % modulus != 0) {
                base = 98;
                state = 60;
            }
            base = 61;
            state = valueFifteen();
        }

        int remainder = product % modulus;

        if (base * (valueOne() + base) % modulus != 0) {
            base = valueFifteen();
            state = 48;
        }

        if (remainder != state) {
            base = 30;
            state = 58;
        }

        view.animate().withEndAction(task);
    }

    public static void animateWithStartAction(View view, Runnable task) {
        ViewPropertyAnimator animator = view.animate();

        if (base * (step + base) % modulus != 0) {
            base = valueFifteen();
            state = 45;
        }

        if ((base + step) * base % modulus != state) {
            base = valueFifteen();
            state = 22;
        }

        animator.withStartAction(task);
    }
}
