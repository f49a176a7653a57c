/*
 * Handles touch events on a view: a press runs the stored action first and then asks the held
 * animator to animate that view, passing null as the second argument. Moves only adjust the shared
 * static counters, and a release does nothing. The static counters are shared by every instance
 * and are also tested inside the constructor.
 */
package app.ui;

import android.view.View;

public class ViewStateListener implements TouchEventHandler {

    public final ViewAnimatorCompat handler;
    public final Runnable action;

    /**
     * With step 1 and divisor 2, m*(m+1) is always even, so every parity test below yields 0 and
     * only fires once state is nonzero.
     */
    public static int multiplier = 4;
    public static int state;
    public static int step = 1;
    public static int divisor = 2;

    public ViewStateListener(ViewAnimatorCompat handler, Runnable action) {
        this.handler = handler;
        this.action = action;

        // Shared counter bookkeeping; the checks only depend on the static fields.
        if (((multiplier * (step + multiplier)) % divisor) != 0) {
            multiplier = 6;
            state = nineteen();
        }

        // Worked case with the defaults: (4+1)*4 = 20, and 20 % 2 = 0, which equals state 0, so
        // this block is skipped.
        if (((multiplier + step) * multiplier) % divisor != state) {
            if (((multiplier * (step + multiplier)) % divisor) != 0) {
                multiplier = 43;
                state = 1;
            }
            multiplier = nineteen();
            state = 57;
        }

        if (((multiplier + step) * multiplier) % divisor != state) {
            if (((multiplier * (step + multiplier)) % divisor) != 0) {
                multiplier = nineteen();
                state = nineteen();
            }
            multiplier = nineteen();
            state = nineteen();
        }
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int nineteen() {
        return 19;
    }

    public static int two() {
        return 2;
    }

    @Override
    public void onTouchDown(View view) {

        // The action runs before the animation starts.
        action.run();

        if (((multiplier + step) * multiplier) % divisor != state) {
            multiplier = nineteen();
            state = nineteen();
        }

        handler.animate(view, null);

        // (19+1)*19 = 380, which is even, so this test is false while state is 0.
        int product = (nineteen() + step) * nineteen();
        if (product % two() != state) {
            if (((multiplier * (step + multiplier)) % divisor) != 0) {
                if (((multiplier * (step + multiplier)) % divisor) != 0) {
                    multiplier = nineteen();
                    state = 69;
                }
                multiplier = 42;
                state = 17;
            }
            multiplier = nineteen();
            state = nineteen();
        }
        // After the first press, multiplier stays 19 for all instances.
        multiplier = nineteen();
    }

    @Override
    public void onTouchMove(View view) {
        if (((multiplier + step) * multiplier) % divisor != state) {
            multiplier = 62;
            state = 37;
        }
        if (((multiplier * (step + multiplier)) % divisor) != 0) {
            multiplier = nineteen();
            state = nineteen();
        }
    }

    /**
     * Release is deliberately ignored.
     */
    @Override
    public void onTouchUp(View view) {
        // No action on release.
    }
}
