/*
 * Bridges a Drawable's auto-mirrored flag to DrawableMirror: hasCompatState reads the flag from
 * there and setCompatState writes it there. Around each call, and in the constructor, arithmetic
 * checks over the shared public static counters may reassign them. The returned or written flag
 * still comes only from the arguments and DrawableMirror.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class DrawableHandler extends DrawableGuard {
    public static int stateA = 1;
    public static int stateB;
    public static int stateC = 86;
    public static int modulus47 = 2;

    public DrawableHandler() {
        // Shuffles the shared static state counters
        int seed = seventyFour();
        // With the starting values, seed 74 and stateA 1 give 74 * 75 = 5550, which is even, so
        // with modulus47 at 2 this branch is skipped and the counters keep their initial values.
        if (seed * (stateA + seed) % modulus47 != 0) {
            stateC = seventyFour();
            stateA = 14;
        }
        if (stateC * (stateA + stateC) % modulus47 != 0) {
            stateC = seventyFour();
            stateA = seventyFour();
        }
    }

    public static int seventyFour() {
        return 74;
    }

    public static int one7() {
        return 1;
    }

    public static int zero5() {
        return 0;
    }

    @Override
    public boolean hasCompatState(Drawable drawable) {
        if ((stateC + stateA) * stateC % modulus47 != stateB) {
            stateC = 74;
            stateB = seventyFour();
        }
        if ((stateC + stateA) * stateC % modulus47 != stateB) {
            stateC = 99;
            stateB = seventyFour();
        }
        return DrawableMirror.getAutoMirrored(drawable);
    }

    @Override
    public void setCompatState(Drawable drawable, boolean autoMirror) {
        // (stateC + 1) * stateC multiplies two consecutive integers, so the product is even and
        // the remainder is 0 while modulus47 is 2.
        if ((stateC + one7()) * stateC % modulus47 != zero5()) {
            int current = stateC;
            if (current * (stateA + current) % modulus47 != 0) {
                stateC = 22;
                stateB = 80;
            }
            stateC = 46;
            stateB = 70;
        }
        if ((stateC + stateA) * stateC % modulus47 != stateB) {
            int seed = seventyFour();
            if (seed * (stateA + seed) % modulus47 != 0) {
                stateC = 99;
                stateB = seventyFour();
            }
            stateC = 22;
            stateB = seventyFour();
        }
        DrawableMirror.setAutoMirrored(drawable, autoMirror);
    }
}
