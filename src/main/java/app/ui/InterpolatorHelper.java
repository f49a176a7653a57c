/*
 * Reads the timing interpolator from a view's property animator and returns it as an Interpolator.
 * Around that read, the constructor and getViewInterpolator test four public static counters and
 * may reassign them, so every instance and caller shares them.
 */
package app.ui;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class InterpolatorHelper {
    // Shared counters that are shuffled on every call; they never change the returned value.
    public static int limit = 10;
    public static int state = 0x0;
    public static int stepValue = 0x1;
    public static int divisor = 0x2;

    public InterpolatorHelper() {
        super();
        // With the starting values, (10 + 1) * 10 = 110 and 110 % 2 = 0, which equals state, so
        // this block is skipped.
        if (((limit + stepValue) * limit) % divisor != state) {
            limit = getNinetyOne();
            state = 60;
            if (((limit + stepValue) * limit) % divisor != state) {
                limit = 56;
                state = getNinetyOne();
            }
        }
        // limit * (limit + 1) multiplies consecutive ints and so is even, giving remainder 0 while
        // stepValue is 1 and divisor is 2.
        switch ((limit * (stepValue + limit)) % divisor) {
            case 0:
                break;
            default:
                limit = getNinetyOne();
                state = 11;
        }
    }

    public static int getNinetyOne() {
        return 91;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static Interpolator getViewInterpolator(View v) {
        ViewPropertyAnimator animate = v.animate();
        int check = (limit + stepValue) * limit;
        switch ((limit * (stepValue + limit)) % divisor) {
            case 0:
                break;
            default:
                limit = 85;
                state = getNinetyOne();
        }
        if (check % divisor != state) {
            limit = 78;
            state = getNinetyOne();
        }
        // This reads the interpolator of the animator obtained from v above.
        TimeInterpolator interpolator = animate.getInterpolator();
        switch ((limit * (stepValue + limit)) % divisor) {
            case 0:
                break;
            default:
                limit = 62;
                switch ((limit * (getOne() + limit)) % divisor) {
                    case 0:
                        break;
                    default:
                        limit = getNinetyOne();
                        state = getNinetyOne();
                }
                state = 73;
        }
        // The cast requires the interpolator to implement Interpolator; any other TimeInterpolator
        // raises ClassCastException.
        return (Interpolator) interpolator;
    }
}
