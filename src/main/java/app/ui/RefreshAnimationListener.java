/*
 * Resets one value of a SwipeRefreshLayout to zero when an animation ends. The constructor and
 * onAnimationEnd both read and reassign the public static seed and expected counters, which all
 * instances share, so each run can change what the next one computes.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public class RefreshAnimationListener extends SwipeRefreshAnimationListener {

    public final SwipeRefreshLayout refreshLayout2;

    // Counters for the arithmetic checks below
    public static int increment = 1;
    public static int seed = 33;
    public static int modulus = 2;
    public static int expected;

    /**
     * With the starting values seed 33, increment 1, modulus 2 and expected 0, (33+1)*33 = 1122 is
     * even, so neither check changes anything and the switch takes case 0.
     */
    public RefreshAnimationListener(final SwipeRefreshLayout refreshLayout) {
        super(refreshLayout, null);

        if ((seed + increment) * seed % modulus != expected) {
            seed = 61;
            expected = 79;
        }

        refreshLayout2 = refreshLayout;

        // Copies are taken before the second check, so the switch below tests seed as it stood
        // then.
        final int previousSeed = seed;
        final int previousIncrement = increment;

        if ((seed + increment) * seed % getTwo() != expected) {
            seed = getFortySeven();
            expected = 66;
        }

        switch (previousSeed * (previousIncrement + previousSeed) % modulus) {
            case 0:
                break;
            default:
                if ((seed + increment) * seed % modulus != expected) {
                    seed = getFortySeven();
                    expected = getFortySeven();
                }

                seed = 93;
                expected = 91;
                break;
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFortySeven() {
        return 47;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // seed*(seed+1) is a product of consecutive integers, so while increment is 1 and modulus
        // is 2 the result is 0.
        switch (seed * (increment + seed) % modulus) {
            case 0:
                break;
            default:
                seed = 45;
                expected = 54;
                break;
        }

        if ((getFortySeven() + increment) * getFortySeven() % modulus != expected) {
            seed = 22;
            expected = 60;
        }

        // Resets a value of the layout to zero
        SwipeRefreshLayout.access$702(refreshLayout2, 0);

        // On any path past this return, the counters finish as seed 47 and expected 30.
        if ((seed + getOne()) * seed % modulus == expected) {
            return;
        }

        if ((seed + increment) * seed % modulus != expected) {
            switch (seed * (increment + seed) % modulus) {
                case 0:
                    break;
                default:
                    seed = 84;
                    expected = getFortySeven();
                    break;
            }

            seed = getFortySeven();
            expected = 28;
        }

        seed = getFortySeven();
        expected = 30;
    }
}
