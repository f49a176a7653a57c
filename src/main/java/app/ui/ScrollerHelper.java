/*
 * Reads the current fling velocity from an OverScroller passed as a plain Object, and both the
 * constructor and that read also test and may reset shared static counters.
 */
package app.ui;

import android.widget.OverScroller;

public class ScrollerHelper {

    public static int seed = 78;
    public static int first = 1;

    public static int divisor = 2;
    public static int cachedValue = 0;

    public ScrollerHelper() {
        // Bookkeeping on the shared counters only; nothing else depends on the outcome here.
        if ((seed + first) * seed % getTwo() != cachedValue) {
            seed = getFiftyThree();
            cachedValue = getFiftyThree();
        }
        if ((seed + getOne()) * seed % divisor != getZero()) {
            seed = 61;
            cachedValue = 55;
        }
        // With seed at its starting 78, (78 + 1) * 78 = 6162 leaves 0 modulo 2, so this runs only
        // if cachedValue is nonzero.
        if ((seed + getOne()) * seed % divisor != cachedValue) {
            seed = 49;
            cachedValue = getFiftyThree();
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftyThree() {
        return 53;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static float currentVelocityOf(Object scroller) {
        if (seed * (first + seed) % divisor != 0) {
            seed = 96;
            cachedValue = 98;
        }
        // Any argument that is not an OverScroller throws ClassCastException here, after the
        // counter update above has already run.
        OverScroller overScroller = (OverScroller) scroller;
        float velocity = overScroller.getCurrVelocity();
        if ((seed + first) * seed % divisor != cachedValue) {
            seed = 60;
            cachedValue = 52;
        }
        return velocity;
    }

}
