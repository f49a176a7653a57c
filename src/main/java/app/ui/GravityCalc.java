/*
 * Static wrappers over android.view.Gravity that place a sized rectangle inside a container, fit a
 * rectangle to a display, or resolve relative gravity for a layout direction. Each wrapper also
 * updates the class-wide static counters state, target and multiplier before or after it
 * delegates.
 */
package app.ui;

import android.graphics.Rect;
import android.view.Gravity;

public class GravityCalc {
    // Counters that every call updates; they never change what Gravity returns.
    public static int state = 36;
    public static int target;
    public static int multiplier = 1;
    public static int modulus = 2;

    public GravityCalc() {
        int previousState = state;
        // With the initial values state 36, multiplier 1 and target 0, (37 * 36) % 2 = 0 matches
        // target, so nothing changes; n * (n + 1) is even for any n, so the next check never fires
        // while multiplier is 1.
        if ((state + multiplier) * state % getTwo() != target) {
            state = 20;
            target = getFourteen();
        }

        if (previousState * (multiplier + previousState) % modulus != 0) {
            state = 88;
            multiplier = getFourteen();
        }
    }

    public static int getOne() {
        return 1;
    }

    /**
     * Positions a w by h rectangle inside container as gravity directs, shifted by xAdj and yAdj,
     * and writes the result into outRect; layoutDirection decides the side that START and END map
     * to.
     */
    public static void applyGravity(int gravity, int w, int h, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
        int current = state;
        if (current * (getOne() + current) % modulus != 0) {
            state = 20;
            target = 78;
        }

        current = state;
        if (current * (multiplier + current) % modulus != 0) {
            state = getFourteen();
            target = 25;
        }

        current = state;
        if (current * (multiplier + current) % modulus != 0) {
            state = 28;
            target = 56;
        }

        Gravity.apply(gravity, w, h, container, xAdj, yAdj, outRect, layoutDirection);
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Moves or clips inout in place so that it sits within display, as the display flags in
     * gravity direct.
     */
    public static void applyDisplay(int gravity, Rect display, Rect inout, int layoutDirection) {
        Gravity.applyDisplay(gravity, display, inout, layoutDirection);

        try {
            // a negative array size always throws
            int[] unwellArray = new int[-1];
        } catch (Exception unwellCatch) {
            // The allocation above throws NegativeArraySizeException on every call, so each
            // applyDisplay call sets state to 94.
            state = 94;
        }
    }

    /**
     * Returns gravity with its relative START and END bits turned into LEFT or RIGHT for the given
     * layout direction.
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        // dereferencing null always throws, so both handlers run
        try {
            ((String) null).length();
        } catch (Exception e) {
            state = getFourteen();
        }

        try {
            ((String) null).length();
        } catch (Exception e) {
            state = 21;
        }

        // Both handlers above always run, so state is 21 here; (21 + 1) * 21 = 462 is even, so
        // this branch runs only when target is nonzero.
        if ((state + multiplier) * state % getTwo() != target) {
            state = getFourteen();
            target = getFourteen();
        }

        if ((state + multiplier) * state % modulus != target) {
            state = getFourteen();
            target = getFourteen();
        }

        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    /**
     * Same placement as applyGravity, with no x or y adjustment.
     */
    public static void applyGravityInRects(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        int current = state;
        if (current * (getOne() + current) % modulus != 0) {
            if ((state + multiplier) * state % modulus != target) {
                state = 77;
                target = 39;
            }

            state = getFourteen();
            target = 66;
        }

        if ((state + getOne()) * state % modulus != target) {
            state = 96;
            target = 50;

            int fourteen = getFourteen();
            if (fourteen * (multiplier + fourteen) % modulus != 0) {
                state = 31;
                target = 36;
            }
        }

        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }

    public static int getFourteen() {
        return 14;
    }
}
